/*
 * Gives typed access to a toolbar, a RecyclerView and a LinearLayout from the activity_historique
 * layout, whose root is a LinearLayout. inflate builds the tree without attaching it, adds it to
 * the parent on request, and hands it to bind, which builds the binding only when all three
 * children are found by id, and otherwise throws a NullPointerException naming the first missing
 * id.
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

public final class ActivityHistoriqueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyViewHist;

  @NonNull
  public final RecyclerView recyclerViewHist;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityHistoriqueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyViewHist, @NonNull RecyclerView recyclerViewHist,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyViewHist = emptyViewHist;
    this.recyclerViewHist = recyclerViewHist;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoriqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoriqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the inflated view itself; attaching, when asked for, is done
    // by the addView below.
    View root = inflater.inflate(R.layout.activity_historique, parent, false);
    // A true flag needs a non-null parent, and the view is attached before bind can throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoriqueBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    // The lookups run emptyViewHist, recyclerViewHist, then toolbar; if two are absent, the
    // earlier one in this order is named in the error.
    missingId: {
      id = R.id.emptyViewHist;
      LinearLayout emptyViewHist = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewHist == null) {
        break missingId;
      }

      id = R.id.recyclerViewHist;
      RecyclerView recyclerViewHist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHist == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityHistoriqueBinding((LinearLayout) rootView, emptyViewHist, recyclerViewHist,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
