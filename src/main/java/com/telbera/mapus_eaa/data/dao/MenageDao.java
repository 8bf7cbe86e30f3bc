/*
 * Declares Room access to the menage table, with rows addressed by cas_key. A row counts as
 * pending sync while upload_date is NULL or below modification_date, and markSynced sets
 * upload_date for one cas_key. The DISTINCT queries feed cascading location filters: districts
 * first, then regions within a district, then each lower level restricted by every level above it.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_eaa.data.entity.Menage;

import java.util.List;

// ── MenageDao ─────────────────────────────────────────────────
@Dao
public interface MenageDao {

    /**
     * With REPLACE, any stored row with the same key is swapped for this one. The returned long is
     * the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Menage menage);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Menage> menages);

    @Update
    void update(Menage menage);

    /** Supprime un ménage uniquement si c'est une saisie manuelle (modif = 1). */
    @Query("DELETE FROM menage WHERE cas_key = :casKey AND modif = 1")
    void deleteManuel(String casKey);

    /** Met à jour un lot de ménages. */
    @Update
    void updateAll(List<Menage> menages);

    // Tous les ménages
    @Query("SELECT * FROM menage ORDER BY date_remplissage DESC")
    List<Menage> getAll();

    // ── Recherche ménage par cas_key ──────────
    @Query("SELECT * FROM menage " +
           "WHERE cas_key = :casKey LIMIT 1")
    Menage getByCasKey(String casKey);

    // Ménages à synchroniser (non encore uploadés ou modifiés après upload)
    @Query("SELECT * FROM menage " +
           "WHERE (upload_date IS NULL OR modification_date > upload_date) " +
           "ORDER BY modification_date ASC")
    List<Menage> getAllPendingSync();

    // Marquer comme synchronisé
    @Query("UPDATE menage SET upload_date = :syncDate WHERE cas_key = :casKey")
    void markSynced(String casKey, String syncDate);

    // Filtres géographiques
    @Query("SELECT DISTINCT region FROM menage " +
           "WHERE district = :district " +
           "ORDER BY region ASC")
    List<String> getRegionsSync(String district);

    /**
     * Each argument is compared with =, so a null district or region matches nothing. The result
     * is then an empty list, not every value.
     */
    @Query("SELECT DISTINCT departement FROM menage " +
           "WHERE region = :region AND district = :district " +
           "ORDER BY departement ASC")
    List<String> getDepartementsSync(String district, String region);

    @Query("SELECT DISTINCT sous_prefecture FROM menage " +
           "WHERE region = :region AND departement = :departement AND district = :district " +
           "ORDER BY sous_prefecture ASC")
    List<String> getSousPrefecturesSync(String district, String region, String departement);

    /**
     * All four parent levels must match, so changing any upper filter calls for reloading this
     * list.
     */
    @Query("SELECT DISTINCT localite FROM menage " +
           "WHERE region = :region AND departement = :departement " +
           "AND sous_prefecture = :sousPrefecture AND district = :district " +
           "ORDER BY localite ASC")
    List<String> getLocalitesSync(String district, String region, String departement, String sousPrefecture);

    /**
     * The only location query with no argument, and the start of the cascade. If some rows have a
     * NULL district, it is listed once, ahead of the other values.
     */
    @Query("SELECT DISTINCT district FROM menage " +
           "ORDER BY district ASC")
    List<String> getDistrictsSync();

    /**
     * Rows with zd 0 are excluded and duplicates removed. For example, zds 0, 3 and 3 come back as
     * [3], in ascending order.
     */
    @Query("SELECT DISTINCT zd FROM menage " +
           "WHERE region = :region AND departement = :departement " +
           "AND sous_prefecture = :sousPrefecture AND localite = :localite " +
           "AND district = :district AND zd != 0 " +
           "ORDER BY zd ASC")
    List<Integer> getZdsSync(String district, String region, String departement, String sousPrefecture, String localite);

    // Compter
    @Query("SELECT COUNT(*) FROM menage")
    int countTotal();

    // Ménages saisis manuellement
    @Query("SELECT COUNT(*) FROM menage " +
           "WHERE modif = 1")
    int countManuels();
}
