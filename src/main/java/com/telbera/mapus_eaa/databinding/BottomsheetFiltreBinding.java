/*
 * Holds typed references to the nine views of the bottomsheet_filtre layout: a
 * BottomSheetDragHandleView, two Buttons and seven Spinners. The inflate overloads build the view
 * tree and pass its root to bind, which looks up the nine ids one after another and builds the
 * binding only when every lookup succeeds. A missing view raises NullPointerException naming the
 * first absent id, and a non-LinearLayout root raises ClassCastException. Callers reach the views
 * through the public final fields and the root through getRoot.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.telbera.mapus_eaa.R;

public final class BottomsheetFiltreBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the nine child views are the public fields below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView bsd;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnResetFilters;

  /**
   * Each spinner field refers to a distinct view, found under its own id in bind.
   */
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
  public final Spinner spinnerZd;

  /**
   * Private; the argument order matches the field declarations, and bind passes the views in that
   * same order.
   */
  private BottomsheetFiltreBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetDragHandleView bsd, @NonNull Button btnApply,
      @NonNull Button btnResetFilters, @NonNull Spinner spinnerDepartement,
      @NonNull Spinner spinnerDistrict, @NonNull Spinner spinnerLocalite,
      @NonNull Spinner spinnerRegion, @NonNull Spinner spinnerSousPrefecture,
      @NonNull Spinner spinnerZd) {
    this.rootView = rootView;
    this.bsd = bsd;
    this.btnApply = btnApply;
    this.btnResetFilters = btnResetFilters;
    this.spinnerDepartement = spinnerDepartement;
    this.spinnerDistrict = spinnerDistrict;
    this.spinnerLocalite = spinnerLocalite;
    this.spinnerRegion = spinnerRegion;
    this.spinnerSousPrefecture = spinnerSousPrefecture;
    this.spinnerZd = spinnerZd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetFiltreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetFiltreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root itself, which bind needs;
    // passing parent still lets it supply layout params. If attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bottomsheet_filtre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetFiltreBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The lookups run in the order bsd, btnApply, btnResetFilters, then the spinners
    // spinnerDepartement, spinnerDistrict, spinnerLocalite, spinnerRegion, spinnerSousPrefecture
    // and spinnerZd. If spinnerZd alone is missing, all eight earlier lookups run before the block
    // is left.
    missingId: {
      id = R.id.bsd;
      BottomSheetDragHandleView bsd = ViewBindings.findChildViewById(rootView, id);
      if (bsd == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      Button btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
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

      id = R.id.spinnerZd;
      Spinner spinnerZd = ViewBindings.findChildViewById(rootView, id);
      if (spinnerZd == null) {
        break missingId;
      }

      // Reached only when all nine lookups return a view; the root cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new BottomsheetFiltreBinding((LinearLayout) rootView, bsd, btnApply, btnResetFilters,
          spinnerDepartement, spinnerDistrict, spinnerLocalite, spinnerRegion,
          spinnerSousPrefecture, spinnerZd);
    }
    // id holds whichever lookup failed first. If both btnApply and spinnerRegion are absent,
    // btnApply is named, because it is checked third and spinnerRegion seventh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
