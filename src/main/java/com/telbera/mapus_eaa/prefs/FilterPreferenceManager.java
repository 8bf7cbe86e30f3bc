/*
 * Persists the last chosen location filter as six strings, from district down to zd. The getters
 * return "" for any value that was never saved.
 */
package com.telbera.mapus_eaa.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FilterPreferenceManager {
    private static final String PREF = "filter_prefs";
    private final SharedPreferences sp;
    public FilterPreferenceManager(Context ctx) {
        sp = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
    /**
     * On Android, putString with null removes that key, so passing null for a level makes its
     * getter fall back to "".
     */
    public void save(String district, String region, String dept,
                     String sousPref, String loc, String zd) {
        sp.edit()
                .putString("district",    district)
                .putString("region",      region)
                .putString("departement", dept)
                .putString("sous_pref",   sousPref)
                .putString("localite",    loc)
                .putString("zd",          zd)
                .apply();
    }
    public String getDistrict()    { return nvl(sp.getString("district",    "")); }
    public String getRegion()      { return nvl(sp.getString("region",      "")); }
    public String getDepartement() { return nvl(sp.getString("departement", "")); }
    public String getSousPref()    { return nvl(sp.getString("sous_pref",   "")); }
    public String getLocalite()    { return nvl(sp.getString("localite",    "")); }
    public String getZd()          { return nvl(sp.getString("zd",          "")); }
    /**
     * Clears every key in filter_prefs at once, so all six getters then return "".
     */
    public void reset() { sp.edit().clear().apply(); }
    private String nvl(String s) { return s != null ? s : ""; }
}
