/*
 * Holds typed references to the views of the activity_splash layout. The inflate overloads build
 * the view tree and pass its root to bind, which finds each required child by id and only then
 * calls the private constructor. Callers therefore obtain an instance through inflate or bind,
 * never through new, and every public view field is non-null once it exists. The layout root must
 * be a LinearLayout, because bind casts it to one and getRoot returns it with that type.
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

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, which is what the ViewBinding
   * interface requires.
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
   * Only bind calls this, after each view has been found, so no argument can be null here.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives the root no parent layout params and attaches
    // it nowhere; the caller places the root, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is the view bind needs; a non-null parent still supplies layout params. When
    // attachToParent is true, parent must not be null, since it is dereferenced next.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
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

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the view
      // passed in is not a LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, btnAnnulerMaj, btnReessayerMaj,
          progressBar, rowBoutonsBlocage, tvStatus);
    }
    // id still holds the id of the lookup that failed; getResourceName turns it into
    // package:type/entry form. If both progressBar and tvStatus are absent, progressBar is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
