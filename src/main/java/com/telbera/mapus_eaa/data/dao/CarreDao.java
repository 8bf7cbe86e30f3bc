/*
 * Room data access for the carre table, where most queries select rows by the triple
 * parcelleNumber, menageNumber and carreNumber. Because reads, existence checks and deletes share
 * that triple, a caller can test a set with hasAnyCarre, replace it by deleteByParcelle followed
 * by insertAll, or list rows whose syncStatus is 1. markSyncDate then writes a new status and date
 * onto the whole set.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_eaa.data.entity.Carre;

import java.util.List;

@Dao
public interface CarreDao {

    /**
     * REPLACE deletes any row whose primary or unique key clashes and inserts the new one, so
     * re-inserting an existing carre overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Carre> carres);
    /**
     * Returns the SQLite rowId of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Carre carre);
    @Query("SELECT * FROM carre")
    List<Carre> getAll();
    @Query("SELECT * FROM carre WHERE syncStatus = 1 AND menageNumber = :menageNumber")
    List<Carre> getPendingSyncByMenage(String menageNumber);

    @Query("""
    SELECT *
    FROM carre
    WHERE parcelleNumber = :parcelleNumber
      AND menageNumber   = :menageNumber
      AND carreNumber    = :carreNumber
""")
    List<Carre> getAllByParcelle(String parcelleNumber, int menageNumber, int carreNumber);

    /**
     * Same filter as getAllByParcelle, narrowed to one culture through the idCultures column.
     */
    @Query("""
            SELECT *
            FROM carre
            WHERE parcelleNumber = :parcelleNumber
              AND menageNumber   = :menageNumber
              AND carreNumber    = :carreNumber
              AND idCultures     = :cultureId
        """)
    List<Carre> getByParcelleEtCulture(
            String parcelleNumber,
            int menageNumber,
            int carreNumber,
            int cultureId
    );

    @Query("""
    SELECT *
    FROM carre
    WHERE parcelleNumber = :parcelleNumber
      AND menageNumber   = :menageNumber
      AND carreNumber    = :carreNumber
      AND syncStatus     = 1
""")
    List<Carre> getPendingSyncByParcelle(String parcelleNumber, int menageNumber, int carreNumber);
    @Query("SELECT COUNT(*) FROM carre WHERE date = :date")
    int countByDate(String date);
    /**
     * EXISTS stops at the first match and yields 0 or 1, which Room maps to false or true, so no
     * rows are loaded just to test emptiness.
     */
    @Query("""
SELECT EXISTS(
    SELECT 1
    FROM carre
    WHERE parcelleNumber = :parcelleNumber
      AND menageNumber   = :menageNumber
      AND carreNumber    = :carreNumber
)""")
    boolean hasAnyCarre(
            String parcelleNumber,
            int menageNumber,
            int carreNumber
    );
    @Query("SELECT COUNT(*) FROM carre")
    int countAll();

    @Update
    void update(Carre carre);
    /**
     * This lookup matches the parcel on the idParcelle column, not parcelleNumber. Room returns
     * null when no row matches.
     */
    @Query("SELECT * FROM carre WHERE idParcelle = :parcelle AND menageNumber = :menage AND carreNumber = :carreNumber AND numero = :numero LIMIT 1")
    Carre getByParcelleEtNumero(String parcelle, int menage, int carreNumber, int numero);

    @Query("""
        DELETE FROM carre
        WHERE parcelleNumber = :parcelleNumber
          AND menageNumber   = :menageNumber
          AND carreNumber    = :carreNumber
    """)
    void deleteByParcelle(String parcelleNumber,
                          int menageNumber,
                          int carreNumber);
    /**
     * Updates every row of the triple in one statement, matching the parcel on idParcelle, and
     * sets both status and date from the caller's values.
     */
    @Query("""
UPDATE carre
SET 
    syncStatus = :syncStatus,
    dateSynchro = :dateSyncro
WHERE 
    idParcelle = :parcelleNumber
    AND menageNumber = :menageNumber
    AND carreNumber = :carreNumber;
""")
    void markSyncDate(
            String parcelleNumber,
            int menageNumber,
            int carreNumber,
            int syncStatus ,
            String dateSyncro
    );
}
