/*
 * Wraps the views of the fragment_etape_tirage layout in typed final fields, so callers reach them
 * without lookups. An instance comes from one of the inflate overloads or from bind on an already
 * inflated view. Inflate only builds the view tree and hands it to bind, which resolves the seven
 * child views by id. The root view is held privately and returned by getRoot; the instance keeps
 * no other state.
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
 * Binding for fragment_etape_tirage: the drawn values a and b, the walking instructions, the side
 * and diagonal, the regeneration count and the three actions.
 */
public final class FragmentEtapeTirageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinuer;

  @NonNull
  public final MaterialButton btnRegenerer;

  @NonNull
  public final TextView tvCarreNeRentrePas;

  @NonNull
  public final TextView tvCoteDiagonale;

  @NonNull
  public final TextView tvMaxMin;

  @NonNull
  public final TextView tvTentatives;

  @NonNull
  public final TextView tvValeurs;

  private FragmentEtapeTirageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinuer, @NonNull MaterialButton btnRegenerer,
      @NonNull TextView tvCarreNeRentrePas, @NonNull TextView tvCoteDiagonale,
      @NonNull TextView tvMaxMin, @NonNull TextView tvTentatives, @NonNull TextView tvValeurs) {
    this.rootView = rootView;
    this.btnContinuer = btnContinuer;
    this.btnRegenerer = btnRegenerer;
    this.tvCarreNeRentrePas = tvCarreNeRentrePas;
    this.tvCoteDiagonale = tvCoteDiagonale;
    this.tvMaxMin = tvMaxMin;
    this.tvTentatives = tvTentatives;
    this.tvValeurs = tvValeurs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtapeTirageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtapeTirageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout parameters. Attaching
    // is done by addView below, so inflate returns the layout root itself rather than the parent,
    // and bind runs on that root.
    View root = inflater.inflate(R.layout.fragment_etape_tirage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtapeTirageBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first missing
    // view for the error below. Reaching the return skips the throw. Example: if btnContinuer is
    // found but btnRegenerer is not, id holds R.id.btnRegenerer.
    missingId: {
      id = R.id.btnContinuer;
      MaterialButton btnContinuer = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuer == null) {
        break missingId;
      }

      id = R.id.btnRegenerer;
      MaterialButton btnRegenerer = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerer == null) {
        break missingId;
      }

      id = R.id.tvCarreNeRentrePas;
      TextView tvCarreNeRentrePas = ViewBindings.findChildViewById(rootView, id);
      if (tvCarreNeRentrePas == null) {
        break missingId;
      }

      id = R.id.tvCoteDiagonale;
      TextView tvCoteDiagonale = ViewBindings.findChildViewById(rootView, id);
      if (tvCoteDiagonale == null) {
        break missingId;
      }

      id = R.id.tvMaxMin;
      TextView tvMaxMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxMin == null) {
        break missingId;
      }

      id = R.id.tvTentatives;
      TextView tvTentatives = ViewBindings.findChildViewById(rootView, id);
      if (tvTentatives == null) {
        break missingId;
      }

      id = R.id.tvValeurs;
      TextView tvValeurs = ViewBindings.findChildViewById(rootView, id);
      if (tvValeurs == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEtapeTirageBinding((LinearLayout) rootView, btnContinuer, btnRegenerer,
          tvCarreNeRentrePas, tvCoteDiagonale, tvMaxMin, tvTentatives, tvValeurs);
    }
    // Reached only through a break; the full resource name makes the message identify which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
