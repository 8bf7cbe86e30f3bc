/*
 * Declares Room access to the champ table, with rows addressed by cas_key and id_champ. The
 * pending-sync queries select rows whose upload_date is NULL or lower than modification_date.
 * markSyncDate writes an upload date that keeps the row out of that set until modification_date
 * passes it again. nextIdChamp returns MAX(id_champ)+1 within one cas_key: 1 when there are no
 * rows, and 4 when the ids are 1 and 3.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_eaa.data.entity.Champ;

import java.util.List;

// ── ChampDao ──────────────────────────────────────────────────
@Dao
public interface ChampDao {

    /**
     * With REPLACE, a duplicate key deletes the stored row and inserts this one. The returned
     * value is the SQLite rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Champ champ);

    /**
     * Applies the same REPLACE rule to each element of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Champ> champs);

    /**
     * Finds the row by the entity's primary key and changes nothing when no row matches.
     */
    @Update
    void update(Champ champ);

    @Update
    void updateAll(List<Champ> champs);

    // Tous les champs d'un ménage
    @Query("SELECT * FROM champ WHERE cas_key = :casKey ORDER BY id_champ ASC")
    List<Champ> getByMenage(String casKey);

    // LiveData version
    @Query("SELECT * FROM champ WHERE cas_key = :casKey ORDER BY id_champ ASC")
    LiveData<List<Champ>> getByMenageLive(String casKey);

    // Un champ précis
    @Query("SELECT * FROM champ WHERE cas_key = :casKey AND id_champ = :idChamp LIMIT 1")
    Champ getByCasKeyAndIdChamp(String casKey, int idChamp);

    // Champs à synchroniser d'un ménage
    @Query("SELECT * FROM champ WHERE cas_key = :casKey AND (upload_date IS NULL OR modification_date > upload_date) ORDER BY modification_date ASC")
    List<Champ> getPendingSyncByMenage(String casKey);

    // Tous les champs à synchroniser
    @Query("SELECT * FROM champ WHERE upload_date IS NULL OR modification_date > upload_date ORDER BY modification_date ASC")
    List<Champ> getAll();

    // Marquer comme synchronisé
    @Query("UPDATE champ SET upload_date = :syncDate WHERE cas_key = :casKey AND id_champ = :idChamp")
    void markSyncDate(String casKey, int idChamp, String syncDate);

    // Prochain id_champ disponible pour un ménage
    @Query("SELECT COALESCE(MAX(id_champ), 0) + 1 FROM champ WHERE cas_key = :casKey")
    int nextIdChamp(String casKey);

    // Compter les champs d'un ménage
    @Query("SELECT COUNT(*) FROM champ WHERE cas_key = :casKey")
    int countByMenage(String casKey);

    // Supprimer un champ
    @Query("DELETE FROM champ WHERE cas_key = :casKey AND id_champ = :idChamp")
    void deleteById(String casKey, int idChamp);
}
