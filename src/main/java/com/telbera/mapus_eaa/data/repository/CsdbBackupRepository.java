/*
 * Uploads every locally found .csdb file to the server in the background, labelling each upload
 * with district, region, department and surveyor fields taken from the first local Menage row.
 * backup starts a worker thread that opens a SyncLog row, then sends the files one at a time
 * through envoyerFichier and counts successes and failures. It finally closes the log with finLog
 * and reports the outcome through post. envoyerFichier returns null on success or a readable error
 * message, which extraireMessageErreur pulls from the server's error body. Callbacks are delivered
 * on the main looper.
 */
package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.SyncLog;
import com.telbera.mapus_eaa.network.ApiClient;
import com.telbera.mapus_eaa.network.ApiResponse;
import com.telbera.mapus_eaa.network.BackupResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Sauvegarde les fichiers .csdb d'un enquêteur vers le serveur.
 *
 * Ce repository scanne les fichiers .csdb eux-mêmes sur le disque et les envoie
 * tels quels au serveur.
 *
 * Les métadonnées du ménage (district/région/département, code enquêteur,
 * nom enquêteur) sont lues depuis la table Ménage locale.
 */
public class CsdbBackupRepository {

    private static final String TAG = "CsdbBackupRepository";

    private final Context     ctx;
    private final AppDatabase db;
    /**
     * Bound to the main looper so callback methods run on the UI thread even though the work runs
     * on a worker thread.
     */
    private final Handler     main = new Handler(Looper.getMainLooper());

    public interface BackupCallback {
        void onSuccess(String message);
        void onError(String message);
    }

    public CsdbBackupRepository(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        this.db  = AppDatabase.getInstance(this.ctx);
    }


    // ═══════════════════════════════════════════════════════════════════════
    // Sauvegarde
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Scanne les dossiers CSDB connus, envoie chaque .csdb au serveur.
     */
    public void backup(BackupCallback cb) {
        new Thread(() -> {
            String now = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            SyncLog log = SyncLog.debut("BACKUP_CSDB", now);
            // The generated id is stored back into the log so that finLog's later update targets
            // this same row.
            log.sync_log_id = (int) db.syncLogDao().insert(log);
            long t0 = System.currentTimeMillis();

            List<File> files = CsdbRepository.findCsdbFiles(ctx);
            if (files.isEmpty()) {
                finLog(log, "VIDE", "Aucun fichier .csdb trouvé localement", t0);
                post(cb, false, "Aucun fichier .csdb trouvé localement");
                return;
            }

            // Le serveur exige district/région/département + code enquêteur.
            // On les prend dans la table Ménage locale.
            List<Menage> menages =
                    db.menageDao().getAll();
            if (menages.isEmpty()) {
                finLog(log, "ERREUR", "Aucun enquêteur identifié localement", t0);
                post(cb, false, "Aucun enquêteur identifié localement — importez d'abord un .csdb");
                return;
            }
            // Only the first Menage row supplies metadata, so every file is sent under that one
            // surveyor and location.
            Menage m = menages.get(0);
            // A null surveyor code is sent as 0.
            int codeEnq = m.code_enqueteur != null ? m.code_enqueteur : 0;

            int envoyes = 0, echoues = 0;
            String derniereErreur = null;
            // Files are sent one after another, and a failure does not stop the loop. Only the
            // last error message is kept: with 3 files of which 1 fails, the message reads "✓ 2
            // fichier(s) .csdb sauvegardé(s) — 1 échec(s) : " followed by that error.
            for (File f : files) {
                String erreur = envoyerFichier(f, m, codeEnq);
                if (erreur == null) {
                    envoyes++;
                } else {
                    echoues++;
                    derniereErreur = erreur;
                }
            }

            // Since the file list is non-empty here, zero successes means every file failed, so
            // derniereErreur is set.
            if (envoyes == 0) {
                // Aucune sauvegarde : on expose la dernière erreur rencontrée.
                String msg = "✗ Échec de sauvegarde — " + derniereErreur;
                finLog(log, "ERREUR", msg, t0);
                post(cb, false, msg);
            } else {
                String msg = "✓ " + envoyes + " fichier(s) .csdb sauvegardé(s)"
                        + (echoues > 0
                            ? " — " + echoues + " échec(s) : " + derniereErreur : "");
                finLog(log, "SUCCES", msg, t0);
                post(cb, true, msg);
            }
        }).start();
    }

    /**
     * @return {@code null} si le fichier est bien sauvegardé, sinon le message
     *         d'erreur lisible à remonter à l'enquêteur.
     */
    private String envoyerFichier(File f, Menage m, int codeEnq) {
        try {
            RequestBody fileBody = RequestBody.create(
                    f, MediaType.parse("application/octet-stream"));
            MultipartBody.Part filePart =
                    MultipartBody.Part.createFormData("file", f.getName(), fileBody);

            Response<ApiResponse<BackupResponse>> resp = ApiClient.api(ctx).uploadCsdb(
                    filePart,
                    nz(m.nom_district),
                    nz(m.nom_region),
                    nz(m.nom_departement),
                    codeEnq,
                    nz(m.nom_enqueteur)
            ).execute();

            // Success needs an HTTP 2xx status, a non-null body and the body's own success flag. A
            // 2xx reply whose flag is false still counts as a failure.
            if (resp.isSuccessful() && resp.body() != null && resp.body().isSuccess()) {
                return null;
            }
            // For a 2xx reply, Retrofit gives no error body, so the message falls back to the
            // status code, for example "Erreur 200".
            String erreur = extraireMessageErreur(resp);
            Log.w(TAG, f.getName() + " : échec serveur (" + resp.code() + ") — " + erreur);
            return erreur;
        } catch (Exception e) {
            // Any exception, including one raised while reading the local file, becomes this
            // generic message; the detail only goes to the log.
            String erreur = "Erreur de connexion au serveur";
            Log.w(TAG, f.getName() + " : échec envoi — " + e.getMessage());
            return erreur;
        }
    }

    /** Extrait le champ {@code message} du corps d'erreur d'une réponse non-2xx. */
    private String extraireMessageErreur(Response<ApiResponse<BackupResponse>> r) {
        try {
            if (r.errorBody() != null) {
                String json = r.errorBody().string();
                // Only the message field of the parsed error envelope is used.
                ApiResponse<?> err = new Gson()
                        .fromJson(json, ApiResponse.class);
                if (err != null && err.getMessage() != null && !err.getMessage().isEmpty()) {
                    return err.getMessage();
                }
            }
        } catch (Exception ignored) {}
        // Used when the error body is absent, cannot be parsed, or has an empty message, for
        // example "Erreur 500".
        return "Erreur " + r.code();
    }


    // ── Log ────────────────────────────────────────────────────────────────

    private void finLog(SyncLog l, String statut, String msg, long t0) {
        l.statut   = statut;
        l.message  = msg;
        l.duree_ms = System.currentTimeMillis() - t0;
        // The database update runs on its own thread, so it may finish after the result has
        // already been posted to the callback.
        new Thread(() -> db.syncLogDao().update(l)).start();
    }

    private String nz(String s) {
        // Null entity fields become empty strings, so each text field is still sent in the upload.
        return s != null ? s : "";
    }

    private void post(BackupCallback cb, boolean ok, String msg) {
        main.post(() -> {
            if (ok) cb.onSuccess(msg);
            else    cb.onError(msg);
        });
    }
}
