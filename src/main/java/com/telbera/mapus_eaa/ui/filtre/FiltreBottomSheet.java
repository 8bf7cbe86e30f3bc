/*
 * Shows a bottom sheet where the user narrows a six-level location filter: district, region,
 * département, sous-préfecture, localité and ZD, each filled from database values that depend on
 * the levels above. Draft choices live in six string fields seeded from AppState, and an empty
 * string means "Tout" (no filter). Each load method queries its level on a new thread, fills its
 * spinner on the UI thread through runUI, and loads the next level once a value is set. Picking a
 * value clears every deeper draft and spinner. Apply publishes the drafts to AppState and
 * FilterPreferenceManager, reset publishes empty strings to both, and each then dismisses.
 */
package com.telbera.mapus_eaa.ui.filtre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.databinding.BottomsheetFiltreBinding;
import com.telbera.mapus_eaa.prefs.FilterPreferenceManager;
import com.telbera.mapus_eaa.utils.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FiltreBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "FiltreBottomSheet";
    private BottomsheetFiltreBinding b;
    private AppDatabase db;

    /**
     * Draft selections, edited freely while the sheet is open and copied out only by apply; an
     * empty value at one level keeps every deeper level empty.
     */
    private String tmpD = "", tmpR = "", tmpDept = "", tmpSp = "", tmpLoc = "", tmpZd = "";

    @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle s) {
        b = BottomsheetFiltreBinding.inflate(i, c, false);
        return b.getRoot();
    }

    @Override public void onViewCreated(View v, Bundle s) {
        super.onViewCreated(v, s);
        db = AppDatabase.getInstance(requireContext());
        AppState st = AppState.get();

        // nvl turns a null filter value into "", so the isEmpty checks in the load methods can run
        // on every draft.
        tmpD = nvl(st.filtreDistrict.getValue());
        tmpR = nvl(st.filtreRegion.getValue());
        tmpDept = nvl(st.filtreDepartement.getValue());
        tmpSp = nvl(st.filtreSousPrefecture.getValue());
        tmpLoc = nvl(st.filtreLocalite.getValue());
        tmpZd = nvl(st.filtreZd.getValue());

        // Tous les spinners enfants commencent vides
        setEmpty(b.spinnerRegion);
        setEmpty(b.spinnerDepartement);
        setEmpty(b.spinnerSousPrefecture);
        setEmpty(b.spinnerLocalite);
        setEmpty(b.spinnerZd);

        // Starts the cascade. A restored district then loads regions, a restored region loads
        // départements, and so on, so a saved path is rebuilt one level at a time.
        loadDistricts();

        // Reset empties the drafts, the shared filter values and the saved preferences together,
        // so the cleared state also survives a restart.
        b.btnResetFilters.setOnClickListener(vv -> {
            tmpD = ""; tmpR = ""; tmpDept = ""; tmpSp = ""; tmpLoc = ""; tmpZd = "";
            AppState s2 = AppState.get();
            s2.filtreDistrict.setValue("");
            s2.filtreRegion.setValue("");
            s2.filtreDepartement.setValue("");
            s2.filtreSousPrefecture.setValue("");
            s2.filtreLocalite.setValue("");
            s2.filtreZd.setValue("");
            // Effacer aussi les préférences persistées
            new FilterPreferenceManager(requireContext())
                    .save("", "", "", "", "", "");
            dismiss();
        });

        // Apply is the only place the drafts reach AppState. Dismissing any other way drops the
        // edits made in this sheet.
        b.btnApply.setOnClickListener(vv -> {
            AppState s2 = AppState.get();
            s2.filtreDistrict.setValue(tmpD);
            s2.filtreRegion.setValue(tmpR);
            s2.filtreDepartement.setValue(tmpDept);
            s2.filtreSousPrefecture.setValue(tmpSp);
            s2.filtreLocalite.setValue(tmpLoc);
            s2.filtreZd.setValue(tmpZd);
            // Persister aussi les filtres sélectionnés (Tout = "")
            new FilterPreferenceManager(requireContext())
                    .save(tmpD, tmpR, tmpDept, tmpSp, tmpLoc, tmpZd);
            dismiss();
        });
    }

    private void loadDistricts() {
        new Thread(() -> {
            // The DAO call is synchronous, so it runs on this worker thread and the spinner update
            // is posted back with runUI.
            List<String> list = db.menageDao().getDistrictsSync();
            runUI(() -> {
                spinLevel(b.spinnerDistrict, list, tmpD, val -> {
                    // A new district makes every lower choice invalid, so those drafts are cleared
                    // and their spinners reset before the regions are fetched. Choosing "Tout"
                    // gives an empty val, which leaves them empty.
                    tmpD = val; tmpR = ""; tmpDept = ""; tmpSp = ""; tmpLoc = ""; tmpZd = "";
                    setEmpty(b.spinnerRegion);
                    setEmpty(b.spinnerDepartement);
                    setEmpty(b.spinnerSousPrefecture);
                    setEmpty(b.spinnerLocalite);
                    setEmpty(b.spinnerZd);
                    if (!tmpD.isEmpty()) loadRegions();
                });
                // Restoring a saved district does not fire the listener, because spinLevel selects
                // without notifying, so the next level is loaded here explicitly.
                if (!tmpD.isEmpty()) loadRegions();
            });
        }).start();
    }

    private void loadRegions() {
        if (tmpD.isEmpty()) { runUI(() -> setEmpty(b.spinnerRegion)); return; }
        // The district at query time is kept so the result can be matched against the draft when
        // it arrives.
        final String d = tmpD;
        new Thread(() -> {
            List<String> list = db.menageDao().getRegionsSync(d);
            runUI(() -> {
                if (!d.equals(tmpD)) return; // district changed since this query started
                spinLevel(b.spinnerRegion, list, tmpR, val -> {
                    tmpR = val; tmpDept = ""; tmpSp = ""; tmpLoc = ""; tmpZd = "";
                    setEmpty(b.spinnerDepartement);
                    setEmpty(b.spinnerSousPrefecture);
                    setEmpty(b.spinnerLocalite);
                    setEmpty(b.spinnerZd);
                    if (!tmpR.isEmpty()) loadDepts();
                });
                if (!tmpR.isEmpty()) loadDepts();
            });
        }).start();
    }

    private void loadDepts() {
        if (tmpR.isEmpty()) { runUI(() -> setEmpty(b.spinnerDepartement)); return; }
        new Thread(() -> {
            // The query reads the current district and region drafts, and each deeper level adds
            // one more parent value to its filter.
            List<String> list = db.menageDao().getDepartementsSync(tmpD, tmpR);
            runUI(() -> {
                spinLevel(b.spinnerDepartement, list, tmpDept, val -> {
                    tmpDept = val; tmpSp = ""; tmpLoc = ""; tmpZd = "";
                    setEmpty(b.spinnerSousPrefecture);
                    setEmpty(b.spinnerLocalite);
                    setEmpty(b.spinnerZd);
                    if (!tmpDept.isEmpty()) loadSp();
                });
                if (!tmpDept.isEmpty()) loadSp();
            });
        }).start();
    }

    private void loadSp() {
        if (tmpDept.isEmpty()) { runUI(() -> setEmpty(b.spinnerSousPrefecture)); return; }
        new Thread(() -> {
            List<String> list = db.menageDao().getSousPrefecturesSync(tmpD, tmpR, tmpDept);
            runUI(() -> {
                spinLevel(b.spinnerSousPrefecture, list, tmpSp, val -> {
                    tmpSp = val; tmpLoc = ""; tmpZd = "";
                    setEmpty(b.spinnerLocalite);
                    setEmpty(b.spinnerZd);
                    if (!tmpSp.isEmpty()) loadLoc();
                });
                if (!tmpSp.isEmpty()) loadLoc();
            });
        }).start();
    }

    private void loadLoc() {
        if (tmpSp.isEmpty()) { runUI(() -> setEmpty(b.spinnerLocalite)); return; }
        new Thread(() -> {
            List<String> list = db.menageDao().getLocalitesSync(tmpD, tmpR, tmpDept, tmpSp);
            runUI(() -> {
                spinLevel(b.spinnerLocalite, list, tmpLoc, val -> {
                    tmpLoc = val; tmpZd = "";
                    setEmpty(b.spinnerZd);
                    if (!tmpLoc.isEmpty()) loadZd();
                });
                if (!tmpLoc.isEmpty()) loadZd();
            });
        }).start();
    }

    private void loadZd() {
        if (tmpLoc.isEmpty()) { runUI(() -> setEmpty(b.spinnerZd)); return; }
        new Thread(() -> {
            // ZD values come back as integers and are turned into strings, so the saved tmpZd text
            // can be matched against them in spinLevel.
            List<Integer> zds = db.menageDao().getZdsSync(tmpD, tmpR, tmpDept, tmpSp, tmpLoc);
            List<String> zdsStr = new ArrayList<>();
            for (Integer z : zds) zdsStr.add(String.valueOf(z));
            // ZD is the last level, so its callback only records the value and loads nothing below
            // it.
            runUI(() -> spinLevel(b.spinnerZd, zdsStr, tmpZd, val -> tmpZd = val));
        }).start();
    }

    // ── Spinner vide ──────────────────────────────────────────────────
    // On initialise le spinner avec un item placeholder
    // et on supprime le listener pour éviter tout déclenchement de callback.
    private void setEmpty(Spinner sp) {
        ArrayAdapter<String> ad = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item,
                Collections.singletonList("— Choisir —"));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(ad);
        sp.setSelection(0, false);          // restaure sans déclencher le listener
        sp.setOnItemSelectedListener(null); // supprime le listener résiduel
    }

    // ── Spinner standard ─────────────────────────────────────────────
    // "Tout" en position 0, valeurs DB à partir de position 1.
    // setSelection(savedIndex, false) évite de détruire les enfants
    // lors de la restauration d'une valeur déjà choisie.
    private void spinLevel(Spinner sp, List<String> items, String current, ValCb cb) {
        // "Tout" takes position 0 and database values start at 1, so an empty current value maps
        // to position 0 and position 0 maps back to "".
        List<String> all = new ArrayList<>();
        all.add("Tout");
        if (items != null) all.addAll(items);

        ArrayAdapter<String> ad = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, all);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(ad);

        // Retrouver l'index de la valeur actuelle (index 0 = "Tout" si aucune)
        int sel = 0;
        // The match ignores case. If the saved value is not in the new list, position 0 ("Tout")
        // is shown.
        if (current != null && !current.isEmpty())
            for (int i = 1; i < all.size(); i++)
                if (all.get(i).equalsIgnoreCase(current)) { sel = i; break; }
        // Dernière position notifiée, pour ignorer les callbacks sans changement
        final int[] lastPos = {sel};

        // Restaurer la sélection SANS déclencher le listener
        sp.setSelection(sel, false);

        // The listener is attached after the silent setSelection, so restoring a selection does
        // not clear the levels below it.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
                if (pos == lastPos[0]) return; // ignorer les callbacks de restauration
                lastPos[0] = pos;
                // For example, with ["Tout", "Abidjan", "Yamoussoukro"], position 0 sends "" and
                // position 2 sends "Yamoussoukro".
                cb.on(pos == 0 ? "" : (String) p.getItemAtPosition(pos));
            }
            @Override
            public void onNothingSelected(AdapterView<?> p) {}
        });
    }

    /**
     * Every background load returns its result through this method, so late results never touch a
     * closed screen.
     */
    private void runUI(Runnable r) {
        // The posted work is skipped once the activity is gone or finishing, or the view is gone.
        if (getActivity() != null && !requireActivity().isFinishing())
            requireActivity().runOnUiThread(() -> { if (b != null) r.run(); });
    }

    private String nvl(String s) { return s != null ? s : ""; }

    /**
     * Clearing the binding makes runUI drop any query result that arrives after the view is
     * destroyed.
     */
    @Override public void onDestroyView() { super.onDestroyView(); b = null; }

    /**
     * Receives "" for "Tout" or the text of the chosen item.
     */
    interface ValCb { void on(String value); }
}
