/*
 * Stores the GPS precision setting as a float, falling back to AppConstants.GPS_PRECISION_DEFAULT
 * until set is called. apply() updates memory at once, so get sees a new value immediately.
 */
package com.telbera.mapus_eaa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbera.mapus_eaa.utils.AppConstants;

public class PrecisionManager {
    private final SharedPreferences sp;
    public PrecisionManager(Context ctx) {
        sp = ctx.getSharedPreferences("PrecisionPrefs", Context.MODE_PRIVATE);
    }
    public void  set(float v) { sp.edit().putFloat("precision", v).apply(); }
    public float get()        { return sp.getFloat("precision", AppConstants.GPS_PRECISION_DEFAULT); }
}
