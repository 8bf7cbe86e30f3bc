/*
 * Binds the activity_corriger_sommet layout, which holds an osmdroid MapView, a button, a dot
 * view, two text views and a toolbar. inflate builds the tree and passes it to bind. bind finds
 * the six child views in a fixed order and creates the binding only when all are present;
 * otherwise it throws and names the first missing id.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.telbera.mapus_eaa.R;

import org.osmdroid.views.MapView;

public final class ActivityCorrigerSommetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmerSommet;

  @NonNull
  public final View dotPrecisionCorrection;

  /**
   * The osmdroid MapView is held only as a reference. Its configuration and lifecycle calls such
   * as onResume and onPause are left to the owning code.
   */
  @NonNull
  public final MapView mapViewCorrection;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPrecisionCorrection;

  @NonNull
  public final TextView tvTitreSommet;

  private ActivityCorrigerSommetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmerSommet, @NonNull View dotPrecisionCorrection,
      @NonNull MapView mapViewCorrection, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvPrecisionCorrection, @NonNull TextView tvTitreSommet) {
    this.rootView = rootView;
    this.btnConfirmerSommet = btnConfirmerSommet;
    this.dotPrecisionCorrection = dotPrecisionCorrection;
    this.mapViewCorrection = mapViewCorrection;
    this.toolbar = toolbar;
    this.tvPrecisionCorrection = tvPrecisionCorrection;
    this.tvTitreSommet = tvTitreSommet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorrigerSommetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrigerSommetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but no attach, so it returns this layout's root
    // rather than parent. Attaching by hand afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_corriger_sommet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorrigerSommetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // id is updated before each lookup, so a break leaves it on the failing view. If
    // mapViewCorrection is absent, the message names R.id.mapViewCorrection, and the toolbar and
    // text views are never searched.
    missingId: {
      id = R.id.btnConfirmerSommet;
      Button btnConfirmerSommet = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmerSommet == null) {
        break missingId;
      }

      id = R.id.dotPrecisionCorrection;
      View dotPrecisionCorrection = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionCorrection == null) {
        break missingId;
      }

      id = R.id.mapViewCorrection;
      MapView mapViewCorrection = ViewBindings.findChildViewById(rootView, id);
      if (mapViewCorrection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPrecisionCorrection;
      TextView tvPrecisionCorrection = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionCorrection == null) {
        break missingId;
      }

      id = R.id.tvTitreSommet;
      TextView tvTitreSommet = ViewBindings.findChildViewById(rootView, id);
      if (tvTitreSommet == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching getRoot's return type; a
      // root of any other type fails with a ClassCastException.
      return new ActivityCorrigerSommetBinding((LinearLayout) rootView, btnConfirmerSommet,
          dotPrecisionCorrection, mapViewCorrection, toolbar, tvPrecisionCorrection, tvTitreSommet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
