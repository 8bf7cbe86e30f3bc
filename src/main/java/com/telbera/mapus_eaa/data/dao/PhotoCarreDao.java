package com.telbera.mapus_eaa.data.dao;

import com.telbera.mapus_eaa.data.entity.PhotoCarre;

import java.util.List;

/**
 * Photo storage for a carré, found by cas key, champ, parcelle and carré id.
 */
public interface PhotoCarreDao {

    long insert(PhotoCarre photo);

    List<PhotoCarre> getAllByCarre(String casKey, int idChamp, int idParcelle, int idCarre);

    PhotoCarre getLatestByType(String casKey, int idChamp, int idParcelle, int idCarre, String type);

    /** Photos à envoyer au serveur */
    List<PhotoCarre> getPendingUpload();

    /** Marquer une photo comme synchronisée */
    void markSynced(long id);

    /**
     * lat and lng are boxed Double, so a caller may pass null for either.
     */
    void updatePhoto(long id, String path, String datePrise, Double lat, Double lng);

    /** Vérifier si des photos existent pour ce carré */
    boolean hasPhotos(String casKey, int idChamp, int idParcelle, int idCarre);
}
