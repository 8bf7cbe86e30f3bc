/*
 * Reads and writes carre_progress rows located by parcelleNumber, menageNumber, carreNumber and
 * idCulture. insertOrUpdate saves a row and get reads one back. clear deletes rows for one
 * culture, and clearByParcelle deletes them for every culture of the triple.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telbera.mapus_eaa.data.entity.CarreProgress;

@Dao
public interface CarreProgressDao {

    /**
     * REPLACE overwrites the row when its key already exists, so one call both creates and
     * updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(CarreProgress progress);

    /**
     * Returns null when nothing matches. Without ORDER BY, LIMIT 1 picks an unspecified row if
     * several match.
     */
    @Query("""
        SELECT * FROM carre_progress
        WHERE parcelleNumber = :parcelleNumber
          AND menageNumber   = :menageNumber
          AND carreNumber    = :carreNumber
          AND idCulture      = :idCulture
        LIMIT 1
    """)
    CarreProgress get(String parcelleNumber, int menageNumber,
                      int carreNumber, int idCulture);

    @Query("""
        DELETE FROM carre_progress
        WHERE parcelleNumber = :parcelleNumber
          AND menageNumber   = :menageNumber
          AND carreNumber    = :carreNumber
          AND idCulture      = :idCulture
    """)
    void clear(String parcelleNumber, int menageNumber,
               int carreNumber, int idCulture);

    /**
     * Omits idCulture, so it removes progress for every culture under the triple.
     */
    @Query("""
        DELETE FROM carre_progress
        WHERE parcelleNumber = :parcelleNumber
          AND menageNumber   = :menageNumber
          AND carreNumber    = :carreNumber
    """)
    void clearByParcelle(String parcelleNumber, int menageNumber, int carreNumber);
}
