/*
 * Holds typed references to the five child views of fragment_etape_cas_particulier, looked up once
 * by id. inflate always inflates detached, attaches only when asked, then passes the root to bind.
 * bind checks the views in a fixed order and throws on the first id it cannot find.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_eaa.R;

/**
 * Binding for fragment_etape_cas_particulier: the reason, the rectangle suggestion and the two
 * alternatives (density polygon, equivalent rectangle).
 */
public final class FragmentEtapeCasParticulierBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout in bind; a root of another class throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPolygoneDensite;

  @NonNull
  public final MaterialButton btnRectangleEquivalent;

  @NonNull
  public final TextView btnRetourCasParticulier;

  @NonNull
  public final TextView tvExplicationRectangle;

  @NonNull
  public final TextView tvRaisonCasParticulier;

  private FragmentEtapeCasParticulierBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPolygoneDensite, @NonNull MaterialButton btnRectangleEquivalent,
      @NonNull TextView btnRetourCasParticulier, @NonNull TextView tvExplicationRectangle,
      @NonNull TextView tvRaisonCasParticulier) {
    this.rootView = rootView;
    this.btnPolygoneDensite = btnPolygoneDensite;
    this.btnRectangleEquivalent = btnRectangleEquivalent;
    this.btnRetourCasParticulier = btnRetourCasParticulier;
    this.tvExplicationRectangle = tvExplicationRectangle;
    this.tvRaisonCasParticulier = tvRaisonCasParticulier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtapeCasParticulierBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtapeCasParticulierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_etape_cas_particulier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtapeCasParticulierBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor call.
    missingId: {
      id = R.id.btnPolygoneDensite;
      MaterialButton btnPolygoneDensite = ViewBindings.findChildViewById(rootView, id);
      if (btnPolygoneDensite == null) {
        break missingId;
      }

      id = R.id.btnRectangleEquivalent;
      MaterialButton btnRectangleEquivalent = ViewBindings.findChildViewById(rootView, id);
      if (btnRectangleEquivalent == null) {
        break missingId;
      }

      id = R.id.btnRetourCasParticulier;
      TextView btnRetourCasParticulier = ViewBindings.findChildViewById(rootView, id);
      if (btnRetourCasParticulier == null) {
        break missingId;
      }

      id = R.id.tvExplicationRectangle;
      TextView tvExplicationRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvExplicationRectangle == null) {
        break missingId;
      }

      id = R.id.tvRaisonCasParticulier;
      TextView tvRaisonCasParticulier = ViewBindings.findChildViewById(rootView, id);
      if (tvRaisonCasParticulier == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new FragmentEtapeCasParticulierBinding((LinearLayout) rootView, btnPolygoneDensite,
          btnRectangleEquivalent, btnRetourCasParticulier, tvExplicationRectangle,
          tvRaisonCasParticulier);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
