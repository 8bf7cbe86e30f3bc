package com.telbera.mapus_eaa.ui.carre;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.databinding.FragmentEtapeDimensionsRectangleBinding;
import com.telbera.mapus_eaa.utils.AppConstants;

import java.util.Locale;

/** Saisie des dimensions du rectangle qui remplace le carré.
 *  L'utilisateur modifie l'une des deux valeurs (longueur, largeur) ;
 *  l'autre est recalculée automatiquement depuis l'aire cible
 *  (= côté du carré²), ce qui conserve la même superficie. La
 *  comparaison avec l'aire cible est affichée mais ne bloque pas. */
public class EtapeDimensionsRectangleFragment extends Fragment {

    private FragmentEtapeDimensionsRectangleBinding binding;

    /** Drapeau pour ne pas relancer les TextWatcher quand on remplit
     *  programmatiquement l'autre champ depuis le calcul de l'aire. */
    private boolean ajustementEnCours = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEtapeDimensionsRectangleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();

        // Pré-remplissage : si une valeur a déjà été saisie (retour arrière)
        // on la reprend, sinon valeurs par défaut dérivées du côté du carré.
        double longueurDefaut = host.rectangleLongueurM > 0 ? host.rectangleLongueurM
                : Math.round(host.coteM * 2.5 * 10.0) / 10.0;
        // For a default fill, 2.5 × 0.4 = 1, so the area is kept. Example: a 20 m side gives 50.0
        // × 8.0 = 400 m².
        double largeurDefaut = host.rectangleLargeurM > 0 ? host.rectangleLargeurM
                : Math.round(host.coteM * 0.4 * 10.0) / 10.0;
        // Both fields are filled before the watchers are attached, so these values do not trigger
        // the cross-adjustment.
        binding.editLongueurRectangle.setText(String.valueOf(longueurDefaut));
        binding.editLargeurRectangle.setText(String.valueOf(largeurDefaut));

        // This runs explicitly because no watcher fired for the initial values.
        afficherSuperficie();

        binding.btnRetourDimensionsRectangle.setOnClickListener(v ->
                host.etapePrecedente("DIMENSIONS_RECTANGLE"));

