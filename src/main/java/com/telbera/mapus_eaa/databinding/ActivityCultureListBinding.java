/*
 * Binds the activity_culture_list layout. Either inflate overload builds the view tree from that
 * resource and hands its root to bind. bind resolves three child views by id (a LinearLayout, a
 * RecyclerView and a toolbar) and wraps them with the root in one object of final fields. A
 * missing child stops bind with a NullPointerException naming its id.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.telbera.mapus_eaa.R;

public final class ActivityCultureListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyViewCultures;

  @NonNull
  public final RecyclerView recyclerViewCultures;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityCultureListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyViewCultures, @NonNull RecyclerView recyclerViewCultures,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyViewCultures = emptyViewCultures;
    this.recyclerViewCultures = recyclerViewCultures;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCultureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCultureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment is done separately below so the returned
    // view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_culture_list, parent, false);
    // With attachToParent true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCultureListBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in order: emptyViewCultures, recyclerViewCultures, toolbar. If only the
    // toolbar is missing, the first two succeed, id is left at R.id.toolbar, and the thrown
    // message names the toolbar.
    missingId: {
      id = R.id.emptyViewCultures;
      LinearLayout emptyViewCultures = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewCultures == null) {
        break missingId;
      }

      id = R.id.recyclerViewCultures;
      RecyclerView recyclerViewCultures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCultures == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type gives
      // ClassCastException.
      return new ActivityCultureListBinding((LinearLayout) rootView, emptyViewCultures,
          recyclerViewCultures, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
