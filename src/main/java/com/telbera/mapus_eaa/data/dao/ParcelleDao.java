/*
 * Declares Room access to the parcelle table, with rows addressed by cas_key, id_champ and
 * id_parcelle. nextIdParcelle returns MAX+1 within a champ, so 1 for an empty champ.
 * getAllPendingSync and countNonDelimitees skip rows whose id_parcelle is 0 or below.
 * resetDelimitation clears the GPS results and stamps modification_date. updateMesure writes new
 * results and sets upload_date back to NULL, which makes the row pending sync again. The
 * statistics split rows by whether positions_map is filled and whether superficie is positive.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_eaa.data.entity.Parcelle;

import java.util.List;

// ── ParcelleDao ───────────────────────────────────────────────
@Dao
public interface ParcelleDao {

    /**
     * With REPLACE, an existing row with the same key is deleted and this one inserted. The
     * returned long is the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Parcelle parcelle);

    /**
     * Applies the same REPLACE rule to each parcel in the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Parcelle> parcelles);

    /**
     * Finds the row by primary key and changes nothing when no row matches.
     */
    @Update
    void update(Parcelle parcelle);

    @Update
    void updateAll(List<Parcelle> parcelles);

    // Toutes les parcelles d'un champ
    @Query("SELECT * FROM parcelle WHERE cas_key = :casKey AND id_champ = :idChamp ORDER BY id_parcelle ASC")
    List<Parcelle> getByChamp(String casKey, int idChamp);

    // LiveData version
    @Query("SELECT * FROM parcelle WHERE cas_key = :casKey AND id_champ = :idChamp ORDER BY id_parcelle ASC")
    LiveData<List<Parcelle>> getByChampLive(String casKey, int idChamp);

    // Une parcelle précise
    @Query("SELECT * FROM parcelle WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle LIMIT 1")
    Parcelle getByCasKeyChampParcelle(String casKey, int idChamp, int idParcelle);

    // Parcelles à synchroniser d'un ménage
    @Query("SELECT * FROM parcelle WHERE cas_key = :casKey AND (upload_date IS NULL OR modification_date > upload_date) ORDER BY modification_date ASC")
    List<Parcelle> getPendingSyncByMenage(String casKey);

    // Toutes les parcelles à synchroniser
    @Query("SELECT * FROM parcelle WHERE upload_date IS NULL OR modification_date > upload_date ORDER BY modification_date ASC")
    List<Parcelle> getAll();

    // Marquer comme synchronisé
    @Query("UPDATE parcelle SET upload_date = :syncDate WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void markSyncDate(String casKey, int idChamp, int idParcelle, String syncDate);

    // Prochain id_parcelle disponible
    @Query("SELECT COALESCE(MAX(id_parcelle), 0) + 1 FROM parcelle WHERE cas_key = :casKey AND id_champ = :idChamp")
    int nextIdParcelle(String casKey, int idChamp);

    // Toutes les parcelles à synchroniser (id_parcelle > 0)
    @Query("SELECT * FROM parcelle WHERE (upload_date IS NULL OR modification_date > upload_date) AND id_parcelle > 0")
    List<Parcelle> getAllPendingSync();

    // Mettre à jour upload_date après sync réussie
    @Query("UPDATE parcelle SET upload_date = :syncDate WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void updateSynced(String casKey, int idChamp, int idParcelle, String syncDate);

    // Supprimer une parcelle
    @Query("DELETE FROM parcelle WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void deleteById(String casKey, int idChamp, int idParcelle);

    // ── Statistiques ──────────────────

    @Query("SELECT COUNT(*) FROM parcelle")
    int countTotal();

    /**
     * Counts parcels whose positions_map is non-empty but whose superficie is not positive. A NULL
     * positions_map fails the first test, and a row leaves this count once its superficie rises
     * above 0.
     */
    @Query("SELECT COUNT(*) FROM parcelle WHERE positions_map IS NOT NULL AND positions_map != '' AND (superficie IS NULL OR superficie <= 0)")
    int countDelimitees();

    /**
     * Mirrors the previous count on the positions_map side: a NULL or empty outline with no
     * positive superficie, limited to id_parcelle above 0. Rows with positive superficie fall in
     * neither count, so the two need not add up to countTotal.
     */
    @Query("SELECT COUNT(*) FROM parcelle WHERE (positions_map IS NULL OR positions_map = '') AND (superficie IS NULL OR superficie <= 0) AND id_parcelle > 0")
    int countNonDelimitees();

    /**
     * SUM over no rows gives NULL, which COALESCE turns into 0. NULL and non-positive values are
     * left out; for example, 120.5, 0 and NULL sum to 120.5.
     */
    @Query("SELECT COALESCE(SUM(superficie), 0) FROM parcelle WHERE superficie > 0")
    double sumSuperficieTotal();

    /**
     * Counts rows that have any upload_date and a positive superficie.
     */
    @Query("SELECT COUNT(*) FROM parcelle WHERE upload_date IS NOT NULL AND superficie > 0")
    int countSynced();

    /**
     * Applies the countDelimitees test, limited to rows whose upload_date text begins with
     * datePrefix. A NULL upload_date never matches, and any % or _ inside the prefix acts as a
     * LIKE wildcard.
     */
    @Query("SELECT COUNT(*) FROM parcelle WHERE positions_map IS NOT NULL AND positions_map != '' AND (superficie IS NULL OR superficie <= 0) AND upload_date LIKE :datePrefix || '%'")
    int countDelimiteesLe(String datePrefix);

    /**
     * Per-prefix version of sumSuperficieTotal. COALESCE again turns an empty match into 0.
     */
    @Query("SELECT COALESCE(SUM(superficie), 0) FROM parcelle WHERE superficie > 0 AND upload_date LIKE :datePrefix || '%'")
    double sumSuperficieLe(String datePrefix);

    /**
     * Counts the same rows that sumSuperficieLe adds up; for example, two matching parcels give 2
     * here.
     */
    @Query("SELECT COUNT(*) FROM parcelle WHERE upload_date LIKE :datePrefix || '%' AND superficie > 0")
    int countSynchroniseesLe(String datePrefix);

    // ── Remesure ──────

    /** Remet à zéro les champs liés à la délimitation GPS avant une remesure.
     *  Efface positions_map, superficie et les métadonnées de mesure. */
    @Query("UPDATE parcelle SET " +
           "positions_map = NULL, " +
           "superficie = NULL, " +
           "perimetre = NULL, " +
           "nombre_points = NULL, " +
           "nombre_carres = NULL, " +
           "longueur_m = NULL, " +
           "largeur_m = NULL, " +
           "date_mesure_gps = NULL, " +
           "methode_mesure_gps = NULL, " +
           "modification_date = :updatedAt " +
           "WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void resetDelimitation(String casKey, int idChamp, int idParcelle, String updatedAt);

    /** Fige le nombre de carrés cible de la parcelle. */
    @Query("UPDATE parcelle SET nombre_carre_cible = :nombreCarre " +
           "WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void figerNombreCarreCible(String casKey, int idChamp, int idParcelle, int nombreCarre);

    /** Persiste les résultats de la mesure GPS sur la parcelle.
     *  Les métadonnées de méthode (nombre_carres, longueur_m, largeur_m, etc.)
     *  sont toujours écrasées pour refléter la mesure la plus récente. */
    @Query("UPDATE parcelle SET " +
           "surface_mesuree_gps = :surfaceM2, " +
           "perimetre = :perimetre, " +
           "nombre_points = :nbPoints, " +
           "nombre_carres = :nbCarres, " +
           "longueur_m = :longueurM, " +
           "largeur_m = :largeurM, " +
           "date_mesure_gps = :dateMesureGps, " +
           "methode_mesure_gps = :methode, " +
           "upload_date = NULL " +
           "WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void updateMesure(String casKey, int idChamp, int idParcelle,
                      double surfaceM2, double perimetre, int nbPoints,
                      int nbCarres, double longueurM, double largeurM,
                      String dateMesureGps, String methode);
}
