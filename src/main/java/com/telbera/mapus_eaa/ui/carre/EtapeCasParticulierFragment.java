/*
 * Explains why the square could not be placed in the parcel and offers two alternatives, a density
 * polygon or a rectangle of equal area. The reason comes from the fragment arguments, and the
 * suggested size is computed from the host's coteM. Each button hands control back to
 * CarreParcelleActivity.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.databinding.FragmentEtapeCasParticulierBinding;

/** Étape cas particulier du flux Carré-Parcelle : propose une solution alternative */
public class EtapeCasParticulierFragment extends Fragment {

    private static final String ARG_RAISON = "raison";
    private FragmentEtapeCasParticulierBinding binding;

    public static EtapeCasParticulierFragment newInstance(String raison) {
        EtapeCasParticulierFragment f = new EtapeCasParticulierFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RAISON, raison);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEtapeCasParticulierBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();

        String raison = getArguments() != null ? getArguments().getString(ARG_RAISON) : null;
        // With no argument, or no reason in it, a generic message is shown instead.
        binding.tvRaisonCasParticulier.setText(raison != null ? raison
            : "Le carré n'a pas pu être placé dans cette parcelle.");

        // Exemple indicatif : rectangle de même surface que le carré
        // (2,5 × coteM sur 0,4 × coteM).
        double longueurSuggeree = host.coteM * 2.5;
        double largeurSuggeree  = host.coteM * 0.40;
        binding.tvExplicationRectangle.setText(String.format(java.util.Locale.FRANCE,
            "À la place d'un carré de %.1f m de côté, installer un rectangle d'environ %.1f m² — par exemple %.1f m × %.1f m. Les dimensions exactes seront saisies à l'étape suivante.",
            host.coteM, host.coteM * host.coteM, longueurSuggeree, largeurSuggeree));

        // Both choices and the back button only call methods on the host activity; this fragment
        // keeps no state of its own.
        binding.btnPolygoneDensite.setOnClickListener(v -> host.choisirPolygoneDensite());
        binding.btnRectangleEquivalent.setOnClickListener(v -> host.choisirRectangleEquivalent());

        binding.btnRetourCasParticulier.setOnClickListener(
            v -> host.etapePrecedente("CAS_PARTICULIER"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
