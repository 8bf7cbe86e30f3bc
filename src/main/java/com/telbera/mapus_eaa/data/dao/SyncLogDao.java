/*
 * Declares Room queries over the sync_log table, where a higher id means a more recent log. Reads
 * take the newest rows by sorting on id descending, either once or as LiveData that re-emits when
 * the table changes. The purgeOld cleanup keeps the same 50 rows that getRecentLive shows.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_eaa.data.entity.SyncLog;

import java.util.List;

@Dao
public interface SyncLogDao {
    @Insert
    long insert(SyncLog log);

    @Update
    void update(SyncLog log);

    @Query("SELECT * FROM sync_log ORDER BY id DESC LIMIT :limit")
    List<SyncLog> getRecent(int limit);

    @Query("SELECT * FROM sync_log ORDER BY id DESC LIMIT 50")
    LiveData<List<SyncLog>> getRecentLive();

    @Query("SELECT * FROM sync_log ORDER BY id DESC LIMIT 1")
    SyncLog getLastAll();

    /**
     * Success here means finished_at and error_msg both equal the empty string. A NULL in either
     * column fails the comparison and the row is skipped. countSuccess instead counts statut
     * 'SUCCESS'.
     */
    @Query("SELECT * FROM sync_log WHERE finished_at != '' AND error_msg = '' ORDER BY id DESC LIMIT 1")
    SyncLog getLastSuccess();

    @Query("SELECT * FROM sync_log WHERE type = :type AND error_msg = '' ORDER BY id DESC LIMIT 1")
    SyncLog getLastSuccessByType(String type);

    @Query("SELECT * FROM sync_log WHERE type = :type ORDER BY id DESC LIMIT 1")
    SyncLog getLatestByType(String type);

    /**
     * Deletes every row outside the 50 highest ids. With 50 rows or fewer, nothing is removed.
     */
    @Query("DELETE FROM sync_log WHERE id NOT IN (SELECT id FROM sync_log ORDER BY id DESC LIMIT 50)")
    void purgeOld();

    @Query("SELECT * FROM sync_log ORDER BY id DESC LIMIT 1")
    androidx.lifecycle.LiveData<SyncLog> getLatestSyncLive();

    @Query("SELECT COUNT(*) FROM sync_log WHERE statut = 'SUCCESS'")
    int countSuccess();
}
