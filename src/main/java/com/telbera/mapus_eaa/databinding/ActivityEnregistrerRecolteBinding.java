/*
 * Binds the activity_enregistrer_recolte layout to typed references. Either inflate overload
 * builds that layout and passes its root to bind. bind resolves twenty-five child views by id, in
 * a fixed order: fourteen buttons, three edit texts, a frame, two linear groups, an image, a
 * toolbar and three text views. It then stores them, with the root, in one object of final fields.
 * Instances come only from inflate or bind, because the constructor is private. The first id not
 * found ends bind with a NullPointerException naming it, so either every field is set or no
 * binding exists.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.telbera.mapus_eaa.R;

public final class ActivityEnregistrerRecolteBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, which narrows the type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConditionFrais;

  @NonNull
  public final Button btnConditionFraisEpi;

  @NonNull
  public final Button btnConditionGousseFraiche;

  @NonNull
  public final Button btnConditionGousseSeche;

  @NonNull
  public final Button btnConditionGrainSec;

  @NonNull
  public final Button btnConditionPaddy;

  @NonNull
  public final Button btnConditionSec;

  @NonNull
  public final Button btnConditionSecEpi;

  @NonNull
  public final Button btnConditionTubercule;

  @NonNull
  public final Button btnEnregistrerRecolte;

  @NonNull
  public final Button btnRecolteNon;

  @NonNull
  public final Button btnRecolteOui;

  @NonNull
  public final Button btnUniteAutre;

  @NonNull
  public final Button btnUniteKg;

  @NonNull
  public final EditText editAutreUnite;

  @NonNull
  public final EditText editConversionKg;

  @NonNull
  public final EditText editQuantite;

  @NonNull
  public final FrameLayout framePhotoProduit;

  @NonNull
  public final LinearLayout groupeAutreUnite;

  @NonNull
  public final LinearLayout groupeRecolte;

  @NonNull
  public final ImageView imgPhotoProduit;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDateRecoltePrevueRappel;

  @NonNull
  public final TextView tvErreurRecolte;

  @NonNull
  public final TextView tvPhotoProduitLabel;

  /**
   * The parameter order must match the argument order of the call in bind. Many neighbouring
   * parameters share a type (fourteen Buttons, three EditTexts, three TextViews), so swapping two
   * of them would still compile and silently bind the wrong view to a field.
   */
  private ActivityEnregistrerRecolteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConditionFrais, @NonNull Button btnConditionFraisEpi,
      @NonNull Button btnConditionGousseFraiche, @NonNull Button btnConditionGousseSeche,
      @NonNull Button btnConditionGrainSec, @NonNull Button btnConditionPaddy,
      @NonNull Button btnConditionSec, @NonNull Button btnConditionSecEpi,
      @NonNull Button btnConditionTubercule, @NonNull Button btnEnregistrerRecolte,
      @NonNull Button btnRecolteNon, @NonNull Button btnRecolteOui, @NonNull Button btnUniteAutre,
      @NonNull Button btnUniteKg, @NonNull EditText editAutreUnite,
      @NonNull EditText editConversionKg, @NonNull EditText editQuantite,
      @NonNull FrameLayout framePhotoProduit, @NonNull LinearLayout groupeAutreUnite,
      @NonNull LinearLayout groupeRecolte, @NonNull ImageView imgPhotoProduit,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDateRecoltePrevueRappel,
      @NonNull TextView tvErreurRecolte, @NonNull TextView tvPhotoProduitLabel) {
    this.rootView = rootView;
    this.btnConditionFrais = btnConditionFrais;
    this.btnConditionFraisEpi = btnConditionFraisEpi;
    this.btnConditionGousseFraiche = btnConditionGousseFraiche;
    this.btnConditionGousseSeche = btnConditionGousseSeche;
    this.btnConditionGrainSec = btnConditionGrainSec;
    this.btnConditionPaddy = btnConditionPaddy;
    this.btnConditionSec = btnConditionSec;
    this.btnConditionSecEpi = btnConditionSecEpi;
    this.btnConditionTubercule = btnConditionTubercule;
    this.btnEnregistrerRecolte = btnEnregistrerRecolte;
    this.btnRecolteNon = btnRecolteNon;
    this.btnRecolteOui = btnRecolteOui;
    this.btnUniteAutre = btnUniteAutre;
    this.btnUniteKg = btnUniteKg;
    this.editAutreUnite = editAutreUnite;
    this.editConversionKg = editConversionKg;
    this.editQuantite = editQuantite;
    this.framePhotoProduit = framePhotoProduit;
    this.groupeAutreUnite = groupeAutreUnite;
    this.groupeRecolte = groupeRecolte;
    this.imgPhotoProduit = imgPhotoProduit;
    this.toolbar = toolbar;
    this.tvDateRecoltePrevueRappel = tvDateRecoltePrevueRappel;
    this.tvErreurRecolte = tvErreurRecolte;
    this.tvPhotoProduitLabel = tvPhotoProduitLabel;
  }

  /**
   * Returns the same root held since construction; it is not looked up again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Neither supplies a parent nor attaches the root; the caller is responsible for placing
   * getRoot() in a window or container.
   */
  @NonNull
  public static ActivityEnregistrerRecolteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnregistrerRecolteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params suited to it. attachToRoot is kept
    // false so the call returns the layout's own root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_enregistrer_recolte, parent, false);
    // Attachment happens only on request; a null parent with attachToParent true throws
    // NullPointerException here, before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnregistrerRecolteBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the failed lookup.
    int id;
    // A labeled block stands in for twenty-five nested conditions: each failed lookup breaks
    // straight to the error path and skips the rest. For example, if editQuantite is absent, the
    // first sixteen lookups succeed, the seventeenth breaks, and id stays R.id.editQuantite. Only
    // that first missing view is reported, even if later ones are missing too.
    missingId: {
      id = R.id.btnConditionFrais;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id that is not a Button throws ClassCastException rather than returning
      // null.
      Button btnConditionFrais = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionFrais == null) {
        break missingId;
      }

      id = R.id.btnConditionFraisEpi;
      Button btnConditionFraisEpi = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionFraisEpi == null) {
        break missingId;
      }

      id = R.id.btnConditionGousseFraiche;
      Button btnConditionGousseFraiche = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionGousseFraiche == null) {
        break missingId;
      }

      id = R.id.btnConditionGousseSeche;
      Button btnConditionGousseSeche = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionGousseSeche == null) {
        break missingId;
      }

      id = R.id.btnConditionGrainSec;
      Button btnConditionGrainSec = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionGrainSec == null) {
        break missingId;
      }

      id = R.id.btnConditionPaddy;
      Button btnConditionPaddy = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionPaddy == null) {
        break missingId;
      }

      id = R.id.btnConditionSec;
      Button btnConditionSec = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionSec == null) {
        break missingId;
      }

      id = R.id.btnConditionSecEpi;
      Button btnConditionSecEpi = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionSecEpi == null) {
        break missingId;
      }

      id = R.id.btnConditionTubercule;
      Button btnConditionTubercule = ViewBindings.findChildViewById(rootView, id);
      if (btnConditionTubercule == null) {
        break missingId;
      }

      id = R.id.btnEnregistrerRecolte;
      Button btnEnregistrerRecolte = ViewBindings.findChildViewById(rootView, id);
      if (btnEnregistrerRecolte == null) {
        break missingId;
      }

      id = R.id.btnRecolteNon;
      Button btnRecolteNon = ViewBindings.findChildViewById(rootView, id);
      if (btnRecolteNon == null) {
        break missingId;
      }

      id = R.id.btnRecolteOui;
      Button btnRecolteOui = ViewBindings.findChildViewById(rootView, id);
      if (btnRecolteOui == null) {
        break missingId;
      }

      id = R.id.btnUniteAutre;
      Button btnUniteAutre = ViewBindings.findChildViewById(rootView, id);
      if (btnUniteAutre == null) {
        break missingId;
      }

      id = R.id.btnUniteKg;
      Button btnUniteKg = ViewBindings.findChildViewById(rootView, id);
      if (btnUniteKg == null) {
        break missingId;
      }

      id = R.id.editAutreUnite;
      EditText editAutreUnite = ViewBindings.findChildViewById(rootView, id);
      if (editAutreUnite == null) {
        break missingId;
      }

      id = R.id.editConversionKg;
      EditText editConversionKg = ViewBindings.findChildViewById(rootView, id);
      if (editConversionKg == null) {
        break missingId;
      }

      id = R.id.editQuantite;
      EditText editQuantite = ViewBindings.findChildViewById(rootView, id);
      if (editQuantite == null) {
        break missingId;
      }

      id = R.id.framePhotoProduit;
      FrameLayout framePhotoProduit = ViewBindings.findChildViewById(rootView, id);
      if (framePhotoProduit == null) {
        break missingId;
      }

      id = R.id.groupeAutreUnite;
      LinearLayout groupeAutreUnite = ViewBindings.findChildViewById(rootView, id);
      if (groupeAutreUnite == null) {
        break missingId;
      }

      id = R.id.groupeRecolte;
      LinearLayout groupeRecolte = ViewBindings.findChildViewById(rootView, id);
      if (groupeRecolte == null) {
        break missingId;
      }

      id = R.id.imgPhotoProduit;
      ImageView imgPhotoProduit = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoProduit == null) {
        break missingId;
      }

      // R.id.toolbar is the same id used by the other layouts' bindings. It does not clash here
      // because the lookup is limited to this rootView's tree.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateRecoltePrevueRappel;
      TextView tvDateRecoltePrevueRappel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRecoltePrevueRappel == null) {
        break missingId;
      }

      id = R.id.tvErreurRecolte;
      TextView tvErreurRecolte = ViewBindings.findChildViewById(rootView, id);
      if (tvErreurRecolte == null) {
        break missingId;
      }

      id = R.id.tvPhotoProduitLabel;
      TextView tvPhotoProduitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoProduitLabel == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException,
      // even when all twenty-five children were found.
      return new ActivityEnregistrerRecolteBinding((LinearLayout) rootView, btnConditionFrais,
          btnConditionFraisEpi, btnConditionGousseFraiche, btnConditionGousseSeche,
          btnConditionGrainSec, btnConditionPaddy, btnConditionSec, btnConditionSecEpi,
          btnConditionTubercule, btnEnregistrerRecolte, btnRecolteNon, btnRecolteOui, btnUniteAutre,
          btnUniteKg, editAutreUnite, editConversionKg, editQuantite, framePhotoProduit,
          groupeAutreUnite, groupeRecolte, imgPhotoProduit, toolbar, tvDateRecoltePrevueRappel,
          tvErreurRecolte, tvPhotoProduitLabel);
    }
    // getResourceName returns the package:type/name form, for example
    // "com.telbera.mapus_eaa:id/editQuantite", so the message names the missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break. The exception is unchecked, so it reaches callers of bind and of
    // both inflate overloads without any throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
