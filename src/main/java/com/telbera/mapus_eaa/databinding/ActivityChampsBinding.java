/*
 * Binds the activity_champs layout, exposing as final fields a RecyclerView, an empty-state
 * LinearLayout, a progress bar, a floating add button, a toolbar and six text views. inflate
 * produces the view tree and hands it to bind, which finds the eleven child views in a fixed order
 * and builds the binding only once all are present. A single missing id stops the search and
 * raises a NullPointerException carrying that id's resource name. The fields are fixed at
 * construction, so a binding stays tied to the one view tree it was created from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telbera.mapus_eaa.R;

public final class ActivityChampsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * emptyView and recyclerView are distinct views, and this class changes no visibility. The
   * caller decides which of them, and whether progressBarChamps, is shown.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FloatingActionButton fabAjouterChamp;

  @NonNull
  public final ProgressBar progressBarChamps;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The six TextViews are typed only as TextView; whatever text they show is set by the caller.
   */
  @NonNull
  public final TextView tvContactChamps;

  @NonNull
  public final TextView tvLocaliteZdChamps;

  @NonNull
  public final TextView tvNomChefMenageChamps;

  @NonNull
  public final TextView tvPourcentageChamps;

  @NonNull
  public final TextView tvProgressionLabelChamps;

  @NonNull
  public final TextView tvSuperficieMesureeChamps;

  private ActivityChampsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull FloatingActionButton fabAjouterChamp, @NonNull ProgressBar progressBarChamps,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvContactChamps, @NonNull TextView tvLocaliteZdChamps,
      @NonNull TextView tvNomChefMenageChamps, @NonNull TextView tvPourcentageChamps,
      @NonNull TextView tvProgressionLabelChamps, @NonNull TextView tvSuperficieMesureeChamps) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabAjouterChamp = fabAjouterChamp;
    this.progressBarChamps = progressBarChamps;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvContactChamps = tvContactChamps;
    this.tvLocaliteZdChamps = tvLocaliteZdChamps;
    this.tvNomChefMenageChamps = tvNomChefMenageChamps;
    this.tvPourcentageChamps = tvPourcentageChamps;
    this.tvProgressionLabelChamps = tvProgressionLabelChamps;
    this.tvSuperficieMesureeChamps = tvSuperficieMesureeChamps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChampsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attach, so the root gets no parent layout
    // params. Use the three-argument form when those params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it. Inflation
    // itself never attaches, so the returned root is the layout itself.
    View root = inflater.inflate(R.layout.activity_champs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChampsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Each step sets id before its lookup, so on a break id still holds the failing id. For
    // example, if tvContactChamps is the first missing view, id equals R.id.tvContactChamps and
    // the message names it, even if later views are also absent.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fabAjouterChamp;
      FloatingActionButton fabAjouterChamp = ViewBindings.findChildViewById(rootView, id);
      if (fabAjouterChamp == null) {
        break missingId;
      }

      id = R.id.progressBarChamps;
      ProgressBar progressBarChamps = ViewBindings.findChildViewById(rootView, id);
      if (progressBarChamps == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContactChamps;
      TextView tvContactChamps = ViewBindings.findChildViewById(rootView, id);
      if (tvContactChamps == null) {
        break missingId;
      }

      id = R.id.tvLocaliteZdChamps;
      TextView tvLocaliteZdChamps = ViewBindings.findChildViewById(rootView, id);
      if (tvLocaliteZdChamps == null) {
        break missingId;
      }

      id = R.id.tvNomChefMenageChamps;
      TextView tvNomChefMenageChamps = ViewBindings.findChildViewById(rootView, id);
      if (tvNomChefMenageChamps == null) {
        break missingId;
      }

      id = R.id.tvPourcentageChamps;
      TextView tvPourcentageChamps = ViewBindings.findChildViewById(rootView, id);
      if (tvPourcentageChamps == null) {
        break missingId;
      }

      id = R.id.tvProgressionLabelChamps;
      TextView tvProgressionLabelChamps = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressionLabelChamps == null) {
        break missingId;
      }

      id = R.id.tvSuperficieMesureeChamps;
      TextView tvSuperficieMesureeChamps = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperficieMesureeChamps == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type; calling bind on a root
      // of another type fails with a ClassCastException.
      return new ActivityChampsBinding((LinearLayout) rootView, emptyView, fabAjouterChamp,
          progressBarChamps, recyclerView, toolbar, tvContactChamps, tvLocaliteZdChamps,
          tvNomChefMenageChamps, tvPourcentageChamps, tvProgressionLabelChamps,
          tvSuperficieMesureeChamps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
