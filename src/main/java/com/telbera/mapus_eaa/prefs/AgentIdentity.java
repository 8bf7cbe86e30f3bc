/*
 * Keeps the agent's numeric code and name in application-wide preferences, and ApiClient's
 * interceptor reads them on every request.
 */
package com.telbera.mapus_eaa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AgentIdentity {
    private final SharedPreferences sp;
    public AgentIdentity(Context ctx) {
        sp = ctx.getApplicationContext()
                .getSharedPreferences("AgentIdentityPrefs", Context.MODE_PRIVATE);
    }
    public void save(int code, String nom) {
        sp.edit().putInt("code", code).putString("nom", nom != null ? nom : "").apply();
    }
    /**
     * Returns code 0 and name "" until save runs; save stores a null name as "".
     */
    public int    code() { return sp.getInt("code", 0); }
    public String nom()  { return sp.getString("nom", ""); }
}
