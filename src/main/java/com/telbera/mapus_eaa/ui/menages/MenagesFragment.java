/*
 * Shows the ménages list and filters it on the device. The search text goes into the view model,
 * whose query result lands in menagesBruts. Each result, chip tap or resume then re-runs filtrer,
 * which filters by status (complete or to delimit), origin (imported or manual) and the
 * manual-mode setting. The filtered count and the count of interrupted traces, which is observed
 * on its own, build the header. A delete first counts the field work on a background thread and
 * only offers the confirm dialog when that count is zero.
 */
package com.telbera.mapus_eaa.ui.menages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.model.MenageInfo;
import com.telbera.mapus_eaa.databinding.FragmentMenagesBinding;
import com.telbera.mapus_eaa.prefs.ManualMenageManager;
import com.telbera.mapus_eaa.ui.champs.ChampsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenagesFragment extends Fragment {

    /**
     * A_DELIMITER keeps entries whose isComplet() is false, and COMPLETS keeps those whose
     * isComplet() is true.
     */
    private enum Statut { A_DELIMITER, COMPLETS }
    /**
     * TOUS keeps both origins, IMPORTES drops manual entries and MANUELS keeps only manual ones.
     */
    private enum Origine { TOUS, IMPORTES, MANUELS }

    /**
     * Non-null only between onCreateView and onDestroyView, so every method that touches views
     * checks it first.
     */
    private FragmentMenagesBinding binding;
    private MenagesViewModel viewModel;
    private MenagesAdapter adapter;

    private Statut  statutActif                  = Statut.A_DELIMITER;
    private Origine origineActive                = Origine.TOUS;
    /**
     * Read again in each onResume. While it is false, filtrer drops manual entries whatever origin
     * is selected.
     */
    private boolean manuelActif                  = false;
    /**
     * The last unfiltered query result, kept so that filters can be reapplied without a new query.
     * It is null before the first emission, and filtrer treats null as an empty list.
     */
    private List<MenageInfo> menagesBruts        = null;
    private int     nbTracesInterrompus          = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMenagesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(MenagesViewModel.class);

        // A row tap opens ChampsActivity through ouvrirChamps, and the row menu either edits by
        // cas_key or starts the delete check.
        adapter = new MenagesAdapter(this::ouvrirChamps, new MenagesAdapter.OnMenuAction() {
            @Override
            public void onEdit(MenageInfo m) {
                CreerMenageActivity.startEdit(requireContext(), m.cas_key);
            }

            @Override
            public void onDelete(MenageInfo m) {
                confirmerSuppression(m);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // Emits again after each search or location-filter change, replacing the raw list and
        // reapplying the local filters.
        viewModel.menages.observe(getViewLifecycleOwner(), list -> {
            menagesBruts = list;
            applyStatutFilter();
        });

        AppDatabase db = AppDatabase.getInstance(requireContext());

        // Observer le nb de tracés interrompus global
        db.traceHistoryParcelleDao()
                .countInterrupted()
                .observe(getViewLifecycleOwner(), count -> {
                    // A null count counts as zero. The header is rebuilt from the current raw list
                    // because this count arrives apart from the list.
                    nbTracesInterrompus = count != null ? count : 0;
                    // Refresh header avec le nouveau count
                    updateHeader(menagesBruts != null ? filtrer(menagesBruts).size() : 0);
                });
        // Gives the adapter the cas keys that have trace history, with null becoming an empty
        // list.
        db.traceHistoryParcelleDao()
                .getCasKeysWithHistory()
                .observe(getViewLifecycleOwner(), ids ->
                        adapter.setInterruptedIds(ids != null ? ids : java.util.Collections.emptyList()));
        // Recherche
        binding.etRecherche.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void afterTextChanged(Editable s) {}
            @Override
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                // Each keystroke sets the trimmed text, which makes the view model run its query
                // again.
                viewModel.recherche.setValue(s.toString().trim());
            }
        });
        binding.btnOuvrirFiltre.setOnClickListener(v ->
                new com.telbera.mapus_eaa.ui.filtre.FiltreBottomSheet()
                        .show(getParentFragmentManager(), "FiltreBottomSheet"));

        binding.btnHistoriqueMenages.setOnClickListener(v ->
                startActivity(new android.content.Intent(requireContext(),
                        com.telbera.mapus_eaa.ui.historique.HistoriqueActivity.class)));

        // Segmented : Statut
        binding.chipADelimiter.setOnClickListener(v -> selectStatut(Statut.A_DELIMITER));
        binding.chipComplets.setOnClickListener(v -> selectStatut(Statut.COMPLETS));

        binding.fabAjouterMenage.setOnClickListener(v ->
                CreerMenageActivity.startCreate(requireContext()));

        // Segmented : Origine
        binding.chipOrigineTous.setOnClickListener(v    -> selectOrigine(Origine.TOUS));
        binding.chipOrigineImportes.setOnClickListener(v -> selectOrigine(Origine.IMPORTES));
        binding.chipOrigineManuels.setOnClickListener(v  -> selectOrigine(Origine.MANUELS));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so that a setting changed elsewhere takes effect on return. It is
        // set before the binding check because filtrer depends on it.
        manuelActif = new ManualMenageManager(requireContext()).isEnabled();
        if (binding == null) return;
        binding.fabAjouterMenage.setVisibility(manuelActif ? View.VISIBLE : View.GONE);
        // Affichage de la row du segmented selon la config
        binding.rowFiltreOrigine.setVisibility(manuelActif ? View.VISIBLE : View.GONE);
        // Réinitialiser si importés seuls
        if (!manuelActif && origineActive != Origine.TOUS) {
            selectOrigine(Origine.TOUS); // réapplique le filtre
        } else {
            applyStatutFilter();
        }
    }

    /**
     * Stores the origin, gives only the chosen chip the active background and white text, resets
     * the other two, then refilters.
     */
    private void selectOrigine(Origine origine) {
        origineActive = origine;
        // Style des chips
        binding.chipOrigineTous.setBackgroundResource(
                origine == Origine.TOUS ? R.drawable.bg_segment_active : 0);
        binding.chipOrigineTous.setTextColor(
                requireContext().getColor(origine == Origine.TOUS
                        ? R.color.white : R.color.text_secondary));

        binding.chipOrigineImportes.setBackgroundResource(
                origine == Origine.IMPORTES ? R.drawable.bg_segment_active : 0);
        binding.chipOrigineImportes.setTextColor(
                requireContext().getColor(origine == Origine.IMPORTES
                        ? R.color.white : R.color.text_secondary));

        binding.chipOrigineManuels.setBackgroundResource(
                origine == Origine.MANUELS ? R.drawable.bg_segment_active : 0);
        binding.chipOrigineManuels.setTextColor(
                requireContext().getColor(origine == Origine.MANUELS
                        ? R.color.white : R.color.text_secondary));

        applyStatutFilter();
    }
    /**
     * The count query runs on a new thread, and its result decides between a blocking message and
     * a confirmation dialog.
     */
    private void confirmerSuppression(@NonNull MenageInfo menage) {
        AppDatabase db = AppDatabase.getInstance(requireContext());
        new Thread(() -> {
            int nb = db.joinDao().countParcellesAvecTravailTerrainByMenage(menage.cas_key);
            // The fragment may have been detached while the query ran, and getActivity() then
            // gives null.
            Activity activite = getActivity();
            if (activite == null) return;
            // Dialogs must be built on the UI thread, so the decision is posted there.
            activite.runOnUiThread(() -> {
                // Any parcel with a pourtour, carré or photo blocks deletion; for example, a count
                // of 1 shows the message and returns.
                if (nb > 0) {
                    showBlocking("Suppression impossible",
                            "Ce ménage a déjà du travail terrain enregistré (pourtour, carré ou photo) — il ne peut plus être supprimé.");
                    return;
                }
                new AlertDialog.Builder(requireContext())
                        .setTitle("Supprimer ce ménage ?")
                        .setMessage("Cette action est définitive.")
                        .setPositiveButton("Supprimer", (d, w) -> new Thread(() ->
                                db.menageDao().deleteManuel(menage.cas_key)).start())
                        .setNegativeButton("Annuler", null)
                        .show();
            });
        }).start();
    }


    /**
     * Works the same way as selectOrigine but for the two status chips.
     */
    private void selectStatut(Statut statut) {
        statutActif = statut;
        binding.chipADelimiter.setBackgroundResource(
                statut == Statut.A_DELIMITER ? R.drawable.bg_segment_active : 0);
        binding.chipADelimiter.setTextColor(
                requireContext().getColor(statut == Statut.A_DELIMITER
                        ? R.color.white : R.color.text_secondary));
        binding.chipComplets.setBackgroundResource(
                statut == Statut.COMPLETS ? R.drawable.bg_segment_active : 0);
        binding.chipComplets.setTextColor(
                requireContext().getColor(statut == Statut.COMPLETS
                        ? R.color.white : R.color.text_secondary));
        applyStatutFilter();
    }

    /**
     * Applies every local filter, not only status, through filtrer, then sends the result to the
     * adapter and shows its size in the header.
     */
    private void applyStatutFilter() {
        if (binding == null) return;
        List<MenageInfo> filtres = filtrer(menagesBruts);
        adapter.submitList(filtres);
        updateHeader(filtres.size());
    }

    /**
     * Checks run in order: manual mode, then origin, then status. For example, a manual complete
     * entry with manual mode on, origin TOUS and status COMPLETS is kept, but with status
     * A_DELIMITER it is dropped.
     */
    private List<MenageInfo> filtrer(List<MenageInfo> source) {
        if (source == null) return Collections.emptyList();
        List<MenageInfo> out = new ArrayList<>();
        for (MenageInfo m : source) {
            if (m.isManuel() && !manuelActif) continue;
            if (origineActive == Origine.IMPORTES &&  m.isManuel()) continue;
            if (origineActive == Origine.MANUELS  && !m.isManuel()) continue;
            // Compares two booleans: COMPLETS keeps isComplet() true, and A_DELIMITER keeps
            // isComplet() false.
            boolean matchStatut = (statutActif == Statut.COMPLETS) == m.isComplet();
            if (!matchStatut) continue;
            out.add(m);
        }
        return out;
    }

    /**
     * Total 1 gives "1 MÉNAGE" and 3 gives "3 MÉNAGES". With 2 interrupted traces, a second line
     * "⏸ 2 tracé(s) interrompu(s)" is added. The empty view shows only when the total is 0.
     */
    private void updateHeader(int total) {
        if (binding == null) return;
        StringBuilder label = new StringBuilder();
        label.append(total).append(" MÉNAGE").append(total > 1 ? "S" : "");
        if (nbTracesInterrompus > 0) {
            label.append("\n⏸ ").append(nbTracesInterrompus).append(" tracé(s) interrompu(s)");
        }
        binding.tvCount.setText(label.toString());
        binding.emptyView.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes cas_key and the head's name, using "(Sans nom)" when the name is null or empty.
     */
    private void ouvrirChamps(@NonNull MenageInfo menage) {
        Intent i = new Intent(requireContext(), ChampsActivity.class);
        i.putExtra("cas_key",     menage.cas_key);
        i.putExtra("nom_menage",  menage.nom_chef_menage != null && !menage.nom_chef_menage.isEmpty()
                ? menage.nom_chef_menage : "(Sans nom)");
        startActivity(i);
    }

    /**
     * Cannot be cancelled, so only OK closes it.
     */
    private void showBlocking(String titre, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(titre).setMessage(message)
                .setPositiveButton("OK", null)
                .setCancelable(false).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone. Callbacks that arrive later see null
        // and return.
        binding = null;
    }
}
