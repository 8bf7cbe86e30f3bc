/*
 * Stores and reads sync log entries with Room. Inserts and updates go through two entity adapters
 * that share bindColumns for bind positions 1 to 10, and each write runs in its own transaction.
 * One-shot reads acquire a pooled RoomSQLiteQuery, bind it, and hand it to queryList or
 * queryFirst, which read the rows through readList and then release the query. The two LiveData
 * reads keep their query for the life of their callable and rerun readList whenever the
 * invalidation tracker reports a change to sync_log. purgeOld keeps only the 50 highest ids, which
 * are the same 50 rows that getRecentLive shows.
 */
package com.telbera.mapus_eaa.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telbera.mapus_eaa.data.entity.SyncLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the sync_log table, keyed by sync_log_id. The newest entry is the one with the
 * highest sync_log_id. A successful entry is one whose statut is SyncLog.STATUT_SUCCES, the value
 * the writers set.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncLogDao_Impl implements SyncLogDao {
  // Every statement and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // Compiled from createQuery and reused for each insert.
  private final EntityInsertionAdapter<SyncLog> __insertionAdapterOfSyncLog;

  // Rewrites every column of the row whose key matches the entity's sync_log_id.
  private final EntityDeletionOrUpdateAdapter<SyncLog> __updateAdapterOfSyncLog;

  // A single shared DELETE statement; purgeOld acquires it and hands it back after each run.
  private final SharedSQLiteStatement __preparedStmtOfPurgeOld;

  public SyncLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncLog = new EntityInsertionAdapter<SyncLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) lets SQLite pick the key of a new entry whose sync_log_id is still 0.
        return "INSERT OR ABORT INTO `sync_log` (`sync_log_id`,`date_sync`,`type_sync`,`statut`,`nb_beneficiaires`,`nb_exploitations`,`nb_delimites`,`nb_markers`,`message`,`duree_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Fills all ten VALUES placeholders from the entity.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncLog entity) {
        bindColumns(statement, entity);
      }
    };
    this.__updateAdapterOfSyncLog = new EntityDeletionOrUpdateAdapter<SyncLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `sync_log` SET `sync_log_id` = ?,`date_sync` = ?,`type_sync` = ?,`statut` = ?,`nb_beneficiaires` = ?,`nb_exploitations` = ?,`nb_delimites` = ?,`nb_markers` = ?,`message` = ?,`duree_ms` = ? WHERE `sync_log_id` = ?";
      }

      // Positions 1 to 10 fill the SET list, and position 11 fills the WHERE key.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncLog entity) {
        bindColumns(statement, entity);
        // The same sync_log_id is bound twice, so the key is rewritten to its own value and never
        // moves the row.
        statement.bindLong(11, entity.sync_log_id);
      }
    };
    this.__preparedStmtOfPurgeOld = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The subquery keeps the 50 highest ids and deletes every other row. For example, with ids
        // 1 to 60, ids 60 down to 11 stay and ids 1 to 10 go; with 50 rows or fewer, nothing is
        // deleted.
        final String _query = "DELETE FROM sync_log WHERE sync_log_id NOT IN (SELECT sync_log_id FROM sync_log ORDER BY sync_log_id DESC LIMIT 50)";
        return _query;
      }
    };
  }

  // Bind indexes 1 to 10 follow the column list of the INSERT and of the UPDATE's SET part.
  private static void bindColumns(@NonNull final SupportSQLiteStatement statement,
      @NonNull final SyncLog entity) {
    // In the INSERT this value goes through nullif, so 0 becomes NULL; the UPDATE binds it as it
    // is.
    statement.bindLong(1, entity.sync_log_id);
    // Nullable text columns get an explicit bindNull, because bindString does not accept null.
    if (entity.date_sync == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.date_sync);
    }
    if (entity.type_sync == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.type_sync);
    }
    if (entity.statut == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.statut);
    }
    // The counters and the duration are bound as longs.
    statement.bindLong(5, entity.nb_beneficiaires);
    statement.bindLong(6, entity.nb_exploitations);
    statement.bindLong(7, entity.nb_delimites);
    statement.bindLong(8, entity.nb_markers);
    if (entity.message == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.message);
    }
    statement.bindLong(10, entity.duree_ms);
  }

  // Returns the new sync_log_id; the callers keep it to update the entry at the end.
  @Override
  public long insert(final SyncLog log) {
    // Room throws if a blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT, a constraint conflict throws here, which skips setTransactionSuccessful, so
      // endTransaction rolls back.
      final long _result = __insertionAdapterOfSyncLog.insertAndReturnId(log);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Matches by sync_log_id; an entry that is not stored changes nothing.
  @Override
  public void update(final SyncLog log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed; that count is discarded here.
      __updateAdapterOfSyncLog.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SyncLog> getRecent(final int limit) {
    // Rows come newest first. For example, limit 5 returns the five highest ids. SQLite treats a
    // negative limit as no limit.
    final String _sql = "SELECT * FROM sync_log ORDER BY sync_log_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    return queryList(_statement);
  }

  @Override
  public LiveData<List<SyncLog>> getRecentLive() {
    // This fixed limit matches the 50 rows that purgeOld keeps.
    final String _sql = "SELECT * FROM sync_log ORDER BY sync_log_id DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again while the LiveData is observed and a write touches sync_log. The
    // false flag means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sync_log"}, false, new Callable<List<SyncLog>>() {
      @Override
      public List<SyncLog> call() throws Exception {
        return readList(_statement);
      }

      // The query is reused on every refresh, so it goes back to the pool only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The newest entry of any type and any statut.
  @Override
  public SyncLog getLastAll() {
    final String _sql = "SELECT * FROM sync_log ORDER BY sync_log_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return queryFirst(_statement);
  }

  // The newest successful entry of any type, or null.
  @Override
  public SyncLog getLastSuccess() {
    final String _sql = "SELECT * FROM sync_log WHERE statut=? ORDER BY sync_log_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Only rows whose statut equals this constant count as successes.
    _statement.bindString(1, SyncLog.STATUT_SUCCES);
    return queryFirst(_statement);
  }

  @Override
  public SyncLog getLastSuccessByType(final String type) {
    final String _sql = "SELECT * FROM sync_log WHERE type_sync=? AND statut=? ORDER BY sync_log_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null type matches nothing, since type_sync=NULL is never true.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    // Both conditions must hold, so a failed entry of the same type is skipped in favour of an
    // older success.
    _statement.bindString(2, SyncLog.STATUT_SUCCES);
    return queryFirst(_statement);
  }

  // The newest entry of this type whatever its statut, or null.
  @Override
  public SyncLog getLatestByType(final String type) {
    final String _sql = "SELECT * FROM sync_log WHERE type_sync=? ORDER BY sync_log_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    return queryFirst(_statement);
  }

  @Override
  public void purgeOld() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it returns to the shared slot even when
    // the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfPurgeOld.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfPurgeOld.release(_stmt);
    }
  }

  // Emits the newest entry (null while the table is empty) each time sync_log changes.
  @Override
  public LiveData<SyncLog> getLatestSyncLive() {
    final String _sql = "SELECT * FROM sync_log ORDER BY sync_log_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"sync_log"}, false, new Callable<SyncLog>() {
      @Override
      public SyncLog call() throws Exception {
        // LIMIT 1 means the list holds at most one row.
        final List<SyncLog> _list = readList(_statement);
        return _list.isEmpty() ? null : _list.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countSuccess() {
    final String _sql = "SELECT COUNT(*) FROM sync_log WHERE statut=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, SyncLog.STATUT_SUCCES);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query goes back to the pool; after release, the query must
      // not be used.
      _statement.release();
    }
  }

  // Runs a one-shot read and returns the pooled query afterwards.
  private List<SyncLog> queryList(final RoomSQLiteQuery _statement) {
    // queryList takes ownership of the query: the caller must not use it after this call returns.
    __db.assertNotSuspendingTransaction();
    try {
      return readList(_statement);
    } finally {
      // Released in finally, so the pooled query comes back even when reading throws.
      _statement.release();
    }
  }

  // First row of a one-shot read, or null when there is none.
  private SyncLog queryFirst(final RoomSQLiteQuery _statement) {
    final List<SyncLog> _list = queryList(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Reads every row of the query into SyncLog objects; an empty result gives an empty list.
  private List<SyncLog> readList(final RoomSQLiteQuery _statement) {
    // The cursor is closed in finally on both the success path and the exception path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once per read, so the column order of SELECT * does not
      // matter. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfSyncLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_log_id");
      final int _cursorIndexOfDateSync = CursorUtil.getColumnIndexOrThrow(_cursor, "date_sync");
      final int _cursorIndexOfTypeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "type_sync");
      final int _cursorIndexOfStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "statut");
      final int _cursorIndexOfNbBeneficiaires = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_beneficiaires");
      final int _cursorIndexOfNbExploitations = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_exploitations");
      final int _cursorIndexOfNbDelimites = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_delimites");
      final int _cursorIndexOfNbMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_markers");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDureeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_ms");
      // The list is sized to the row count so it does not grow during the loop.
      final List<SyncLog> _result = new ArrayList<SyncLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SyncLog _item;
        _item = new SyncLog();
        _item.sync_log_id = _cursor.getInt(_cursorIndexOfSyncLogId);
        // Text columns are null-checked first, so a SQL NULL stays null rather than being read
        // through getString.
        if (_cursor.isNull(_cursorIndexOfDateSync)) {
          _item.date_sync = null;
        } else {
          _item.date_sync = _cursor.getString(_cursorIndexOfDateSync);
        }
        if (_cursor.isNull(_cursorIndexOfTypeSync)) {
          _item.type_sync = null;
        } else {
          _item.type_sync = _cursor.getString(_cursorIndexOfTypeSync);
        }
        if (_cursor.isNull(_cursorIndexOfStatut)) {
          _item.statut = null;
        } else {
          _item.statut = _cursor.getString(_cursorIndexOfStatut);
        }
        _item.nb_beneficiaires = _cursor.getInt(_cursorIndexOfNbBeneficiaires);
        _item.nb_exploitations = _cursor.getInt(_cursorIndexOfNbExploitations);
        _item.nb_delimites = _cursor.getInt(_cursorIndexOfNbDelimites);
        _item.nb_markers = _cursor.getInt(_cursorIndexOfNbMarkers);
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _item.message = null;
        } else {
          _item.message = _cursor.getString(_cursorIndexOfMessage);
        }
        // duree_ms is read as a long, wider than the int counters above.
        _item.duree_ms = _cursor.getLong(_cursorIndexOfDureeMs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No type converters are used, so Room gets an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
