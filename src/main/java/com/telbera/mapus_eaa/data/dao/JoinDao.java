package com.telbera.mapus_eaa.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.telbera.mapus_eaa.data.model.ChampInfo;
import com.telbera.mapus_eaa.data.model.LocaliteStats;
import com.telbera.mapus_eaa.data.model.MenageInfo;
import com.telbera.mapus_eaa.data.model.ParcelleOverviewInfo;

import java.util.List;

// ── JoinDao ───────────────────────────────────────────────────
@Dao
public interface JoinDao {

    // Un ménage par cas_key avec ses données liées
    @Transaction
    @Query("SELECT * FROM menage WHERE cas_key = :casKey LIMIT 1")
    MenageInfo getMenageByCasKey(String casKey);

    // Tous les champs d'un ménage
    @Transaction
    @Query("SELECT * FROM champ WHERE cas_key = :casKey ORDER BY id_champ ASC")
    List<ChampInfo> getChampsByMenage(String casKey);

    // LiveData version — parcelles avec travail terrain et dernière étape du carré le plus récent
    @Transaction
    @Query("SELECT c.*, " +
           "       COALESCE(( " +
           "           SELECT COUNT(DISTINCT pe.id_parcelle) " +
           "             FROM progres_etape pe " +
           "            WHERE pe.cas_key  = c.cas_key " +
           "              AND pe.id_champ = c.id_champ " +
           "              AND pe.description LIKE '%terrain%' " +
           "       ), 0) AS pct_mesure, " +
           "       ( " +
           "           SELECT cp.derniere_etape " +
           "             FROM carre_progress cp " +
           "            WHERE cp.cas_key       = c.cas_key " +
           "              AND cp.id_champ      = c.id_champ " +
           "              AND cp.updated_at   IS NOT NULL " +
           "         ORDER BY cp.updated_at + 0.0 DESC " +
           "            LIMIT 1 " +
           "       ) AS derniere_etape, " +
           "       ( " +
           "           SELECT MAX(cp.updated_at + 0.0) " +
           "             FROM carre_progress cp " +
           "            WHERE cp.cas_key       = c.cas_key " +
           "              AND cp.id_champ      = c.id_champ " +
           "              AND cp.updated_at   IS NOT NULL " +
           "       ) AS dernier_accede_at " +
           "FROM champ c " +
           "WHERE c.cas_key = :casKey " +
           "ORDER BY dernier_accede_at IS NULL ASC, dernier_accede_at DESC, c.modification_date DESC")
    LiveData<List<ChampInfo>> getChampsByMenageLive(String casKey);

    // Ménages filtrés par localisation, recherche, statut et zd
    @Transaction
    @Query("SELECT * FROM menage " +
           "WHERE (:region = '' OR region = :region) " +
           "AND (:departement = '' OR departement = :departement) " +
           "AND (:sousPrefecture = '' OR sous_prefecture = :sousPrefecture) " +
           "AND (:localite = '' OR localite = :localite) " +
           "AND (:query = '' OR identification LIKE '%' || :query || '%' " +
           "     OR nom_proprietaire LIKE '%' || :query || '%' " +
           "     OR commune LIKE '%' || :query || '%') " +
           "AND (:statut = '' OR etat_cas = :statut) " +
           "AND (:zd = 0 OR zd = :zd) " +
           "ORDER BY date_remplissage DESC")
    LiveData<List<MenageInfo>> getMenagesFiltered(
            String region, String departement, String sousPrefecture,
            String localite, String query, int zd, String statut);

    // Statistiques par localité
    @Query("SELECT localite, COUNT(*) as total, " +
           "SUM(CASE WHEN etat_cas = 'champ_trouve' THEN 1 ELSE 0 END) as champs " +
           "FROM menage GROUP BY localite ORDER BY localite ASC")
    List<LocaliteStats> getStatsByLocalite();

    // Compter les parcelles avec travail terrain pour un ménage (progres_etape terrain)
    @Query("SELECT COUNT(DISTINCT pe.id_parcelle) " +
           "FROM progres_etape pe " +
           "WHERE pe.cas_key = :casKey AND pe.id_champ IN (" +
           "  SELECT id_champ FROM champ WHERE cas_key = :casKey" +
           ") AND pe.description LIKE '%terrain%'")
    int countParcellesAvecTravailTerrainByMenage(String casKey);

    // Compter les parcelles avec travail terrain pour un champ (progres_etape terrain)
    @Query("SELECT COUNT(DISTINCT pe.id_parcelle) " +
           "FROM progres_etape pe " +
           "WHERE pe.cas_key = :casKey AND pe.id_champ = :idChamp " +
           "AND pe.description LIKE '%terrain%'")
    int countParcellesAvecTravailTerrainByChamp(String casKey, int idChamp);

    // Somme des surfaces mesurées pour un ménage
    @Query("SELECT COALESCE(SUM(surface_m2), 0) " +
           "FROM parcelle " +
           "WHERE cas_key = :casKey AND surface_m2 IS NOT NULL")
    double sumSuperficieMesureeByMenage(String casKey);

    // Vue d'ensemble des parcelles délimitées
    @Query("SELECT "
            + "CAST(p.id_parcelle AS INTEGER) AS id_parcelle, "
            + "p.cas_key, "
            + "p.id_champ, "
            + "SUBSTR(p.cas_key, 1, 3) AS region, "
            + "SUBSTR(p.cas_key, 5, 2) AS departement, "
            + "SUBSTR(p.cas_key, 8, 2) AS sous_prefecture, "
            + "SUBSTR(p.cas_key, 11, 3) AS district, "
            + "p.nombre_cultures_actuelles AS nombre_cultures, "
            + "GROUP_CONCAT(DISTINCT c.nom_culture) AS noms_cultures "
            + "FROM parcelle p "
            + "JOIN progres_etape pe ON p.cas_key = pe.cas_key AND p.id_champ = pe.id_champ AND p.id_parcelle = pe.id_parcelle "
            + "JOIN menage m ON p.cas_key = m.cas_key "
            + "LEFT JOIN culture c ON p.cas_key = c.cas_key AND p.id_champ = c.id_champ AND p.id_parcelle = c.id_parcelle "
            + "WHERE pe.description LIKE '%terrain%' "
            + "GROUP BY p.cas_key, p.id_champ, p.id_parcelle")
    List<ParcelleOverviewInfo> getParcellesDelimiteesOverview();

    // Vue d'ensemble des parcelles interrompues
    @Query("SELECT CAST(p.id_parcelle AS INTEGER) AS id_parcelle, "
            + "p.cas_key, p.id_champ, SUBSTR(p.cas_key,1,3) AS region, "
            + "SUBSTR(p.cas_key,5,2) AS departement, SUBSTR(p.cas_key,8,2) AS sous_prefecture, "
            + "SUBSTR(p.cas_key,11,3) AS district, "
            + "p.nombre_cultures_actuelles AS nombre_cultures, NULL AS noms_cultures "
            + "FROM parcelle p JOIN progres_etape pe "
            + "ON p.cas_key = pe.cas_key AND p.id_champ = pe.id_champ AND p.id_parcelle = pe.id_parcelle "
            + "JOIN menage m ON p.cas_key = m.cas_key "
            + "WHERE p.id_parcelle > 0 AND p.positions_map IS NOT NULL "
            + "AND (p.superficie IS NULL OR p.superficie <= 0) "
            + "GROUP BY p.cas_key, p.id_champ, p.id_parcelle")
    List<ParcelleOverviewInfo> getParcellesInterrompuesOverview();
}
