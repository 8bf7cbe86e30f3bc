/*
 * Binds the activity_map layout's root and eight child views to typed fields, through the inflate
 * overloads or through bind on a root that already exists. bind looks the views up in field-name
 * order and throws a NullPointerException naming the first missing id. Otherwise it passes them
 * all to the private constructor, so every field of a returned binding is non-null. The root must
 * be a LinearLayout.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.telbera.mapus_eaa.R;

public final class ActivityMapBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed LinearLayout because bind casts the root it receives to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout breadcrumbBar;

  @NonNull
  public final ImageView btnAjouterParcelle;

  @NonNull
  public final ImageView btnNextParcelle;

  @NonNull
  public final ImageView btnPrevParcelle;

  @NonNull
  public final ChipGroup chipGroupParcelles;

  /**
   * A plain FrameLayout; nothing in this binding puts content into it.
   */
  @NonNull
  public final FrameLayout mapFragmentContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBreadcrumb;

  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout breadcrumbBar,
      @NonNull ImageView btnAjouterParcelle, @NonNull ImageView btnNextParcelle,
      @NonNull ImageView btnPrevParcelle, @NonNull ChipGroup chipGroupParcelles,
      @NonNull FrameLayout mapFragmentContainer, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvBreadcrumb) {
    this.rootView = rootView;
    this.breadcrumbBar = breadcrumbBar;
    this.btnAjouterParcelle = btnAjouterParcelle;
    this.btnNextParcelle = btnNextParcelle;
    this.btnPrevParcelle = btnPrevParcelle;
    this.chipGroupParcelles = chipGroupParcelles;
    this.mapFragmentContainer = mapFragmentContainer;
    this.toolbar = toolbar;
    this.tvBreadcrumb = tvBreadcrumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only lends layout params and inflate returns the
    // layout root, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    // Requesting attachment with a null parent fails at addView, so a parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order decides what the error reports: if btnNextParcelle and toolbar are both missing, the
      // message names btnNextParcelle.
      id = R.id.breadcrumbBar;
      LinearLayout breadcrumbBar = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbBar == null) {
        break missingId;
      }

      id = R.id.btnAjouterParcelle;
      ImageView btnAjouterParcelle = ViewBindings.findChildViewById(rootView, id);
      if (btnAjouterParcelle == null) {
        break missingId;
      }

      id = R.id.btnNextParcelle;
      ImageView btnNextParcelle = ViewBindings.findChildViewById(rootView, id);
      if (btnNextParcelle == null) {
        break missingId;
      }

      id = R.id.btnPrevParcelle;
      ImageView btnPrevParcelle = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevParcelle == null) {
        break missingId;
      }

      id = R.id.chipGroupParcelles;
      ChipGroup chipGroupParcelles = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupParcelles == null) {
        break missingId;
      }

      id = R.id.mapFragmentContainer;
      FrameLayout mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBreadcrumb;
      TextView tvBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (tvBreadcrumb == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when every child
      // was found.
      return new ActivityMapBinding((LinearLayout) rootView, breadcrumbBar, btnAjouterParcelle,
          btnNextParcelle, btnPrevParcelle, chipGroupParcelles, mapFragmentContainer, toolbar,
          tvBreadcrumb);
    }
    // Reached only by a break, with id holding the absent view's id, which getResourceName turns
    // into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
