package com.telbera.mapus_eaa.sync;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.SyncLog;
import com.telbera.mapus_eaa.data.repository.CsdbBackupRepository;
import com.telbera.mapus_eaa.data.repository.PhotoSyncRepository;
import com.telbera.mapus_eaa.data.repository.SyncRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Cycle de synchronisation, en trois étapes (progression "etape") :
 *   "ALL"         → SyncRepository.syncAll (données)
 *   "PHOTOS"      → PhotoSyncRepository.syncPendingPhotos, avec son log "PHOTOS"
 *   "BACKUP_CSDB" → CsdbBackupRepository.backup
 *
 * doWork tourne hors du thread principal : il attend les callbacks que les repositories postent
 * sur le thread principal. Un échec de l'étape données fait réessayer le cycle plus tard.
 */
public class SyncWorker extends Worker {

    public static final String KEY_ETAPE = "etape";

    public SyncWorker(@NonNull Context ctx, @NonNull WorkerParameters params) {
        super(ctx, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context ctx = getApplicationContext();
        try {
            etape("ALL");
            Attente donnees = new Attente();
            new SyncRepository(ctx).syncAll(donnees);
            boolean donneesOk = donnees.attendre();

            etape("PHOTOS");
            syncPhotos(ctx);

            etape("BACKUP_CSDB");
            Attente sauvegarde = new Attente();
            new CsdbBackupRepository(ctx).backup(sauvegarde);
            sauvegarde.attendre();

            return donneesOk ? Result.success() : Result.retry();
        } catch (InterruptedException e) {
            return Result.retry();
        }
    }

    private void etape(String etape) {
        setProgressAsync(new Data.Builder().putString(KEY_ETAPE, etape).build());
    }

    /** Envoie les photos en attente et écrit le log "PHOTOS" (SUCCES, ERREUR ou VIDE). */
    private void syncPhotos(Context ctx) {
        AppDatabase db = AppDatabase.getInstance(ctx);
        SyncLog log = SyncLog.debut("PHOTOS", new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        log.sync_log_id = (int) db.syncLogDao().insert(log);
        long t0 = System.currentTimeMillis();

        new PhotoSyncRepository(ctx).syncPendingPhotos((sent, failed) -> {
            if (sent == 0 && failed == 0) {
                log.statut  = SyncLog.STATUT_VIDE;
                log.message = "Aucune photo en attente";
            } else if (sent == 0) {
                log.statut  = SyncLog.STATUT_ERREUR;
                log.message = "✗ " + failed + " photo(s) non envoyée(s)";
            } else {
                log.statut  = SyncLog.STATUT_SUCCES;
                log.message = "✓ " + sent + " photo(s) envoyée(s)"
                        + (failed > 0 ? " — " + failed + " échec(s)" : "");
            }
        });
        log.duree_ms = System.currentTimeMillis() - t0;
        db.syncLogDao().update(log);
    }

    /** Attend le callback (posté sur le thread principal) d'un repository asynchrone. */
    private static final class Attente
            implements SyncRepository.SyncCallback, CsdbBackupRepository.BackupCallback {
        private final CountDownLatch fin = new CountDownLatch(1);
        private volatile boolean ok;

        @Override public void onSuccess(String message) { ok = true; fin.countDown(); }
        @Override public void onError(String message)   { fin.countDown(); }

        boolean attendre() throws InterruptedException {
            fin.await();
            return ok;
        }
    }
}
