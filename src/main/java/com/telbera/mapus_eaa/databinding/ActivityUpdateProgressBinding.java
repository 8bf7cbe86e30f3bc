/*
 * Holds typed references to the views of the activity_update_progress layout: the inflate
 * overloads build the view tree and hand its root to bind, which checks each required child by id
 * before constructing the binding. Its five fields have the same names and types as
 * ActivitySplashBinding's, but the two classes are separate types and cannot be assigned to each
 * other. bind checks only ids and the root's type, not which layout file produced the view, so it
 * accepts any LinearLayout holding all five ids.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_eaa.R;

public final class ActivityUpdateProgressBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object that bind received, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAnnulerMaj;

  @NonNull
  public final MaterialButton btnReessayerMaj;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rowBoutonsBlocage;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so a binding can only exist once bind has verified that each view is present.
   */
  private ActivityUpdateProgressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAnnulerMaj, @NonNull MaterialButton btnReessayerMaj,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rowBoutonsBlocage,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnAnnulerMaj = btnAnnulerMaj;
    this.btnReessayerMaj = btnReessayerMaj;
    this.progressBar = progressBar;
    this.rowBoutonsBlocage = rowBoutonsBlocage;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent supply layout params without
    // the inflater attaching the view; attaching is done separately just below. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateProgressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The lookups run in field order: btnAnnulerMaj, btnReessayerMaj, progressBar,
    // rowBoutonsBlocage, tvStatus.
    missingId: {
      id = R.id.btnAnnulerMaj;
      MaterialButton btnAnnulerMaj = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnulerMaj == null) {
        break missingId;
      }

      id = R.id.btnReessayerMaj;
      MaterialButton btnReessayerMaj = ViewBindings.findChildViewById(rootView, id);
      if (btnReessayerMaj == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rowBoutonsBlocage;
      LinearLayout rowBoutonsBlocage = ViewBindings.findChildViewById(rootView, id);
      if (rowBoutonsBlocage == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Runs only after all five views are found; a root that is not a LinearLayout fails here
      // with ClassCastException rather than with the missing-view message.
      return new ActivityUpdateProgressBinding((LinearLayout) rootView, btnAnnulerMaj,
          btnReessayerMaj, progressBar, rowBoutonsBlocage, tvStatus);
    }
    // For example, a root lacking only rowBoutonsBlocage leaves id set to R.id.rowBoutonsBlocage,
    // so the message names that view even though tvStatus was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
