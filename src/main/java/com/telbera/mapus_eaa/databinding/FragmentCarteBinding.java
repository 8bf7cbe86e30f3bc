/*
 * Binds the fragment_carte layout, a RelativeLayout root holding an osmdroid MapView, a
 * ProgressBar and a TextView, to public final fields. inflate builds the tree and passes its root
 * to bind. bind finds the three ids in order and builds the binding only when all are present;
 * otherwise it throws with the first missing id.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_eaa.R;

import org.osmdroid.views.MapView;

public final class FragmentCarteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only a view of the osmdroid MapView class or a subclass at this id passes the typed lookup in
   * bind.
   */
  @NonNull
  public final MapView mapViewOverview;

  @NonNull
  public final ProgressBar progressCarte;

  @NonNull
  public final TextView tvLegendeCarte;

  private FragmentCarteBinding(@NonNull RelativeLayout rootView, @NonNull MapView mapViewOverview,
      @NonNull ProgressBar progressCarte, @NonNull TextView tvLegendeCarte) {
    this.rootView = rootView;
    this.mapViewOverview = mapViewOverview;
    this.progressCarte = progressCarte;
    this.tvLegendeCarte = tvLegendeCarte;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarteBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated without a container to resolve its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root because attachToRoot is false; attaching, when asked, is the
    // explicit addView below, which throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.fragment_carte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarteBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    missingId: {
      id = R.id.mapViewOverview;
      MapView mapViewOverview = ViewBindings.findChildViewById(rootView, id);
      if (mapViewOverview == null) {
        break missingId;
      }

      id = R.id.progressCarte;
      ProgressBar progressCarte = ViewBindings.findChildViewById(rootView, id);
      if (progressCarte == null) {
        break missingId;
      }

      id = R.id.tvLegendeCarte;
      TextView tvLegendeCarte = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendeCarte == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentCarteBinding((RelativeLayout) rootView, mapViewOverview, progressCarte,
          tvLegendeCarte);
    }
    // Reached only after a break; a missing progressCarte, for example, is named as
    // package:id/progressCarte in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
