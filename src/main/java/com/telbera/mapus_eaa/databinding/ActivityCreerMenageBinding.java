/*
 * Binds the activity_creer_menage layout to typed references. Either inflate overload turns that
 * layout resource into a view tree and passes its root to bind. bind looks up eleven child views
 * by id and stores them, together with the root, in one object. The references are public final
 * fields set once by the private constructor, so instances come only from inflate or bind. Every
 * lookup must succeed: the first id not found stops bind with a NullPointerException naming that
 * id, so a partly filled binding is never returned.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbera.mapus_eaa.R;

public final class ActivityCreerMenageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEnregistrerMenage;

  @NonNull
  public final TextInputEditText etChefMenage;

  @NonNull
  public final TextInputEditText etRepondant;

  @NonNull
  public final Spinner spinnerDepartement;

  @NonNull
  public final Spinner spinnerDistrict;

  @NonNull
  public final Spinner spinnerLocalite;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final Spinner spinnerSousPrefecture;

  @NonNull
  public final TextInputLayout tilChefMenage;

  @NonNull
  public final TextInputLayout tilRepondant;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityCreerMenageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEnregistrerMenage, @NonNull TextInputEditText etChefMenage,
      @NonNull TextInputEditText etRepondant, @NonNull Spinner spinnerDepartement,
      @NonNull Spinner spinnerDistrict, @NonNull Spinner spinnerLocalite,
      @NonNull Spinner spinnerRegion, @NonNull Spinner spinnerSousPrefecture,
      @NonNull TextInputLayout tilChefMenage, @NonNull TextInputLayout tilRepondant,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnEnregistrerMenage = btnEnregistrerMenage;
    this.etChefMenage = etChefMenage;
    this.etRepondant = etRepondant;
    this.spinnerDepartement = spinnerDepartement;
    this.spinnerDistrict = spinnerDistrict;
    this.spinnerLocalite = spinnerLocalite;
    this.spinnerRegion = spinnerRegion;
    this.spinnerSousPrefecture = spinnerSousPrefecture;
    this.tilChefMenage = tilChefMenage;
    this.tilRepondant = tilRepondant;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a parent and is not
   * attached; the caller must add getRoot() to a window or container itself.
   */
  @NonNull
  public static ActivityCreerMenageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreerMenageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachToRoot stays
    // false so inflate returns the layout's own root rather than the parent. That root is what
    // bind needs.
    View root = inflater.inflate(R.layout.activity_creer_menage, parent, false);
    // When attachToParent is true, parent is dereferenced here, so a null parent throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreerMenageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message then reports.
    int id;
    // Lookups run in a fixed order and each break skips all later ones. For example, if
    // spinnerLocalite is absent, the breaking lookup is the sixth of eleven, id still equals
    // R.id.spinnerLocalite, and the message ends in id/spinnerLocalite.
    missingId: {
      id = R.id.btnEnregistrerMenage;
      MaterialButton btnEnregistrerMenage = ViewBindings.findChildViewById(rootView, id);
      if (btnEnregistrerMenage == null) {
        break missingId;
      }

      id = R.id.etChefMenage;
      TextInputEditText etChefMenage = ViewBindings.findChildViewById(rootView, id);
      if (etChefMenage == null) {
        break missingId;
      }

      id = R.id.etRepondant;
      TextInputEditText etRepondant = ViewBindings.findChildViewById(rootView, id);
      if (etRepondant == null) {
        break missingId;
      }

      id = R.id.spinnerDepartement;
      Spinner spinnerDepartement = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDepartement == null) {
        break missingId;
      }

      id = R.id.spinnerDistrict;
      Spinner spinnerDistrict = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDistrict == null) {
        break missingId;
      }

      id = R.id.spinnerLocalite;
      Spinner spinnerLocalite = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocalite == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.spinnerSousPrefecture;
      Spinner spinnerSousPrefecture = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSousPrefecture == null) {
        break missingId;
      }

      id = R.id.tilChefMenage;
      TextInputLayout tilChefMenage = ViewBindings.findChildViewById(rootView, id);
      if (tilChefMenage == null) {
        break missingId;
      }

      id = R.id.tilRepondant;
      TextInputLayout tilRepondant = ViewBindings.findChildViewById(rootView, id);
      if (tilRepondant == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so bind throws ClassCastException if it is given
      // a root of another view type, even when all eleven children are found.
      return new ActivityCreerMenageBinding((LinearLayout) rootView, btnEnregistrerMenage,
          etChefMenage, etRepondant, spinnerDepartement, spinnerDistrict, spinnerLocalite,
          spinnerRegion, spinnerSousPrefecture, tilChefMenage, tilRepondant, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
