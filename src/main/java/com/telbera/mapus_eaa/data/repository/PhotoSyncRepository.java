/*
 * Uploads every locally pending photo, parcel-edge photos first and square photos second, and
 * reports how many succeeded and failed. Both kinds go through envoyer, which checks the file,
 * sends it as a multipart request with its metadata, and runs the caller-supplied marking action
 * only when the server confirms. Everything happens on the calling thread and blocks on the
 * network, so it must be called off the main thread.
 */
package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.util.Log;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.PhotoCarre;
import com.telbera.mapus_eaa.data.entity.PhotoParcelle;
import com.telbera.mapus_eaa.network.ApiClient;
import com.telbera.mapus_eaa.network.ApiResponse;
import com.telbera.mapus_eaa.network.PhotoUploadResponse;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Envoie au serveur les photos en attente d'envoi en local, via
 * ApiClient.uploadPhoto (multipart/form-data).
 *
 * Synchrone.
 *
 * Chaque photo est marquée synchronisée dès que confirmée par le serveur.
 * En cas d'échec partiel, les autres photos sont quand même tentées.
 */
public class PhotoSyncRepository {

    private static final String TAG = "PhotoSyncRepository";
    private final Context ctx;
    private final AppDatabase db;

    public PhotoSyncRepository(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        this.db  = AppDatabase.getInstance(this.ctx);
    }

    public interface PhotoSyncCallback {
        void onDone(int sent, int failed);
    }

    /**
     * A failure on one photo only increments failed and the loops continue. With no pending photos
     * cb receives (0, 0); a null cb is allowed.
     */
    public void syncPendingPhotos(PhotoSyncCallback cb) {
        int sent = 0, failed = 0;

        List<PhotoParcelle> pourtour = db.photoParcelleDao().getPendingUpload();
        for (PhotoParcelle photo : pourtour) {
            if (envoyerPourtour(photo)) sent++; else failed++;
        }

        List<PhotoCarre> carres = db.photoCarreDao().getPendingUpload();
        for (PhotoCarre photo : carres) {
            if (envoyerCarre(photo)) sent++; else failed++;
        }

        if (cb != null) cb.onDone(sent, failed);
    }

    /**
     * Parcel photos always go out with type POURTOUR and no square number.
     */
    private boolean envoyerPourtour(PhotoParcelle photo) {
        return envoyer(photo.photo_id, photo.cas_key, photo.id_champ, photo.id_parcelle,
                "POURTOUR", null, photo.file_path, photo.date_prise,
                photo.latitude, photo.longitude,
                () -> db.photoParcelleDao().markSynced(photo.photo_id));
    }

    private boolean envoyerCarre(PhotoCarre photo) {
        return envoyer(photo.photo_id, photo.cas_key, photo.id_champ, photo.id_parcelle,
                photo.photo_type, photo.numero_carre, photo.file_path, photo.date_prise,
                photo.latitude, photo.longitude,
                () -> db.photoCarreDao().markSynced(photo.photo_id));
    }

    /**
     * Returns true only when the response is successful and its body reports success. A null path,
     * a missing file, a server refusal or an exception each return false and leave the row
     * unmarked.
     */
    private boolean envoyer(long photoId, String casKey, int idChamp, int idParcelle,
                            String photoType, Integer numeroCarre, String filePath,
                            String datePrise, Double latitude, Double longitude,
                            Runnable marquerSynchronisee) {
        if (filePath == null) return false;
        File fichier = new File(filePath);
        if (!fichier.exists()) {
            Log.w(TAG, "photo_id=" + photoId + " : fichier introuvable (" + filePath + "), abandon");
            return false;
        }

        try {
            // Every file is declared as image/jpeg and sent under the form field "file" with its
            // own file name.
            RequestBody corps = RequestBody.create(fichier, MediaType.parse("image/jpeg"));
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", fichier.getName(), corps);

            // An absent square number, latitude or longitude is passed as a null part, while a
            // missing date is sent as an empty string.
            Response<ApiResponse<PhotoUploadResponse>> resp = ApiClient.api(ctx)
                    .uploadPhoto(part,
                            text(casKey),
                            text(String.valueOf(idChamp)),
                            text(String.valueOf(idParcelle)),
                            text(photoType),
                            numeroCarre != null ? text(String.valueOf(numeroCarre)) : null,
                            text(datePrise != null ? datePrise : ""),
                            latitude != null ? text(String.valueOf(latitude)) : null,
                            longitude != null ? text(String.valueOf(longitude)) : null)
                    .execute();

            if (resp.isSuccessful() && resp.body() != null && resp.body().isSuccess()) {
                // Marking happens only here, so a photo is flagged as synced only after the server
                // confirms it.
                marquerSynchronisee.run();
                return true;
            }
            Log.w(TAG, "photo_id=" + photoId + " : échec serveur (" + resp.code() + ")");
            return false;
        } catch (Exception e) {
            Log.w(TAG, "photo_id=" + photoId + " : échec envoi — " + e.getMessage());
            return false;
        }
    }

    /**
     * RequestBody texte brut (text/plain).
     */
    private static RequestBody text(String value) {
        // Each metadata field is sent as its own text/plain part.
        return RequestBody.create(value, MediaType.parse("text/plain"));
    }
}