        // TextWatcher : ajuste l'autre champ quand l'utilisateur modifie un
        // des deux, en gardant l'aire constante (= côté du carré²). Le flag
        // ajustementEnCours évite une boucle infinie entre les deux watchers.
        binding.editLongueurRectangle.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the other field is being filled programmatically, only the area display is
                // refreshed. Otherwise each field would keep rewriting the other.
                if (!ajustementEnCours) ajusterLargeurDepuisLongueur();
                afficherSuperficie();
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        binding.editLargeurRectangle.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ajustementEnCours) ajusterLongueurDepuisLargeur();
                afficherSuperficie();
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        binding.btnValiderDimensions.setOnClickListener(v -> valider());
    }

    /** Lit la valeur d'un champ, retourne null si vide ou non numérique. */
    private @Nullable Double lire(@NonNull TextInputEditText edit) {
        // Accepts a comma as the decimal separator. An empty or unparsable value gives null.
        String raw = edit.getText() != null ? edit.getText().toString().trim().replace(',', '.') : "";
        if (raw.isEmpty()) return null;
        try { return Double.parseDouble(raw); } catch (NumberFormatException e) { return null; }
    }

    /** Quand l'utilisateur change la longueur, on recalcule la largeur pour
     *  conserver l'aire cible. */
    private void ajusterLargeurDepuisLongueur() {
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        Double longueur = lire(binding.editLongueurRectangle);
        double aireCible = host.coteM * host.coteM;
        // With no usable length or target area, the width field keeps its current value.
        if (longueur == null || longueur <= 0 || aireCible <= 0) return;
        double largeur = aireCible / longueur;
        // Rounding to 0.1 m lets the area drift from the target. Example: a 10 m side and a length
        // of 30 give 3.333, rounded to 3.3, which is 99.0 m².
        largeur = Math.round(largeur * 10.0) / 10.0;
        // setText calls the other field's watcher synchronously, so the flag must be set around
        // that call.
        ajustementEnCours = true;
        binding.editLargeurRectangle.setText(String.valueOf(largeur));
        ajustementEnCours = false;
    }

    /** Quand l'utilisateur change la largeur, on recalcule la longueur. */
    private void ajusterLongueurDepuisLargeur() {
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        Double largeur = lire(binding.editLargeurRectangle);
        double aireCible = host.coteM * host.coteM;
        if (largeur == null || largeur <= 0 || aireCible <= 0) return;
        double longueur = aireCible / largeur;
        longueur = Math.round(longueur * 10.0) / 10.0;
        ajustementEnCours = true;
        binding.editLongueurRectangle.setText(String.valueOf(longueur));
        ajustementEnCours = false;
    }

    /** Mise à jour de la superficie saisie et de la comparaison avec
     *  l'aire du carré (cible). La tuile de comparaison passe en vert si
     *  l'écart est ≤ 25 %, en orange au-delà ; la validation n'est jamais
     *  bloquée. */
    private void afficherSuperficie() {
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        Double longueur = lire(binding.editLongueurRectangle);
        Double largeur = lire(binding.editLargeurRectangle);
        // If either field is unreadable, the text is cleared, the comparison is hidden and the
        // sketch is drawn with zero dimensions.
        if (longueur == null || largeur == null) {
            binding.tvSuperficieRectangle.setText("");
            binding.rowComparaisonCible.setVisibility(View.GONE);
            binding.esquisseComparaisonRectangle.setDimensions(host.coteM, 0, 0, true);
            return;
        }

        double superficie = longueur * largeur;
        binding.tvSuperficieRectangle.setText(String.format(Locale.FRANCE,
                "Superficie : %.1f m²", superficie));

        double aireCible = host.coteM * host.coteM;
        boolean dansTolerance = true;
        // With no target area, the comparison stays hidden and the sketch is drawn as within
        // tolerance.
        if (aireCible > 0) {
            double ecartRatio = Math.abs(superficie - aireCible) / aireCible;
            // Uses the same 25 % base tolerance as the shape check on the captured corners.
            dansTolerance = ecartRatio <= AppConstants.AIRE_CARRE_ECART_MAX_RATIO;
            binding.rowComparaisonCible.setVisibility(View.VISIBLE);
            binding.rowComparaisonCible.setBackgroundResource(dansTolerance
                    ? R.drawable.bg_stat_tile_success : R.drawable.bg_stat_tile_warning);
            int couleurComparaison = requireContext().getColor(dansTolerance ? R.color.green_dark : R.color.orange);
            binding.tvComparaisonCible.setTextColor(couleurComparaison);
            binding.tvComparaisonCible.setText(String.format(Locale.FRANCE,
                    "Cible (carré %.1f m) : %.1f m² — écart %.0f%%",
                    host.coteM, aireCible, ecartRatio * 100));
        } else {
            binding.rowComparaisonCible.setVisibility(View.GONE);
        }
        binding.esquisseComparaisonRectangle.setDimensions(host.coteM, longueur, largeur, dansTolerance);
    }

    private void valider() {
        Double longueur = lire(binding.editLongueurRectangle);
        Double largeur = lire(binding.editLargeurRectangle);
        // Values of 0 or below are displayed but refused here.
        if (longueur == null || largeur == null || longueur <= 0 || largeur <= 0) {
            binding.tvErreurRectangle.setText("Saisissez 2 dimensions valides (> 0)");
            binding.tvErreurRectangle.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvErreurRectangle.setVisibility(View.GONE);

        // Évite le double-tap (bouton bloqué jusqu'à ce que l'activité
        // hôte change d'étape).
        binding.btnValiderDimensions.setEnabled(false);
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        host.demarrerConfirmationRectangle(longueur, largeur);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
