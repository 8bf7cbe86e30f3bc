/*
 * Persists the GPS warm-up switch and mode in the private GpsWarmupPrefs file and maps the mode to
 * a polling interval from AppConstants. Warm-up reads as disabled and the mode as MOYEN until
 * values are stored.
 */
package com.telbera.mapus_eaa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbera.mapus_eaa.utils.AppConstants;

/** Préchauffage GPS : activé ou non, et sa fréquence (ELEVE, MOYEN, FAIBLE). */
public class GpsWarmupManager {
    public static final String MODE_ELEVE  = "ELEVE";
    public static final String MODE_MOYEN  = "MOYEN";
    public static final String MODE_FAIBLE = "FAIBLE";

    private final SharedPreferences sp;
    public GpsWarmupManager(Context ctx) {
        sp = ctx.getSharedPreferences("GpsWarmupPrefs", Context.MODE_PRIVATE);
    }
    public void    setEnabled(boolean v) { sp.edit().putBoolean("enabled", v).apply(); }
    public boolean isEnabled()           { return sp.getBoolean("enabled", false); }
    public void    setMode(String mode)  { sp.edit().putString("mode", mode).apply(); }
    public String  getMode()             { return sp.getString("mode", MODE_MOYEN); }

    /**
     * ELEVE and FAIBLE get their own intervals; MOYEN and any other stored string get the MOYEN
     * interval.
     */
    public long intervalMs() {
        switch (getMode()) {
            case MODE_ELEVE:  return AppConstants.GPS_WARMUP_INTERVAL_ELEVE_MS;
            case MODE_FAIBLE: return AppConstants.GPS_WARMUP_INTERVAL_FAIBLE_MS;
            default:          return AppConstants.GPS_WARMUP_INTERVAL_MOYEN_MS;
        }
    }
}
