/*
 * Declares the Room DAO for the photo_parcelle table and mirrors PhotoCarreDao at parcel level,
 * with no square number. Reads skip rows with statut_sync 3. Uploads take rows at 0, and
 * markSynced and updatePhoto move the status to 2 and back to 0.
 */
package com.telbera.mapus_eaa.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.telbera.mapus_eaa.data.entity.PhotoParcelle;

import java.util.List;

@Dao
public interface PhotoParcelleDao {

    /**
     * Room's default conflict strategy aborts and throws on a constraint conflict; the return
     * value is the row id of the new row.
     */
    @Insert
    long insert(PhotoParcelle photo);

    @Query("SELECT * FROM photo_parcelle WHERE cas_key=:casKey AND id_champ=:idChamp AND id_parcelle=:idParcelle AND statut_sync != 3 ORDER BY date_prise DESC LIMIT 1")
    PhotoParcelle getLatest(String casKey, int idChamp, int idParcelle);

    /**
     * Unlike the per-square list, results are ordered newest first by the date_prise text.
     */
    @Query("SELECT * FROM photo_parcelle WHERE cas_key=:casKey AND id_champ=:idChamp AND id_parcelle=:idParcelle AND statut_sync != 3 ORDER BY date_prise DESC")
    List<PhotoParcelle> getAllByParcelle(String casKey, int idChamp, int idParcelle);

    /**
     * A null casKey never matches, because cas_key=NULL is not true in SQL, so the answer is then
     * false.
     */
    @Query("SELECT COUNT(*)>0 FROM photo_parcelle WHERE cas_key=:casKey AND id_champ=:idChamp AND id_parcelle=:idParcelle AND statut_sync != 3")
    boolean hasPhotos(String casKey, int idChamp, int idParcelle);

    @Query("SELECT * FROM photo_parcelle WHERE statut_sync = 0")
    List<PhotoParcelle> getPendingUpload();

    /** Marque la photo comme synchronisée. */
    @Query("UPDATE photo_parcelle SET statut_sync = 2 WHERE photo_id = :photoId")
    void markSynced(long photoId);

    /**
     * Remplace les infos du fichier photo existant en conservant son photo_id ;
     * remet statut_sync=0 pour un nouvel envoi.
     */
    @Query("UPDATE photo_parcelle SET file_path=:filePath, date_prise=:datePrise, latitude=:latitude, longitude=:longitude, statut_sync=0 WHERE photo_id=:photoId")
    void updatePhoto(long photoId, String filePath, String datePrise, Double latitude, Double longitude);
}
