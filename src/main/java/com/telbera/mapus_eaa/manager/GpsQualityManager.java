package com.telbera.mapus_eaa.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Gère les informations et évènements liés à la qualité GPS de l'appareil :
 * nombre de satellites visibles, feedback vibrant par niveau de précision,
 * et signalement d'un nombre insuffisant de satellites.
 */
public class GpsQualityManager {

    // -----------------------------------------------------------------------
    // Constantes
    // -----------------------------------------------------------------------

    /** Délai minimum entre deux signalements d'absence de satellites (ms). */
    private static final long NO_SAT_VIB_INTERVAL = 5_000L;

    // Patterns de vibration
    // Format : [silence_ms, vibration_ms, silence_ms, vibration_ms, ...]
    private static final long[] VIB_ACCEPT      = {0, 40};
    private static final long[] VIB_DEGRADE     = {0, 60, 80, 60};
    private static final long[] VIB_REJECT      = {0, 200};
    private static final long[] VIB_NO_SAT      = {0, 300, 100, 300, 100, 300};

    // -----------------------------------------------------------------------
    // Type public
    // -----------------------------------------------------------------------

    /**
     * Niveau de qualité d'un point — détermine le feedback vibrant.
     */
    public enum PointResult {
        /** Nouveau point accepté et enregistré. */
        ACCEPT,
        /** Point dégradé (précision insuffisante) — enregistré mais signalé. */
        DEGRADE,
        /** Point rejeté. */
        REJECT
    }

    // -----------------------------------------------------------------------
    // LiveData : nombre de satellites
    // -----------------------------------------------------------------------

    /** Données utiles partagées avec l'UI. */
    public static class SatInfo {
        /** Nombre de satellites utilisés dans le fix. */
        public final int used;
        /** Nombre total de satellites détectés par le récepteur GPS. */
        public final int total;
        /** Texte prêt à afficher, ex : "8/12 sat · Bon". */
        public final String label;
        /** Niveau de qualité : 2 = bon (≥ 6 sat), 1 = moyen (4-5 sat), 0 = faible. */
        public final int level;

        /**
         * The level depends only on used satellites, not total. Note that the argument order is
         * (total, used).
         */
        SatInfo(int total, int used) {
            this.total = total;
            this.used  = used;
            if (used >= 6) {
                level = 2;
                label = used + "/" + total + " sat · Bon";
            } else if (used >= 4) {
                level = 1;
                label = used + "/" + total + " sat · Moyen";
            } else {
                level = 0;
                label = used + "/" + total + " sat · Faible";
            }
        }

        /**
         * The initial state shows "0/0 sat · Faible" with level 0.
         */
        static SatInfo empty() { return new SatInfo(0, 0); }
    }

    /**
     * Starting with an empty SatInfo means observers never receive null before the first status.
     */
    private final MutableLiveData<SatInfo> satInfo = new MutableLiveData<>(SatInfo.empty());

    // -----------------------------------------------------------------------
    // Champs internes
    // -----------------------------------------------------------------------

    private final Context ctx;
    private final LocationManager lm;
    private final Vibrator vibrator;
    private boolean started = false;
    private long lastNoSatVibTime = 0;

    // Callback GNSS (API 24+)
    private GnssStatus.Callback gnssCallback;
    // Listener GPS legacy (API < 24)
    private GpsStatus.Listener gpsLegacyListener;

    // -----------------------------------------------------------------------
    // Constructeur
    // -----------------------------------------------------------------------

