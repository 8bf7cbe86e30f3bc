/*
 * Holds typed references to the eighteen child views of fragment_etape_coin_rectangle, so screen
 * code reaches them without lookups. The two inflate overloads inflate the layout detached, add it
 * to the parent only when asked, and pass the root to bind. bind checks each view in field order
 * and builds the binding only when all are present; otherwise it throws an exception naming the
 * first id it cannot find. Besides plain Android widgets, it binds two custom views,
 * EsquisseFormeRectangleView and EsquisseRectangleView, so the layout must declare those exact
 * classes for these ids.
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
import com.telbera.mapus_eaa.ui.carre.EsquisseFormeRectangleView;
import com.telbera.mapus_eaa.ui.carre.EsquisseRectangleView;

/**
 * Binding for fragment_etape_coin_rectangle: the corner title and sketch, the GPS accuracy line,
 * the shape alert with its sketch and per-corner accuracy rows, and the actions.
 */
public final class FragmentEtapeCoinRectangleBinding implements ViewBinding {
  /**
   * The layout root; bind casts it to LinearLayout, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmerCoinRectangle;

  @NonNull
  public final TextView btnRetourCoinRectangle;

  /**
   * The four corner dots and the rectangle dot are typed as plain View, so any view class works
   * for those ids.
   */
  @NonNull
  public final View dotPrecisionCoin1;

  @NonNull
  public final View dotPrecisionCoin2;

  @NonNull
  public final View dotPrecisionCoin3;

  @NonNull
  public final View dotPrecisionCoin4;

  @NonNull
  public final View dotPrecisionCoinRectangle;

  /**
   * Typed as the custom sketch class; bind fails if the view at this id is of another class.
   */
  @NonNull
  public final EsquisseFormeRectangleView esquisseFormeRectangle;

  @NonNull
  public final EsquisseRectangleView esquisseRectangle;

  /**
   * Typed as LinearLayout, so the view at this id must be a LinearLayout or one of its subclasses.
   */
  @NonNull
  public final LinearLayout rowPrecisionParCoin;

  @NonNull
  public final TextView tvAlerteFormeRectangle;

  @NonNull
  public final TextView tvPrecisionCoin1;

  @NonNull
  public final TextView tvPrecisionCoin2;

  @NonNull
  public final TextView tvPrecisionCoin3;

  @NonNull
  public final TextView tvPrecisionCoin4;

  @NonNull
  public final TextView tvPrecisionCoinRectangle;

  @NonNull
  public final TextView tvTitreCoinRectangle;

  private FragmentEtapeCoinRectangleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirmerCoinRectangle, @NonNull TextView btnRetourCoinRectangle,
      @NonNull View dotPrecisionCoin1, @NonNull View dotPrecisionCoin2,
      @NonNull View dotPrecisionCoin3, @NonNull View dotPrecisionCoin4,
      @NonNull View dotPrecisionCoinRectangle,
      @NonNull EsquisseFormeRectangleView esquisseFormeRectangle,
      @NonNull EsquisseRectangleView esquisseRectangle, @NonNull LinearLayout rowPrecisionParCoin,
      @NonNull TextView tvAlerteFormeRectangle, @NonNull TextView tvPrecisionCoin1,
      @NonNull TextView tvPrecisionCoin2, @NonNull TextView tvPrecisionCoin3,
      @NonNull TextView tvPrecisionCoin4, @NonNull TextView tvPrecisionCoinRectangle,
      @NonNull TextView tvTitreCoinRectangle) {
    this.rootView = rootView;
    this.btnConfirmerCoinRectangle = btnConfirmerCoinRectangle;
    this.btnRetourCoinRectangle = btnRetourCoinRectangle;
    this.dotPrecisionCoin1 = dotPrecisionCoin1;
    this.dotPrecisionCoin2 = dotPrecisionCoin2;
    this.dotPrecisionCoin3 = dotPrecisionCoin3;
    this.dotPrecisionCoin4 = dotPrecisionCoin4;
    this.dotPrecisionCoinRectangle = dotPrecisionCoinRectangle;
    this.esquisseFormeRectangle = esquisseFormeRectangle;
    this.esquisseRectangle = esquisseRectangle;
    this.rowPrecisionParCoin = rowPrecisionParCoin;
    this.tvAlerteFormeRectangle = tvAlerteFormeRectangle;
    this.tvPrecisionCoin1 = tvPrecisionCoin1;
    this.tvPrecisionCoin2 = tvPrecisionCoin2;
    this.tvPrecisionCoin3 = tvPrecisionCoin3;
    this.tvPrecisionCoin4 = tvPrecisionCoin4;
    this.tvPrecisionCoinRectangle = tvPrecisionCoinRectangle;
    this.tvTitreCoinRectangle = tvTitreCoinRectangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtapeCoinRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtapeCoinRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_etape_coin_rectangle, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtapeCoinRectangleBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the id of the missing
    // view.
    missingId: {
      id = R.id.btnConfirmerCoinRectangle;
      MaterialButton btnConfirmerCoinRectangle = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmerCoinRectangle == null) {
        break missingId;
      }

      id = R.id.btnRetourCoinRectangle;
      TextView btnRetourCoinRectangle = ViewBindings.findChildViewById(rootView, id);
      if (btnRetourCoinRectangle == null) {
        break missingId;
      }

      id = R.id.dotPrecisionCoin1;
      View dotPrecisionCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionCoin1 == null) {
        break missingId;
      }

      id = R.id.dotPrecisionCoin2;
      View dotPrecisionCoin2 = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionCoin2 == null) {
        break missingId;
      }

      id = R.id.dotPrecisionCoin3;
      View dotPrecisionCoin3 = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionCoin3 == null) {
        break missingId;
      }

      id = R.id.dotPrecisionCoin4;
      View dotPrecisionCoin4 = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionCoin4 == null) {
        break missingId;
      }

      id = R.id.dotPrecisionCoinRectangle;
      View dotPrecisionCoinRectangle = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionCoinRectangle == null) {
        break missingId;
      }

      id = R.id.esquisseFormeRectangle;
      // findChildViewById is generic, so a view of the wrong class at this id throws
      // ClassCastException here instead of taking the missing-view path.
      EsquisseFormeRectangleView esquisseFormeRectangle = ViewBindings.findChildViewById(rootView, id);
      if (esquisseFormeRectangle == null) {
        break missingId;
      }

      id = R.id.esquisseRectangle;
      EsquisseRectangleView esquisseRectangle = ViewBindings.findChildViewById(rootView, id);
      if (esquisseRectangle == null) {
        break missingId;
      }

      id = R.id.rowPrecisionParCoin;
      // The same generic lookup applies to the LinearLayout row and to the other typed views.
      LinearLayout rowPrecisionParCoin = ViewBindings.findChildViewById(rootView, id);
      if (rowPrecisionParCoin == null) {
        break missingId;
      }

      id = R.id.tvAlerteFormeRectangle;
      TextView tvAlerteFormeRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlerteFormeRectangle == null) {
        break missingId;
      }

      id = R.id.tvPrecisionCoin1;
      TextView tvPrecisionCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionCoin1 == null) {
        break missingId;
      }

      id = R.id.tvPrecisionCoin2;
      TextView tvPrecisionCoin2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionCoin2 == null) {
        break missingId;
      }

      id = R.id.tvPrecisionCoin3;
      TextView tvPrecisionCoin3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionCoin3 == null) {
        break missingId;
      }

      id = R.id.tvPrecisionCoin4;
      TextView tvPrecisionCoin4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionCoin4 == null) {
        break missingId;
      }

      id = R.id.tvPrecisionCoinRectangle;
      TextView tvPrecisionCoinRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionCoinRectangle == null) {
        break missingId;
      }

      id = R.id.tvTitreCoinRectangle;
      TextView tvTitreCoinRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitreCoinRectangle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view.
      return new FragmentEtapeCoinRectangleBinding((LinearLayout) rootView,
          btnConfirmerCoinRectangle, btnRetourCoinRectangle, dotPrecisionCoin1, dotPrecisionCoin2,
          dotPrecisionCoin3, dotPrecisionCoin4, dotPrecisionCoinRectangle, esquisseFormeRectangle,
          esquisseRectangle, rowPrecisionParCoin, tvAlerteFormeRectangle, tvPrecisionCoin1,
          tvPrecisionCoin2, tvPrecisionCoin3, tvPrecisionCoin4, tvPrecisionCoinRectangle,
          tvTitreCoinRectangle);
    }
    // Only the first missing id is reported; any later missing views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
