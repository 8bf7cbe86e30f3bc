/*
 * Keeps the local PIN as a string under the key pin in the private PinPrefs file.
 */
package com.telbera.mapus_eaa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Code PIN local à 4 chiffres. */
public class PinManager {
    private final SharedPreferences sp;
    public PinManager(Context ctx) {
        sp = ctx.getSharedPreferences("PinPrefs", Context.MODE_PRIVATE);
    }
    public boolean hasPin()              { return sp.contains("pin"); }
    /**
     * Returns false for a null argument or when no PIN is stored; otherwise it is exact string
     * equality.
     */
    public boolean verify(String pin)    { return pin != null && pin.equals(sp.getString("pin", null)); }
    public void    setPin(String pin)    { sp.edit().putString("pin", pin).apply(); }
}
