/*
 * Declares Room access to the culture table, with rows addressed by cas_key, id_champ, id_parcelle
 * and id_culture. Most queries filter on a parcel's three keys. The sync queries return rows with
 * a NULL upload_date or a modification_date above it, oldest modification first. The statistics
 * and square-list queries join parcelle on the three parcel keys to read its localite.
 * getListeCarreParCulture also left-joins carre_progress, matching numero_carre to id_culture.
 * GROUP_CONCAT in getCulturesConcat returns null when the parcel has no culture.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.model.CultureCarreInfo;
import com.telbera.mapus_eaa.data.model.CultureStats;

import java.util.List;

// ── CultureDao ────────────────────────────────────────────────
@Dao
public interface CultureDao {

    /**
     * With REPLACE, a key that already exists removes the stored culture and inserts this one, so
     * every column comes from the new object. A fresh id_culture can be taken from nextIdCulture,
     * which gives MAX+1 within the parcel: 1 for an empty parcel, and 3 after ids 1 and 2. The
     * returned long is the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Culture culture);

    /**
     * Applies the REPLACE rule to each culture in the list. A list holding the same key twice
     * leaves only the later element stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Culture> cultures);

    /**
     * Finds the row by the entity's primary key, leaves the table unchanged when no row matches,
     * and does not touch upload_date unless the entity's own field changes it.
     */
    @Update
    void update(Culture culture);

    // Toutes les cultures d'une parcelle
    @Query("SELECT * FROM culture WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle ORDER BY id_culture ASC")
    List<Culture> getByParcelle(String casKey, int idChamp, int idParcelle);

    // Noms des cultures d'une parcelle concaténés
    @Query("SELECT GROUP_CONCAT(nom_culture) FROM culture WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    String getCulturesConcat(String casKey, int idChamp, int idParcelle);

    // Cultures éligibles pour le carré (positions_marqueurs NON NULL)
    @Query("SELECT * FROM culture WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle AND positions_marqueurs IS NOT NULL ORDER BY id_culture ASC")
    List<Culture> getEligiblesCarreByParcelle(String casKey, int idChamp, int idParcelle);

    // Une culture précise
    @Query("SELECT * FROM culture WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle AND id_culture = :idCulture LIMIT 1")
    Culture getByParcelleAndIdCulture(String casKey, int idChamp, int idParcelle, int idCulture);

    // Cultures à synchroniser d'un ménage
    @Query("SELECT * FROM culture WHERE cas_key = :casKey AND (upload_date IS NULL OR modification_date > upload_date) ORDER BY modification_date ASC")
    List<Culture> getPendingSyncByMenage(String casKey);

    // Cultures à synchroniser d'une parcelle
    @Query("SELECT * FROM culture WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle AND (upload_date IS NULL OR modification_date > upload_date) ORDER BY modification_date ASC")
    List<Culture> getPendingSyncByParcelle(String casKey, int idChamp, int idParcelle);

    // Marquer comme synchronisé
    @Query("UPDATE culture SET upload_date = :syncDate WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle AND id_culture = :idCulture")
    void markSyncDate(String casKey, int idChamp, int idParcelle, int idCulture, String syncDate);

    // Prochain id_culture disponible
    @Query("SELECT COALESCE(MAX(id_culture), 0) + 1 FROM culture WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    int nextIdCulture(String casKey, int idChamp, int idParcelle);

    // Supprimer toutes les cultures d'une parcelle
    @Query("DELETE FROM culture WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void deleteByParcelle(String casKey, int idChamp, int idParcelle);

    // ── Statistiques par localité et culture ───────────────────
    @Query("SELECT p.localite, c.nom_culture, COUNT(*) as total " +
           "FROM culture c JOIN parcelle p ON " +
           "c.cas_key = p.cas_key AND c.id_champ = p.id_champ AND c.id_parcelle = p.id_parcelle " +
           "GROUP BY p.localite, c.nom_culture ORDER BY p.localite ASC, c.nom_culture ASC")
    List<com.telbera.mapus_eaa.data.model.CultureStats> getStatsByCulture();

    // Liste des noms de cultures distincts existants en DB
    @Query("SELECT DISTINCT nom_culture FROM culture ORDER BY nom_culture ASC")
    List<String> getDistinctNomsCulture();

    // Toutes les cultures de toute la DB
    @Query("SELECT * FROM culture ORDER BY cas_key, id_champ, id_parcelle, id_culture ASC")
    List<Culture> getAll();

    // Liste complète des carrés créés
    @Query("SELECT p.localite AS localite, " +
           "c.nom_culture AS nom_culture, " +
           "c.id_culture AS id_culture, " +
           "c.nombre_a_preciser AS nombre_a_preciser, " +
           "c.statut_execution AS statut_execution, " +
           "c.code_culture AS code_culture, " +
           "c.cas_key AS cas_key, " +
           "c.id_champ AS id_champ, " +
           "c.id_parcelle AS id_parcelle, " +
           "cp.derniere_etape AS derniere_etape, " +
           // Carré présent dans positions_marqueurs, ou ligne carre_progress existante
           "CASE WHEN c.positions_marqueurs IS NOT NULL " +
           "            OR cp.cas_key IS NOT NULL THEN 1 ELSE 0 " +
           "END AS a_user_carre, " +
           "CASE WHEN cp.date_recolte_probable IS NOT NULL " +
           "            OR c.date_recolte_calculee IS NOT NULL THEN 1 ELSE 0 " +
           "END AS a_date_recolte " +
           "FROM culture c " +
           "JOIN parcelle p ON c.cas_key = p.cas_key " +
           "    AND c.id_champ = p.id_champ " +
           "    AND c.id_parcelle = p.id_parcelle " +
           "LEFT JOIN carre_progress cp ON c.cas_key = cp.cas_key " +
           "    AND c.id_champ = cp.id_champ " +
           "    AND c.id_parcelle = cp.id_parcelle " +
           "    AND c.id_culture = cp.numero_carre " +
           "WHERE c.positions_marqueurs IS NOT NULL " +
           "   OR cp.cas_key IS NOT NULL " +
           "ORDER BY p.localite ASC, c.nom_culture ASC, c.id_culture ASC")
    List<CultureCarreInfo> getListeCarreParCulture();
}
