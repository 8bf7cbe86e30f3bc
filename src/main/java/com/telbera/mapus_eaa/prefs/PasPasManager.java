/*
 * Stores one float setting under the key "paspas", falling back to AppConstants.GPS_PASPAS_DEFAULT
 * until set is called.
 */
package com.telbera.mapus_eaa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbera.mapus_eaa.utils.AppConstants;

public class PasPasManager {
    private final SharedPreferences sp;
    public PasPasManager(Context ctx) {
        sp = ctx.getSharedPreferences("PasPasPrefs", Context.MODE_PRIVATE);
    }
    public void  set(float v) { sp.edit().putFloat("paspas", v).apply(); }
    public float get()        { return sp.getFloat("paspas", AppConstants.GPS_PASPAS_DEFAULT); }
}
