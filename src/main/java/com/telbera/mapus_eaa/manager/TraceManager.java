package com.telbera.mapus_eaa.manager;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbera.mapus_eaa.prefs.PasPasManager;
import com.telbera.mapus_eaa.prefs.PrecisionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Holds the point trace being recorded, its per-point degraded flags, the recording state and the
 * feedback messages. LiveData values are set with setValue, so calls belong on the main thread.
 */
public class TraceManager {

    public enum TraceState {NEW_TRACE, TRACING, PAUSED, STOPPED, EDIT_TRACE, RESTORE_CONTINUE}

    // délai sans point accepté avant d'afficher le message « trop proche »
    private static final long STALL_SANS_POINT_MS = 4000;
    /**
     * A single timestamp throttles every message type, so at most one message appears every 3 s,
     * whatever its kind.
     */
    private static final long MSG_INTERVAL = 3000;
    // angle entre 2 segments < 15° → message angle faible (point accepté)
    private static final double ANGLE_MIN_DEG = 15.0;
    // seuil de rejet = FACTEUR_DEGRADE × seuil de précision
    private static final float FACTEUR_DEGRADE = 2.0f;

    // ── LiveData ──────────────────────────────────────────────────────────────
    private final MutableLiveData<GeoPoint> currentPosition = new MutableLiveData<>();
    private final MutableLiveData<Float> currentAccuracy = new MutableLiveData<>(0f);
    private final MutableLiveData<List<GeoPoint>> tracePoints = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<TraceState> traceState = new MutableLiveData<>(TraceState.NEW_TRACE);
    /**
     * Message de feedback à afficher — null = rien à afficher
     */
    private final MutableLiveData<String> traceMessage = new MutableLiveData<>();
    /**
     * This changes only through updateSatelliteCount.
     */
    private final MutableLiveData<Integer> satelliteLiveData = new MutableLiveData<>(0);

    // ── État interne ──────────────────────────────────────────────────────────
    private boolean isTracing = false;
    private float lastAccuracy = 0f;
    private long lastMsgTime = 0;
    private long lastPointAcceptedTime = 0;
    private int satelliteCount = 0;
    /**
     * Formats with one decimal, for example 12.34 gives 12.3, using the default locale's decimal
     * separator.
     */
    private final DecimalFormat df = new DecimalFormat("0.0");

    // parallèle à tracePoints : true si point dégradé (qualité GPS insuffisante, mais enregistré)
    private final List<Boolean> degradedFlags = new ArrayList<>();

    // Compteur des points rejetés — observable pour mettre à jour l'UI
    private int rejectedCount = 0;
    private final MutableLiveData<Integer> rejectedCountLive = new MutableLiveData<>(0);

    private final PrecisionManager precisionManager;
    private final PasPasManager pasPasManager;
    private final Vibrator vibrator;

    // ─────────────────────────────────────────────────────────────────────────

