/*
 * Shows the drawn values a and b from the host activity, the walking route from A to X to W, and
 * the square's side and diagonal. It also offers three actions: redraw, continue, and switch to
 * the special case. Redraw and the switch ask for confirmation in a dialog only when X or W has
 * already been captured. A redraw refreshes the text only if the host's recalculerSync returns
 * true.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.databinding.FragmentEtapeTirageBinding;

import java.util.Locale;

/**
 * Affiche les valeurs a et b tirées par {@link CarreParcelleActivity}
 * et explique la marche à suivre (du point A jusqu'au piquet X).
 */
public class EtapeTirageFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; afficherResultat checks it for null before
     * use.
     */
    private FragmentEtapeTirageBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEtapeTirageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afficherResultat();

        binding.btnRegenerer.setOnClickListener(v -> {
            CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
            // The dialog appears only when captured points would be lost; otherwise the redraw
            // runs at once.
            if (pointsDejaCaptures(host)) {
                new AlertDialog.Builder(requireContext())
                        .setTitle("Régénérer le tirage ?")
                        .setMessage("Le piquet X et/ou le piquet W (premier sommet) déjà capturés "
                                + "seront perdus. Continuer ?")
                        .setPositiveButton("Régénérer", (d, w) -> {
                            // On a false result the previous values stay on screen unchanged.
                            boolean ok = host.recalculerSync();
                            if (ok) afficherResultat();
                        })
                        .setNegativeButton("Annuler", null)
                        .show();
            } else {
                boolean ok = host.recalculerSync();
                if (ok) afficherResultat();
            }
        });
        binding.btnContinuer.setOnClickListener(v ->
                ((CarreParcelleActivity) requireActivity()).goToEtapePiquetX());

        // Passage au cas particulier (carré qui ne rentre pas) : demande
        // confirmation si des points ont déjà été capturés.
        binding.tvCarreNeRentrePas.setOnClickListener(v -> {
            CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
            if (pointsDejaCaptures(host)) {
                new AlertDialog.Builder(requireContext())
                        .setTitle("Passer en cas particulier ?")
                        .setMessage("Le piquet X et/ou le piquet W (premier sommet) déjà capturés "
                                + "seront ignorés. Continuer ?")
                        .setPositiveButton("Continuer", (d, w) -> host.goToEtapeCasParticulier())
                        .setNegativeButton("Annuler", null)
                        .show();
            } else {
                host.goToEtapeCasParticulier();
            }
        });
    }

    /** Indique si une capture a déjà eu lieu (piquet X et/ou W du carré). */
    private boolean pointsDejaCaptures(CarreParcelleActivity host) {
        // A missing result counts as nothing captured, so no confirmation is asked.
        return host.resultat != null
                && (host.resultat.pointX != null || host.resultat.w != null);
    }

    private void afficherResultat() {
        if (binding == null) return;
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        // With no draw yet the fields keep their layout text.
        if (host.resultat == null) return;

        int a = host.resultat.valeurA;
        int b = host.resultat.valeurB;
        binding.tvValeurs.setText("a = " + a + " · b = " + b);
        // The route order is b metres from A to X, then a metres inward to W.
        binding.tvMaxMin.setText("Rendez-vous d'abord au point A, puis marche de " + b + " m jusqu'au point X,\n"
                + "puis " + a + " m vers l'intérieur jusqu'au point W");

        // For example, a 20 m side shows a diagonal of 28,3 m in French number format.
        double diagonale = host.coteM * Math.sqrt(2);
        binding.tvCoteDiagonale.setText(String.format(Locale.FRANCE,
                "Côté du carré : %.1f m · Diagonale : %.1f m", host.coteM, diagonale));

        // The label is left blank until at least one redraw has happened.
        binding.tvTentatives.setText(host.resultat.nbRegenerations > 0
                ? host.resultat.nbRegenerations + " régénération(s)" : "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that afficherResultat returns early once the view is gone.
        binding = null;
    }
}
