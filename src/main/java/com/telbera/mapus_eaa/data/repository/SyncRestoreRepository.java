/*
 * Fetches the enumerator's saved survey records from the server and inserts them into the local
 * database. restore runs on a background thread, identifies the enumerator from the first local
 * household, and passes the payload to appliquer. appliquer inserts each entity list, then lets
 * server measurements fill in local parcels that are still marked new. The outcome reaches the
 * callback on the main thread through post.
 */
package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.network.ApiClient;
import com.telbera.mapus_eaa.network.ApiResponse;
import com.telbera.mapus_eaa.network.SyncRestorePayload;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.SyncErrorMessages;

import java.util.List;

import retrofit2.Response;

/**
 * Restaure les données de l'enquêteur depuis le serveur et injecte les
 * entités reçues dans Room via insertAll.
 */
public class SyncRestoreRepository {

    private static final String TAG = "SyncRestoreRepository";

    public interface RestoreCallback {
        void onSuccess(String message);
        void onError(String error);
    }

    private final Context ctx;
    private final AppDatabase db;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SyncRestoreRepository(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        this.db  = AppDatabase.getInstance(this.ctx);
    }

    public void restore(RestoreCallback cb) {
        new Thread(() -> {
            try {
                List<Menage> menages = db.menageDao().getAll();
                if (menages.isEmpty()) {
                    post(cb, false, "Aucun enquêteur identifié localement — importez d'abord un .csdb");
                    return;
                }
                Menage m = menages.get(0);
                // Same identification as the photo restore: a null enumerator code becomes 0 and
                // null place names become empty strings.
                int enq = m.code_enqueteur != null ? m.code_enqueteur : 0;

                Response<ApiResponse<SyncRestorePayload>> resp = ApiClient.api(ctx)
                        .restoreSync(nz(m.nom_district), nz(m.nom_region), nz(m.nom_departement), enq)
                        .execute();

                // An HTTP failure, an empty body, or a body not flagged as success is reported as
                // nothing to restore.
                if (!resp.isSuccessful() || resp.body() == null || !resp.body().isSuccess()) {
                    post(cb, false, "Aucune donnée à restaurer sur le serveur");
                    return;
                }

                int n = appliquer(resp.body().getData());
                post(cb, true, "✓ Restauration terminée — " + n + " élément(s) restauré(s)");

            } catch (Exception e) {
                Log.e(TAG, "restore", e);
                post(cb, false, SyncErrorMessages.pour(e));
            }
        }).start();
    }

    /**
     * Returns the total size of the lists received, not the number of rows actually inserted: with
     * 3 parcels received of which 2 already existed, n still grows by 3. A null payload or a null
     * list adds nothing.
     */
    private int appliquer(SyncRestorePayload p) {
        if (p == null) return 0;
        int n = 0;
        if (p.menages != null)         { db.menageDao().insertAll(p.menages);               n += p.menages.size(); }
        if (p.champs != null)          { db.champDao().insertAll(p.champs);                  n += p.champs.size(); }
        if (p.parcelles != null)       { db.parcelleDao().insertAll(p.parcelles);            n += p.parcelles.size();
            // insertAll ignore les parcelles déjà là (import .csdb) : une parcelle locale non mesurée
            // reçoit la mesure du serveur.
            for (Parcelle r : p.parcelles) {
                Parcelle l = db.parcelleDao().getByCasKeyChampParcelle(r.cas_key, r.id_champ, r.id_parcelle);
                // A local parcel is overwritten only when it exists, is still STATUS_NEW, and the
                // server copy is not STATUS_NEW. Example: a local new parcel paired with a
                // measured server parcel is updated, while an already measured local parcel is
                // left alone.
                if (l == null || l.statut_delimitation != AppConstants.STATUS_NEW
                        || r.statut_delimitation == AppConstants.STATUS_NEW) continue;
                // The server row replaces the local one but keeps the local creation time and
                // target square count.
                r.created_at = l.created_at; r.nombre_carre_cible = l.nombre_carre_cible;
                db.parcelleDao().update(r);
            }
        }
        if (p.cultures != null)        { db.cultureDao().insertAll(p.cultures);              n += p.cultures.size(); }
        if (p.parcelleMarkers != null) { db.parcelleMarkerDao().insertAll(p.parcelleMarkers); n += p.parcelleMarkers.size(); }
        if (p.carres != null)          { db.carreDao().insertAll(p.carres);                  n += p.carres.size(); }
        return n;
    }

    private String nz(String s) { return s != null ? s : ""; }

    private void post(RestoreCallback cb, boolean ok, String msg) {
        // Both outcomes are posted the same way, so the callback always runs on the main thread.
        main.post(() -> { if (ok) cb.onSuccess(msg); else cb.onError(msg); });
    }
}
