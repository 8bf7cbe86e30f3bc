package com.telbera.mapus_eaa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telbera.mapus_eaa.data.entity.ParcelleMarker;

import java.util.List;

// ── ParcelleMarkerDao ─────────────────────────────────────────
@Dao
public interface ParcelleMarkerDao {

    /**
     * REPLACE overwrites a marker that conflicts on a key. No row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ParcelleMarker marker);

    /**
     * Each conflicting marker in the list is replaced. An empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ParcelleMarker> markers);

    /**
     * Matches on the primary key and does nothing if the marker is absent. getByParcelleOrdered
     * relies on idx for point order, so idx values should stay consistent.
     */
    @Update
    void update(ParcelleMarker marker);

    // Tous les marqueurs d'une parcelle ordonnés par idx
    @Query("SELECT * FROM parcelle_marker WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle ORDER BY idx ASC")
    List<ParcelleMarker> getByParcelleOrdered(String casKey, int idChamp, int idParcelle);

    // Mettre à jour le statut des marqueurs d'une parcelle
    @Query("UPDATE parcelle_marker SET statut = :statut WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void updateStatut(String casKey, int idChamp, int idParcelle, int statut);

    // Supprimer tous les marqueurs d'une parcelle
    @Query("DELETE FROM parcelle_marker WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    void deleteByParcelle(String casKey, int idChamp, int idParcelle);

    // Compter les marqueurs d'une parcelle
    @Query("SELECT COUNT(*) FROM parcelle_marker WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    int countByParcelle(String casKey, int idChamp, int idParcelle);

    // Vérifier si une parcelle a déjà des marqueurs en DB
    @Query("SELECT COUNT(*) > 0 FROM parcelle_marker WHERE cas_key = :casKey AND id_champ = :idChamp AND id_parcelle = :idParcelle")
    boolean hasMarkers(String casKey, int idChamp, int idParcelle);

    // Tous les marqueurs
    @Query("SELECT * FROM parcelle_marker ORDER BY cas_key, id_champ, id_parcelle, idx ASC")
    List<ParcelleMarker> getAll();
}
