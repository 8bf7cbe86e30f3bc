package com.telbera.mapus_eaa.sync;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.telbera.mapus_eaa.utils.AppConstants;

import java.util.concurrent.TimeUnit;

/**
 * Planifie la synchronisation (SyncWorker) avec WorkManager, toujours sous contrainte réseau.
 *
 *   schedulePeriodic()  → cycle automatique, travail unique "sync_periodic"
 *   triggerManualSync() → bouton "Synchroniser", travail unique "sync_pending"
 *   scheduleRetry()     → nouvel essai dès que le réseau revient, travail unique "sync_pending"
 *
 * "sync_pending" est observé par l'Accueil (ENQUEUED = en attente du réseau). La politique KEEP
 * laisse intact un cycle déjà en file ou en cours : SyncRepository appelle scheduleRetry depuis
 * le worker lui-même, qui se replanifie alors par Result.retry().
 */
public final class SyncScheduler {

    public static final String WORK_PENDING  = "sync_pending";
    public static final String WORK_PERIODIC = "sync_periodic";

    private SyncScheduler() {}

    public static void schedulePeriodic(Context ctx) {
        PeriodicWorkRequest req = new PeriodicWorkRequest.Builder(
                SyncWorker.class, AppConstants.SYNC_PERIOD_MIN, TimeUnit.MINUTES)
                .setConstraints(reseau())
                .build();
        WorkManager.getInstance(ctx.getApplicationContext())
                .enqueueUniquePeriodicWork(WORK_PERIODIC, ExistingPeriodicWorkPolicy.KEEP, req);
    }

    public static void triggerManualSync(Context ctx) {
        enqueuePending(ctx);
    }

    public static void scheduleRetry(Context ctx) {
        enqueuePending(ctx);
    }

    private static void enqueuePending(Context ctx) {
        OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(SyncWorker.class)
                .setConstraints(reseau())
                .build();
        WorkManager.getInstance(ctx.getApplicationContext())
                .enqueueUniqueWork(WORK_PENDING, ExistingWorkPolicy.KEEP, req);
    }

    private static Constraints reseau() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
    }
}
