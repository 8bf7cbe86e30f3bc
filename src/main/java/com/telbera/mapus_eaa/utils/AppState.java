/*
 * Holds one shared set of observable filters, one per administrative level from district to ZD,
 * which callers reach through get(). hasFiltre and resume both treat a null or blank value as
 * unset, and resume joins the set levels in fixed order. reset clears only the six filters and
 * leaves donneesImportees as it is.
 */
package com.telbera.mapus_eaa.utils;

import androidx.lifecycle.MutableLiveData;

public class AppState {

    private static AppState INSTANCE;

    public final MutableLiveData<String> filtreDistrict   = new MutableLiveData<>("");
    public final MutableLiveData<String> filtreRegion     = new MutableLiveData<>("");
    public final MutableLiveData<String> filtreDepartement= new MutableLiveData<>("");
    public final MutableLiveData<String> filtreSousPrefecture = new MutableLiveData<>("");
    public final MutableLiveData<String> filtreLocalite      = new MutableLiveData<>("");
    public final MutableLiveData<String> filtreZd          = new MutableLiveData<>("");

    public final MutableLiveData<Long> donneesImportees = new MutableLiveData<>();

    private AppState() {}

    public static AppState get() {
        // Created on the first call; every later call returns the same instance.
        if (INSTANCE == null) INSTANCE = new AppState();
        return INSTANCE;
    }

    /**
     * LiveData.setValue must run on the main thread, so reset must be called from it; observers of
     * each filter are notified separately.
     */
    public void reset() {
        filtreDistrict.setValue("");
        filtreRegion.setValue("");
        filtreDepartement.setValue("");
        filtreSousPrefecture.setValue("");
        filtreLocalite.setValue("");
        filtreZd.setValue("");
    }

    public boolean hasFiltre() {
        return !empty(filtreDistrict.getValue())        ||
               !empty(filtreRegion.getValue())          ||
               !empty(filtreDepartement.getValue())     ||
               !empty(filtreSousPrefecture.getValue())  ||
               !empty(filtreLocalite.getValue())        ||
               !empty(filtreZd.getValue());
    }

    public String resume() {
        StringBuilder sb = new StringBuilder();
        ajouterNiveau(sb, filtreDistrict.getValue());
        ajouterNiveau(sb, filtreRegion.getValue());
        ajouterNiveau(sb, filtreDepartement.getValue());
        ajouterNiveau(sb, filtreSousPrefecture.getValue());
        ajouterNiveau(sb, filtreLocalite.getValue());
        ajouterNiveau(sb, filtreZd.getValue());
        // Example: district "D1" and localite "L2" set, others blank, gives "D1 › L2"; with none
        // set, "Toutes les zones".
        return sb.length() > 0 ? sb.toString() : "Toutes les zones";
    }

    private void ajouterNiveau(StringBuilder sb, String v) {
        if (!empty(v)) {
            if (sb.length() > 0) sb.append(" › ");
            sb.append(v);
        }
    }

    /**
     * Whitespace-only values count as empty, so "  " is not treated as a filter.
     */
    private boolean empty(String s) { return s == null || s.trim().isEmpty(); }
}