    public GpsQualityManager(Context ctx) {
        // Keeping only the application context means the manager does not hold on to an Activity.
        this.ctx = ctx.getApplicationContext();
        this.lm  = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

        // Initialisation compatible toutes versions Android
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vm = (VibratorManager)
                    ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            // vibrator may stay null here. vibrate() checks for that.
            this.vibrator = vm != null ? vm.getDefaultVibrator() : null;
        } else {
            @SuppressWarnings("deprecation")
            Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            this.vibrator = v;
        }
    }

    // -----------------------------------------------------------------------
    // Cycle de vie
    // -----------------------------------------------------------------------

    /**
     * Démarre l'écoute des informations satellites.
     * Dispatche sur GnssStatus.Callback (API 24+) ou GpsStatus.Listener (legacy).
     */
    @SuppressLint("MissingPermission")
    public void start() {
        // Calling start() twice registers only once. Without a LocationManager, started stays
        // false.
        if (started || lm == null) return;
        // started is set before registering and cleared again if registration throws
        // SecurityException, so a later start() can retry.
        started = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    int used = 0, total = 0;
                    // total counts every reported satellite, and used counts only those in the
                    // fix.
                    for (int i = 0; i < status.getSatelliteCount(); i++) {
                        if (status.usedInFix(i)) used++;
                        total++;
                    }
                    // postValue may be called from any thread. If several posts happen before the
                    // main thread runs, only the last one is delivered.
                    satInfo.postValue(new SatInfo(total, used));
                    // Signalement vibré d'un nombre insuffisant de satellites
                    if (used < 3) {
                        long now = System.currentTimeMillis();
                        // lastNoSatVibTime starts at 0, so the first alert fires immediately.
                        if (now - lastNoSatVibTime > NO_SAT_VIB_INTERVAL) {
                            vibrate(VIB_NO_SAT);
                            lastNoSatVibTime = now;
                        }
                    }
                }
            };
            try {
                lm.registerGnssStatusCallback(gnssCallback, null);
            } catch (SecurityException ignored) {
                // Permission de localisation requise
                started = false;
            }
        } else {
            // API < 24 : via GpsStatus (plus ancien)
            gpsLegacyListener = event -> {
                if (event != GpsStatus.GPS_EVENT_SATELLITE_STATUS) return;
                try {
                    // The legacy path rereads the whole status on each satellite event and ignores
                    // other event types.
                    GpsStatus status = lm.getGpsStatus(null);
                    if (status == null) return;
                    int used = 0, total = 0;
                    for (GpsSatellite sat : status.getSatellites()) {
                        total++;
                        if (sat.usedInFix()) used++;
                    }
                    satInfo.postValue(new SatInfo(total, used));
                } catch (SecurityException ignored) {}
            };
            try {
                lm.addGpsStatusListener(gpsLegacyListener);
            } catch (SecurityException ignored) {
                started = false;
            }
        }
    }

    /** Arrête l'écoute. */
    public void stop() {
        if (!started) return;
        // started is cleared before unregistering, and any failure during removal is ignored.
        started = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && gnssCallback != null) {
                lm.unregisterGnssStatusCallback(gnssCallback);
            } else if (gpsLegacyListener != null) {
                lm.removeGpsStatusListener(gpsLegacyListener);
            }
        } catch (Exception ignored) {}
    }

    // -----------------------------------------------------------------------
    // LiveData public
    // -----------------------------------------------------------------------

    /** Informations satellites à observer pour mettre à jour l'UI. */
    public LiveData<SatInfo> getSatInfo() { return satInfo; }

    // -----------------------------------------------------------------------
    // Feedback de point
    // -----------------------------------------------------------------------

    /**
     * Joue le feedback vibrant correspondant au résultat d'un point.
     *
     * @param accuracyMeters  Précision du point (non utilisée)
     * @param result          Résultat calculé par l'appelant
     */
    public void onPointReceived(float accuracyMeters, PointResult result) {
        // accuracyMeters is not read. The pattern depends only on result.
        switch (result) {
            case ACCEPT:  vibrate(VIB_ACCEPT);  break;
            case DEGRADE: vibrate(VIB_DEGRADE); break;
            case REJECT:  vibrate(VIB_REJECT);  break;
        }
    }

    // -----------------------------------------------------------------------
    // Utilitaires internes
    // -----------------------------------------------------------------------

    @SuppressWarnings("deprecation")
    private void vibrate(long[] pattern) {
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // amplitudes : 0 (silence) / -1 (amplitude par défaut)
            long[] timings = new long[pattern.length];
            int[]  amps    = new int[pattern.length];
            for (int i = 0; i < pattern.length; i++) {
                timings[i] = pattern[i];
                // Amplitude 0 on even indices and −1 (the default amplitude) on odd indices
                // reproduce the silence/vibration pattern.
                amps[i]    = (i % 2 == 0) ? 0 : VibrationEffect.DEFAULT_AMPLITUDE;  // pairs=silence, impairs=vibration
            }
            // A repeat index of −1 plays the waveform once.
            vibrator.vibrate(VibrationEffect.createWaveform(timings, amps, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }
}
