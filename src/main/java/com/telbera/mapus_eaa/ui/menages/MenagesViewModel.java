/*
 * Exposes the ménages list as LiveData from a DAO query that depends on the search text and six
 * location filters held in AppState. Nested switchMaps rebuild the query whenever any of these
 * values changes. A change to an outer source, such as the search, rebuilds every inner level,
 * while a change to the zone rebuilds only the last. Before the query, null strings become "" and
 * the zone text is parsed to an int, with -1 when it is blank or not a number.
 */
package com.telbera.mapus_eaa.ui.menages;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.model.MenageInfo;
import com.telbera.mapus_eaa.utils.AppState;

import java.util.List;

public class MenagesViewModel extends AndroidViewModel {

    /**
     * Starts as "" so that the chain can emit before any typing.
     */
    public final MutableLiveData<String> recherche = new MutableLiveData<>("");
    public final LiveData<List<MenageInfo>> menages;
    private final AppDatabase db;

    public MenagesViewModel(@NonNull Application app) {
        super(app);
        db = AppDatabase.getInstance(app);
        AppState state = AppState.get();

        // switchMap calls its function only once its source holds a value, so the query runs only
        // after the search and every one of the six filters have a value.
        menages = Transformations.switchMap(recherche, q ->
                Transformations.switchMap(state.filtreDistrict, district ->
                        Transformations.switchMap(state.filtreRegion, region ->
                                Transformations.switchMap(state.filtreDepartement, departement ->
                                        Transformations.switchMap(state.filtreSousPrefecture, sousPrefecture ->
                                                Transformations.switchMap(state.filtreLocalite, localite ->
                                                        Transformations.switchMap(state.filtreZd, zdStr ->
                                                                        db.joinDao().getMenagesFiltered(
                                                                                nvl(district), nvl(region), nvl(departement),
                                                                                nvl(sousPrefecture), nvl(localite),
                                                                                zdOuMoinsUn(zdStr), nvl(q)
                                                                        )

                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Turns null into "" so that the DAO never receives null for these text filters.
     */
    private String nvl(String s) { return s == null ? "" : s; }

    /**
     * For example, " 12 " gives 12, while null, "" or "abc" give -1.
     */
    private int zdOuMoinsUn(String zd) {
        if (zd == null || zd.trim().isEmpty()) return -1;
        try { return Integer.parseInt(zd.trim()); } catch (NumberFormatException e) { return -1; }
    }
}
