/*
 * Inflates fragment_etape_faisabilite and exposes its views as final fields: the yes and no
 * buttons, the refusal-reason container with its RadioGroup and each reason button, a free-text
 * field, the question and error lines and the validate button. Both inflate overloads end in bind,
 * which resolves every id beneath the root before calling the private constructor, so a returned
 * instance holds no null view. The class keeps references only; which answer or reason is selected
 * lives in the views themselves.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_eaa.R;

/**
 * Binding for fragment_etape_faisabilite: the Oui/Non answer, the refusal reasons (a RadioGroup
 * holding five RadioButtons, and editRaisonAutre for code 99) and the validate button.
 */
public final class FragmentEtapeFaisabiliteBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnFaisableNon;

  @NonNull
  public final MaterialButton btnFaisableOui;

  @NonNull
  public final MaterialButton btnValiderFaisabilite;

  /**
   * Typed as plain EditText, so the layout element only has to be an EditText or subclass for bind
   * to accept it.
   */
  @NonNull
  public final EditText editRaisonAutre;

  /**
   * groupeRaisonRefus (a LinearLayout) and radioGroupRaison are bound separately, so the outer
   * container and the group that tracks the checked reason can be handled independently.
   */
  @NonNull
  public final LinearLayout groupeRaisonRefus;

  /**
   * Each reason RadioButton is bound on its own as well as being reachable through
   * radioGroupRaison, so a checked id from the group can be compared with these buttons' getId()
   * values.
   */
  @NonNull
  public final RadioButton radioAccesImpossible;

  @NonNull
  public final RadioButton radioAutreRaison;

  @NonNull
  public final RadioButton radioCultureEnGermination;

  @NonNull
  public final RadioGroup radioGroupRaison;

  @NonNull
  public final RadioButton radioRecolteDejaFaite;

  @NonNull
  public final RadioButton radioRefusExploitant;

  @NonNull
  public final TextView tvErreurFaisabilite;

  @NonNull
  public final TextView tvQuestionFaisabilite;

  /**
   * Parameter order must match the call at the end of bind; several parameters share a type, so a
   * swapped pair would compile and bind the wrong view.
   */
  private FragmentEtapeFaisabiliteBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnFaisableNon, @NonNull MaterialButton btnFaisableOui,
      @NonNull MaterialButton btnValiderFaisabilite, @NonNull EditText editRaisonAutre,
      @NonNull LinearLayout groupeRaisonRefus, @NonNull RadioButton radioAccesImpossible,
      @NonNull RadioButton radioAutreRaison, @NonNull RadioButton radioCultureEnGermination,
      @NonNull RadioGroup radioGroupRaison, @NonNull RadioButton radioRecolteDejaFaite,
      @NonNull RadioButton radioRefusExploitant, @NonNull TextView tvErreurFaisabilite,
      @NonNull TextView tvQuestionFaisabilite) {
    this.rootView = rootView;
    this.btnFaisableNon = btnFaisableNon;
    this.btnFaisableOui = btnFaisableOui;
    this.btnValiderFaisabilite = btnValiderFaisabilite;
    this.editRaisonAutre = editRaisonAutre;
    this.groupeRaisonRefus = groupeRaisonRefus;
    this.radioAccesImpossible = radioAccesImpossible;
    this.radioAutreRaison = radioAutreRaison;
    this.radioCultureEnGermination = radioCultureEnGermination;
    this.radioGroupRaison = radioGroupRaison;
    this.radioRecolteDejaFaite = radioRecolteDejaFaite;
    this.radioRefusExploitant = radioRefusExploitant;
    this.tvErreurFaisabilite = tvErreurFaisabilite;
    this.tvQuestionFaisabilite = tvQuestionFaisabilite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtapeFaisabiliteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtapeFaisabiliteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is false, and the addView below attaches instead, which needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_etape_faisabilite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtapeFaisabiliteBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    // Thirteen lookups in alphabetical id order; the first null wins, e.g. with both
    // radioGroupRaison and tvErreurFaisabilite missing, the message names radioGroupRaison because
    // its check comes earlier.
    missingId: {
      id = R.id.btnFaisableNon;
      MaterialButton btnFaisableNon = ViewBindings.findChildViewById(rootView, id);
      if (btnFaisableNon == null) {
        break missingId;
      }

      id = R.id.btnFaisableOui;
      MaterialButton btnFaisableOui = ViewBindings.findChildViewById(rootView, id);
      if (btnFaisableOui == null) {
        break missingId;
      }

      id = R.id.btnValiderFaisabilite;
      MaterialButton btnValiderFaisabilite = ViewBindings.findChildViewById(rootView, id);
      if (btnValiderFaisabilite == null) {
        break missingId;
      }

      id = R.id.editRaisonAutre;
      EditText editRaisonAutre = ViewBindings.findChildViewById(rootView, id);
      if (editRaisonAutre == null) {
        break missingId;
      }

      id = R.id.groupeRaisonRefus;
      LinearLayout groupeRaisonRefus = ViewBindings.findChildViewById(rootView, id);
      if (groupeRaisonRefus == null) {
        break missingId;
      }

      id = R.id.radioAccesImpossible;
      RadioButton radioAccesImpossible = ViewBindings.findChildViewById(rootView, id);
      if (radioAccesImpossible == null) {
        break missingId;
      }

      id = R.id.radioAutreRaison;
      RadioButton radioAutreRaison = ViewBindings.findChildViewById(rootView, id);
      if (radioAutreRaison == null) {
        break missingId;
      }

      id = R.id.radioCultureEnGermination;
      RadioButton radioCultureEnGermination = ViewBindings.findChildViewById(rootView, id);
      if (radioCultureEnGermination == null) {
        break missingId;
      }

      id = R.id.radioGroupRaison;
      RadioGroup radioGroupRaison = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRaison == null) {
        break missingId;
      }

      id = R.id.radioRecolteDejaFaite;
      RadioButton radioRecolteDejaFaite = ViewBindings.findChildViewById(rootView, id);
      if (radioRecolteDejaFaite == null) {
        break missingId;
      }

      id = R.id.radioRefusExploitant;
      RadioButton radioRefusExploitant = ViewBindings.findChildViewById(rootView, id);
      if (radioRefusExploitant == null) {
        break missingId;
      }

      id = R.id.tvErreurFaisabilite;
      TextView tvErreurFaisabilite = ViewBindings.findChildViewById(rootView, id);
      if (tvErreurFaisabilite == null) {
        break missingId;
      }

      id = R.id.tvQuestionFaisabilite;
      TextView tvQuestionFaisabilite = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionFaisabilite == null) {
        break missingId;
      }

      // Reached only after all thirteen views were found; the cast then requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentEtapeFaisabiliteBinding((LinearLayout) rootView, btnFaisableNon,
          btnFaisableOui, btnValiderFaisabilite, editRaisonAutre, groupeRaisonRefus,
          radioAccesImpossible, radioAutreRaison, radioCultureEnGermination, radioGroupRaison,
          radioRecolteDejaFaite, radioRefusExploitant, tvErreurFaisabilite, tvQuestionFaisabilite);
    }
    // The resource name, not the raw int, goes into the message, so a failure names the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
