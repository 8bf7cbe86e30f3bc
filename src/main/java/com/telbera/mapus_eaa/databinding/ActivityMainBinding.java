/*
 * Binds the activity_main layout's views to typed fields: the inflate overloads inflate that
 * layout and pass its root to bind, which finds ten child views and builds the instance through
 * the private constructor. bind stops at the first absent view and throws a NullPointerException
 * naming its resource, so every field of a returned binding is non-null. The root must be a
 * ConstraintLayout for the final cast to succeed.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.ui.main.NotchedPillNavView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabCarte;

  @NonNull
  public final LinearLayout navAccueil;

  @NonNull
  public final ImageView navAccueilIcon;

  @NonNull
  public final TextView navAccueilLabel;

  /**
   * Looked up under the id nav_host_fragment, while the other fields here use ids spelled like
   * their names, so renaming this field or that id means updating the lookup in bind.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final LinearLayout navMenages;

  @NonNull
  public final ImageView navMenagesIcon;

  @NonNull
  public final TextView navMenagesLabel;

  /**
   * The view under pillNav in the layout must be a NotchedPillNavView or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final NotchedPillNavView pillNav;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind, once all ten views are found.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabCarte, @NonNull LinearLayout navAccueil,
      @NonNull ImageView navAccueilIcon, @NonNull TextView navAccueilLabel,
      @NonNull FragmentContainerView navHostFragment, @NonNull LinearLayout navMenages,
      @NonNull ImageView navMenagesIcon, @NonNull TextView navMenagesLabel,
      @NonNull NotchedPillNavView pillNav, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.fabCarte = fabCarte;
    this.navAccueil = navAccueil;
    this.navAccueilIcon = navAccueilIcon;
    this.navAccueilLabel = navAccueilLabel;
    this.navHostFragment = navHostFragment;
    this.navMenages = navMenages;
    this.navMenagesIcon = navMenagesIcon;
    this.navMenagesLabel = navMenagesLabel;
    this.pillNav = pillNav;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent only supplies layout params and inflate
    // returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fabCarte;
      FloatingActionButton fabCarte = ViewBindings.findChildViewById(rootView, id);
      if (fabCarte == null) {
        break missingId;
      }

      id = R.id.navAccueil;
      LinearLayout navAccueil = ViewBindings.findChildViewById(rootView, id);
      if (navAccueil == null) {
        break missingId;
      }

      id = R.id.navAccueilIcon;
      ImageView navAccueilIcon = ViewBindings.findChildViewById(rootView, id);
      if (navAccueilIcon == null) {
        break missingId;
      }

      id = R.id.navAccueilLabel;
      TextView navAccueilLabel = ViewBindings.findChildViewById(rootView, id);
      if (navAccueilLabel == null) {
        break missingId;
      }

      // Lookups follow field-name order even where the id is spelled differently; if
      // nav_host_fragment and navMenages are both missing, nav_host_fragment is the one reported.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navMenages;
      LinearLayout navMenages = ViewBindings.findChildViewById(rootView, id);
      if (navMenages == null) {
        break missingId;
      }

      id = R.id.navMenagesIcon;
      ImageView navMenagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (navMenagesIcon == null) {
        break missingId;
      }

      id = R.id.navMenagesLabel;
      TextView navMenagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (navMenagesLabel == null) {
        break missingId;
      }

      id = R.id.pillNav;
      NotchedPillNavView pillNav = ViewBindings.findChildViewById(rootView, id);
      if (pillNav == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, fabCarte, navAccueil,
          navAccueilIcon, navAccueilLabel, navHostFragment, navMenages, navMenagesIcon,
          navMenagesLabel, pillNav, toolbar);
    }
    // Reached only by a break; getResourceName turns the remaining id into its readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