    public TraceManager(Context context) {
        precisionManager = new PrecisionManager(context);
        pasPasManager = new PasPasManager(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    // ── Getters LiveData ──────────────────────────────────────────────────────

    public LiveData<GeoPoint> getCurrentPosition() {
        return currentPosition;
    }

    public LiveData<Float> getCurrentAccuracy() {
        return currentAccuracy;
    }

    public LiveData<List<GeoPoint>> getTracePoints() {
        return tracePoints;
    }

    public LiveData<TraceState> getTraceState() {
        return traceState;
    }

    public LiveData<String> getTraceMessage() {
        return traceMessage;
    }

    public LiveData<Integer> getSatelliteCount() {
        return satelliteLiveData;
    }

    public boolean isTracing() {
        return isTracing;
    }

    public float getLastAccuracy() {
        return lastAccuracy;
    }

    /**
     * Retourne la liste des flags dégradé (parallèle à getTracePoints()).
     */
    public List<Boolean> getDegradedFlags() {
        // Returns a copy, so callers cannot change the stored flags.
        return new ArrayList<>(degradedFlags);
    }

    /**
     * Nombre de points dégradés dans la session courante (enregistrés seulement).
     */
    public int countDegradedPoints() {
        int count = 0;
        for (Boolean d : degradedFlags) if (Boolean.TRUE.equals(d)) count++;
        return count;
    }

    /**
     * Nombre de points rejetés dans la session courante — observer pour mise à jour UI.
     */
    public LiveData<Integer> getRejectedCount() {
        return rejectedCountLive;
    }

    /**
     * Valeur courante du compteur de points rejetés.
     */
    public int getRejectedCountValue() {
        // Reads the LiveData value, not the rejectedCount field.
        Integer v = rejectedCountLive.getValue();
        return v != null ? v : 0;
    }

    /**
     * Seuil de précision d'enregistrement actuel (mètres). Les points dont la précision
     * dépasse ce seuil mais reste ≤ 2× ce seuil sont enregistrés comme « dégradés ».
     */
    public float getSeuilPrecisionActuel() {
        return precisionManager.get();
    }

    /**
     * Seuil d'acceptation absolue (mètres) = 2× seuil de précision. Au-delà de ce seuil,
     * un point est complètement rejeté (non enregistré).
     */
    public float getSeuilRejetActuel() {
        // For example, a 5 m precision threshold gives a 10 m rejection threshold.
        return precisionManager.get() * FACTEUR_DEGRADE;
    }

    /**
     * À appeler si la source peut fournir un nombre de satellites.
     */
    public void updateSatelliteCount(int count) {
        satelliteCount = count;
        satelliteLiveData.setValue(count);
    }

    // ── Transitions d'état ────────────────────────────────────────────────────

    public void initNewTrace() {
        isTracing = false;
        // Resets points, flags and the rejection count. lastMsgTime is not reset.
        tracePoints.setValue(new ArrayList<>());
        degradedFlags.clear();
        rejectedCount = 0;
        rejectedCountLive.setValue(0);
        traceState.setValue(TraceState.NEW_TRACE);
    }

    /**
     * Unlike initNewTrace, this keeps the existing points and flags.
     */
    public void initEditTrace() {
        isTracing = false;
        traceState.setValue(TraceState.EDIT_TRACE);
    }

    public void initRestoreContinue() {
        isTracing = false;
        traceState.setValue(TraceState.RESTORE_CONTINUE);
    }

    public void startTracing() {
        isTracing = true;
        // Restarting the stall clock delays the "too close" message by 4 s after recording starts.
        lastPointAcceptedTime = System.currentTimeMillis();
        traceState.setValue(TraceState.TRACING);
    }

    public void pauseTracing() {
        isTracing = false;
        traceState.setValue(TraceState.PAUSED);
    }

    public void stopTracing() {
        isTracing = false;
        traceState.setValue(TraceState.STOPPED);
        vibratePattern(new long[]{0, 80, 60, 80, 60, 200});
    }

    /**
     * Injecte des points manuellement.
     */
    public void setManualPoints(List<GeoPoint> pts) {
        // Existing flags are kept by position. Extra points are marked not degraded, and surplus
        // flags are dropped from the end.
        tracePoints.setValue(pts);
        // Les flags sont ajustés à la taille de la liste ; les nouveaux points sont non-dégradés
        while (degradedFlags.size() < pts.size()) degradedFlags.add(Boolean.FALSE);
        while (degradedFlags.size() > pts.size())
            degradedFlags.remove(degradedFlags.size() - 1);
    }

    // ── Annulation du dernier point ───────────────────────────────────────────

    /**
     * Supprime le dernier point de la trace.
     * Retourne le point supprimé, ou null s'il n'y a rien à supprimer.
     */
    public GeoPoint undoLastPoint() {
        // Works on a copy, then publishes it, so observers receive a new list instead of a mutated
        // one.
        List<GeoPoint> pts = safe();
        if (pts.isEmpty()) return null;
        GeoPoint removed = pts.remove(pts.size() - 1);
        // The guard covers flags shorter than the point list.
        if (!degradedFlags.isEmpty())
            degradedFlags.remove(degradedFlags.size() - 1);
        tracePoints.setValue(pts);
        // Restarts the stall clock, so the "too close" message waits another 4 s.
        lastPointAcceptedTime = System.currentTimeMillis();
        vibrateShort(50);
        traceMessage.setValue("↩ Dernier point annulé (" + pts.size() + " points restants)");
        return removed;
    }

    // ── Ajout d'un point GNSS ─────────────────────────────────────────────────

    /**
     * Traite une nouvelle position GNSS :
     *
     * <ol>
     *   <li>Précision absolue (rejetMax = 2 × précision enregistrement) : REJET COMPLET
     *       si la précision est invalide ou dépasse ce seuil.</li>
     *   <li>Précision enregistrement (précisionMax) : les points dont la précision
     *       dépasse ce seuil mais reste ≤ rejetMax sont enregistrés mais marqués dégradés.</li>
     *   <li>Distance minimale : un point trop proche du précédent est ignoré.</li>
     *   <li>Angle faible avec les deux points précédents : message, point accepté.</li>
     * </ol>
     */
    public void addPoint(GeoPoint point, float accuracy) {
        if (!isTracing) return;

        lastAccuracy = accuracy;
        long now = System.currentTimeMillis();

        // Thresholds are read for every point, so preference changes apply at once.
        float precMax = precisionManager.get();           // seuil enregistrement (mètres)
        float pasPas = pasPasManager.get();           // distance minimale (mètres)
        float precMaxDegrade = precMax * FACTEUR_DEGRADE;  // seuil de rejet absolu

        currentPosition.setValue(point);
        currentAccuracy.setValue(accuracy);

        // ── 1. Rejet si précision invalide ou > seuil absolu (2× PrecMax) ────
        if (accuracy <= 0 || accuracy > precMaxDegrade) {
            if (now - lastMsgTime > MSG_INTERVAL) {
                traceMessage.setValue("🚫 Signal GPS très dégradé\n" +
                        "Précision : " + df.format(accuracy) + " m | Max : " + df.format(precMaxDegrade) + " m\n" +
                        "Attendez l'amélioration du signal");
                lastMsgTime = now;
                vibratePattern(new long[]{0, 400, 100, 400}); // double vibration : trop imprécis
            }
            // Rejections are counted even when the message is throttled.
            rejectedCount++;
            rejectedCountLive.setValue(rejectedCount);
            return;
        }

        // ── 2. Marqueur « dégradé » si précision > seuil enregistrement ──────
        // Ces points sont enregistrés mais marqués dégradés.
        boolean degrade = accuracy > precMax;

        List<GeoPoint> pts = safe();

        // ── 3. Rejet si immobile (trop proche du dernier point) ──────────────
        if (!pts.isEmpty()) {
            float[] r = new float[1];
            Location.distanceBetween(
                    pts.get(pts.size() - 1).getLatitude(), pts.get(pts.size() - 1).getLongitude(),
                    point.getLatitude(), point.getLongitude(), r);
            // A point that is too close is dropped whether degraded or not. It neither counts as
            // rejected nor resets the stall clock.
            if (r[0] < pasPas) {
                // Ne pas afficher l'alerte immobile pour un point dégradé
                if (!degrade) {
                    // --- message immobile ---
                    boolean alerte = (now - lastPointAcceptedTime > STALL_SANS_POINT_MS)
                            && (now - lastMsgTime > MSG_INTERVAL);
                    if (alerte) {
                        traceMessage.setValue("🚶 Trop proche\n" + df.format(r[0])
                                + " m | Requis : " + df.format(pasPas) + " m");
                        lastMsgTime = now;
                    }
                }
                return;
            }
        }

        // The degraded vibration plays only when the message is shown.
        if (degrade && now - lastMsgTime > MSG_INTERVAL) {
            traceMessage.setValue("⚠️ Précision insuffisante — point dégradé\n" +
                    "Actuelle : " + df.format(accuracy) + " m | Requise : ≤ " + df.format(precMax) + " m");
            lastMsgTime = now;
            vibratePattern(new long[]{0, 100, 80, 100}); // double vibration légère : dégradé mais accepté
        }

        // ── 4. Alerte angle faible : message, point accepté quand même
        if (pts.size() >= 2) {
            double angle = computeAngle(pts.get(pts.size() - 2), pts.get(pts.size() - 1), point);
            // 180° means a straight continuation and values near 0 mean an almost complete
            // reversal. Exactly 0 is not reported.
            if (angle < ANGLE_MIN_DEG && angle > 0 && (now - lastMsgTime > MSG_INTERVAL)) {
                traceMessage.setValue("📐 Angle très faible détecté (" + df.format(angle)
                        + "°)\nVérifiez que vous n'avez pas raté un coin");
                lastMsgTime = now;
            }
        }

        // ── Enregistrement du point ───────────────────────────────────────────
        lastPointAcceptedTime = now;
        pts.add(point);
        // Appending the flag alongside the point keeps both lists the same length.
        degradedFlags.add(degrade);
        // Un point accepté efface le message éventuellement affiché
        if (!degrade && lastMsgTime != now) traceMessage.setValue(null);

        tracePoints.setValue(pts);
        if (!degrade) vibrateShort(30); // vibration courte pour les points bons
    }

    /**
     * Point d'entrée compatible Location.
     */
    public void addLocation(Location location) {
        if (location == null) return;
        // Location accuracy is in metres. A value of 0 means none is known and leads to rejection.
        addPoint(new GeoPoint(location.getLatitude(), location.getLongitude()),
                location.getAccuracy());
    }

    // ── Géométrie ─────────────────────────────────────────────────────────────

    /**
     * Angle en b entre les segments (b→a) et (b→c), en degrés, dans [0, 180].
     */
    private double computeAngle(GeoPoint a, GeoPoint b, GeoPoint c) {
        // Longitude differences are scaled by the cosine of the latitude at b.
        double cosLat = Math.cos(Math.toRadians(b.getLatitude()));
        double ax = (a.getLongitude() - b.getLongitude()) * cosLat;
        double ay = a.getLatitude() - b.getLatitude();
        double cx = (c.getLongitude() - b.getLongitude()) * cosLat;
        double cy = c.getLatitude() - b.getLatitude();
        double dot = ax * cx + ay * cy;
        double cross = Math.abs(ax * cy - ay * cx);
        // Using the absolute cross product keeps the result in [0, 180]. For example,
        // perpendicular segments give 90.
        return Math.toDegrees(Math.atan2(cross, dot));
    }

    // ── Utilitaires ───────────────────────────────────────────────────────────

    @SuppressWarnings("deprecation")
    private void vibrateShort(long ms) {
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }

    @SuppressWarnings("deprecation")
    private void vibratePattern(long[] pattern) {
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of −1 plays the pattern once. Even entries are off and odd entries
            // are on.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }

    private List<GeoPoint> safe() {
        List<GeoPoint> l = tracePoints.getValue();
        // Always returns a fresh list, never the stored one, so callers change it and then publish
        // it with setValue.
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }
}
