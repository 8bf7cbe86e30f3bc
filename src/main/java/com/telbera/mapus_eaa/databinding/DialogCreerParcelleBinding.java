/*
 * Holds typed references to the six input views of the dialog_creer_parcelle layout: three
 * TextInputEditText fields and three TextInputLayout fields. The inflate overloads build the view
 * tree from that layout and pass its root to bind, which verifies each view by id before the
 * private constructor runs. An instance therefore always has all six fields set and a LinearLayout
 * root. Callers read input through the public fields and show the whole view through getRoot.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbera.mapus_eaa.R;

public final class DialogCreerParcelleBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three edit-text fields are listed before the three layout fields, and bind looks them up
   * in that order.
   */
  @NonNull
  public final TextInputEditText etCultureParcelle;

  @NonNull
  public final TextInputEditText etNomParcelle;

  @NonNull
  public final TextInputEditText etSuperficieParcelle;

  @NonNull
  public final TextInputLayout tilCultureParcelle;

  @NonNull
  public final TextInputLayout tilNomParcelle;

  @NonNull
  public final TextInputLayout tilSuperficieParcelle;

  /**
   * Private so that no instance exists with a missing view; bind is its only caller.
   */
  private DialogCreerParcelleBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etCultureParcelle, @NonNull TextInputEditText etNomParcelle,
      @NonNull TextInputEditText etSuperficieParcelle,
      @NonNull TextInputLayout tilCultureParcelle, @NonNull TextInputLayout tilNomParcelle,
      @NonNull TextInputLayout tilSuperficieParcelle) {
    this.rootView = rootView;
    this.etCultureParcelle = etCultureParcelle;
    this.etNomParcelle = etNomParcelle;
    this.etSuperficieParcelle = etSuperficieParcelle;
    this.tilCultureParcelle = tilCultureParcelle;
    this.tilNomParcelle = tilNomParcelle;
    this.tilSuperficieParcelle = tilSuperficieParcelle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreerParcelleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreerParcelleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the dialog layout's root, which bind casts;
    // a non-null parent still supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_creer_parcelle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreerParcelleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Checks run etCultureParcelle, etNomParcelle, etSuperficieParcelle, then tilCultureParcelle,
    // tilNomParcelle, tilSuperficieParcelle; the search covers every descendant of the root.
    missingId: {
      id = R.id.etCultureParcelle;
      TextInputEditText etCultureParcelle = ViewBindings.findChildViewById(rootView, id);
      if (etCultureParcelle == null) {
        break missingId;
      }

      id = R.id.etNomParcelle;
      TextInputEditText etNomParcelle = ViewBindings.findChildViewById(rootView, id);
      if (etNomParcelle == null) {
        break missingId;
      }

      id = R.id.etSuperficieParcelle;
      TextInputEditText etSuperficieParcelle = ViewBindings.findChildViewById(rootView, id);
      if (etSuperficieParcelle == null) {
        break missingId;
      }

      id = R.id.tilCultureParcelle;
      TextInputLayout tilCultureParcelle = ViewBindings.findChildViewById(rootView, id);
      if (tilCultureParcelle == null) {
        break missingId;
      }

      id = R.id.tilNomParcelle;
      TextInputLayout tilNomParcelle = ViewBindings.findChildViewById(rootView, id);
      if (tilNomParcelle == null) {
        break missingId;
      }

      id = R.id.tilSuperficieParcelle;
      TextInputLayout tilSuperficieParcelle = ViewBindings.findChildViewById(rootView, id);
      if (tilSuperficieParcelle == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogCreerParcelleBinding((LinearLayout) rootView, etCultureParcelle,
          etNomParcelle, etSuperficieParcelle, tilCultureParcelle, tilNomParcelle,
          tilSuperficieParcelle);
    }
    // If both etNomParcelle and tilNomParcelle are absent, etNomParcelle is reported, since it is
    // the second lookup and tilNomParcelle the fifth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
