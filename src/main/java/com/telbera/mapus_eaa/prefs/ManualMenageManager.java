/*
 * Persists one flag allowing manual household entry in the private ManualMenagePrefs file; it
 * reads false until setEnabled stores a value.
 */
package com.telbera.mapus_eaa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Autorise la saisie manuelle de ménages (désactivée par défaut). */
public class ManualMenageManager {
    private final SharedPreferences sp;
    public ManualMenageManager(Context ctx) {
        sp = ctx.getSharedPreferences("ManualMenagePrefs", Context.MODE_PRIVATE);
    }
    public void    setEnabled(boolean v) { sp.edit().putBoolean("enabled", v).apply(); }
    public boolean isEnabled()           { return sp.getBoolean("enabled", false); }
}
