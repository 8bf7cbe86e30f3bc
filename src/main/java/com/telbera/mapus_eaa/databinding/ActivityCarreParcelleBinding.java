/*
 * Binds the activity_carre_parcelle layout: a fragment container, seven dot views dotEtape0 to
 * dotEtape6 and a toolbar, each held as a final field for the life of the binding. inflate builds
 * the view tree and passes it to bind. bind looks up each id in a fixed order and constructs the
 * binding only when all nine are found. Callers that already have an inflated root may call bind
 * directly, which then requires that root to be a LinearLayout.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.telbera.mapus_eaa.R;

public final class ActivityCarreParcelleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout carreFragmentContainer;

  /**
   * The seven dot views are typed as plain View and are separate fields named 0 to 6, not an
   * array, so code that steps through them must pick each field itself.
   */
  @NonNull
  public final View dotEtape0;

  @NonNull
  public final View dotEtape1;

  @NonNull
  public final View dotEtape2;

  @NonNull
  public final View dotEtape3;

  @NonNull
  public final View dotEtape4;

  @NonNull
  public final View dotEtape5;

  @NonNull
  public final View dotEtape6;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityCarreParcelleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout carreFragmentContainer, @NonNull View dotEtape0, @NonNull View dotEtape1,
      @NonNull View dotEtape2, @NonNull View dotEtape3, @NonNull View dotEtape4,
      @NonNull View dotEtape5, @NonNull View dotEtape6, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.carreFragmentContainer = carreFragmentContainer;
    this.dotEtape0 = dotEtape0;
    this.dotEtape1 = dotEtape1;
    this.dotEtape2 = dotEtape2;
    this.dotEtape3 = dotEtape3;
    this.dotEtape4 = dotEtape4;
    this.dotEtape5 = dotEtape5;
    this.dotEtape6 = dotEtape6;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarreParcelleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarreParcelleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root rather than parent,
    // while the root still takes parent's layout params. Attaching by hand afterwards keeps bind
    // working on the root itself.
    View root = inflater.inflate(R.layout.activity_carre_parcelle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarreParcelleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // The lookup order decides which id is reported: if both dotEtape3 and toolbar are absent, the
    // block breaks at dotEtape3 and the exception names that id only.
    missingId: {
      id = R.id.carreFragmentContainer;
      FrameLayout carreFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (carreFragmentContainer == null) {
        break missingId;
      }

      id = R.id.dotEtape0;
      View dotEtape0 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtape0 == null) {
        break missingId;
      }

      id = R.id.dotEtape1;
      View dotEtape1 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtape1 == null) {
        break missingId;
      }

      id = R.id.dotEtape2;
      View dotEtape2 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtape2 == null) {
        break missingId;
      }

      id = R.id.dotEtape3;
      View dotEtape3 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtape3 == null) {
        break missingId;
      }

      id = R.id.dotEtape4;
      View dotEtape4 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtape4 == null) {
        break missingId;
      }

      id = R.id.dotEtape5;
      View dotEtape5 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtape5 == null) {
        break missingId;
      }

      id = R.id.dotEtape6;
      View dotEtape6 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtape6 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout. Any other root type
      // fails here with a ClassCastException rather than the missing-view message.
      return new ActivityCarreParcelleBinding((LinearLayout) rootView, carreFragmentContainer,
          dotEtape0, dotEtape1, dotEtape2, dotEtape3, dotEtape4, dotEtape5, dotEtape6, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
