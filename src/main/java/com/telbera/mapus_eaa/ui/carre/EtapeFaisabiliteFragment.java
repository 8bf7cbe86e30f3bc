/*
 * Asks whether the square can be placed on this parcel and turns the answer into a call on the
 * host activity. The Yes and No buttons only update the `faisable` field and the styling; nothing
 * is sent until the validate button runs `valider`. A Yes goes straight to `confirmerFaisableOui`.
 * A No first needs a reason code from the radio group, plus non-empty text when the reason is
 * "Autre", and then goes to `enregistrerNonFaisable`. The host must be a `CarreParcelleActivity`.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.databinding.FragmentEtapeFaisabiliteBinding;

/** Question de faisabilité du carré sur la parcelle.
 *  L'utilisateur répond "Oui" (flux normal) ou "Non", auquel cas il
 *  choisit une raison parmi les codes proposés. */
public class EtapeFaisabiliteFragment extends Fragment {

    private FragmentEtapeFaisabiliteBinding binding;
    /**
     * Holds the current Yes/No answer. It starts true, and the closing `selectionner(true)` in
     * `onViewCreated` makes the buttons show that same state.
     */
    private boolean faisable = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEtapeFaisabiliteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws `ClassCastException` if this fragment is placed in any other activity.
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();

        String question = "Est-il possible de poser le carré " + host.numeroCarre + " sur cette parcelle ?";
        binding.tvQuestionFaisabilite.setText(question);

        binding.btnFaisableOui.setOnClickListener(v -> selectionner(true));
        binding.btnFaisableNon.setOnClickListener(v -> selectionner(false));

        // The free-text field is shown only while the "Autre" radio is checked. Hiding it keeps
        // any typed text, but `valider` reads that text only for `RAISON_AUTRE`.
        binding.radioGroupRaison.setOnCheckedChangeListener((group, checkedId) -> {
            binding.editRaisonAutre.setVisibility(checkedId == binding.radioAutreRaison.getId() ? View.VISIBLE : View.GONE);
        });

        binding.btnValiderFaisabilite.setOnClickListener(v -> valider());

        // État visuel de départ : OUI sélectionné par défaut.
        selectionner(true);
    }

    /**
     * Gives the chosen button the dark-green tint with white text and the other the border tint.
     * The reason group is shown only for No, and any earlier error message is hidden so it does
     * not stay visible after the user switches answers.
     */
    private void selectionner(boolean oui) {
        faisable = oui;
        binding.btnFaisableOui.setBackgroundTintList(ColorStateList.valueOf(
                oui ? requireContext().getColor(R.color.green_dark)
                    : requireContext().getColor(R.color.border)));
        // Texte en blanc sur fond vert sélectionné, sinon en couleur principale.
        binding.btnFaisableOui.setTextColor(requireContext().getColor(oui ? R.color.white : R.color.text_primary));

        binding.btnFaisableNon.setBackgroundTintList(ColorStateList.valueOf(
                !oui ? requireContext().getColor(R.color.green_dark)
                     : requireContext().getColor(R.color.border)));
        binding.btnFaisableNon.setTextColor(requireContext().getColor(!oui ? R.color.white : R.color.text_primary));

        binding.groupeRaisonRefus.setVisibility(oui ? View.GONE : View.VISIBLE);
        binding.tvErreurFaisabilite.setVisibility(View.GONE);
    }

    private void valider() {
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        // The Yes path ignores any radio choice left over from an earlier No.
        if (faisable) {
            host.confirmerFaisableOui();
            return;
        }
        int raison = raisonSelectionnee();
        // 0 means no radio button is checked, as mapped in `raisonSelectionnee`.
        if (raison == 0) {
            binding.tvErreurFaisabilite.setText("Sélectionnez une raison");
            binding.tvErreurFaisabilite.setVisibility(View.VISIBLE);
            return;
        }
        String autre = null;
        if (raison == Carre.RAISON_AUTRE) {
            autre = binding.editRaisonAutre.getText().toString().trim();
            if (autre.isEmpty()) {
                binding.tvErreurFaisabilite.setText("Précisez la raison");
                binding.tvErreurFaisabilite.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Disabled before calling the host so a second tap cannot record the refusal twice.
        // Nothing here enables it again.
        binding.btnValiderFaisabilite.setEnabled(false);
        host.enregistrerNonFaisable(raison, autre);
    }

    /** Code raison numérique :
     *  <pre>
     *  1 = Récolte déjà faite
     *  2 = Culture en germination
     *  3 = Accès impossible
     *  4 = Refus exploitant
     *  99 = Autre (texte libre)
     *  0 = aucune sélection
     *  </pre> */
    private int raisonSelectionnee() {
        // Returns -1 when nothing is checked. That matches no button id, so the method falls
        // through to 0.
        int id = binding.radioGroupRaison.getCheckedRadioButtonId();
        if (id == binding.radioRecolteDejaFaite.getId()) return Carre.RAISON_RECOLTE_DEJA_FAITE;
        if (id == binding.radioCultureEnGermination.getId()) return Carre.RAISON_CULTURE_EN_GERMINATION;
        if (id == binding.radioAccesImpossible.getId()) return Carre.RAISON_ACCES_IMPOSSIBLE;
        if (id == binding.radioRefusExploitant.getId()) return Carre.RAISON_REFUS_EXPLOITANT;
        if (id == binding.radioAutreRaison.getId()) return Carre.RAISON_AUTRE;
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is destroyed here, so the binding is cleared. `onCreateView` creates a new one.
        binding = null;
    }
}
