/*
 * Holds typed references to the four input views of the dialog_creer_champ layout: two
 * TextInputEditText and two TextInputLayout fields. inflate builds the view tree and passes its
 * root to bind, which finds each view by id and only then constructs the binding. A failed lookup
 * ends in a NullPointerException naming the missing id, so any instance has all four fields set.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbera.mapus_eaa.R;

public final class DialogCreerChampBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; the four input views are descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etNomChamp;

  @NonNull
  public final TextInputEditText etSuperficieChamp;

  @NonNull
  public final TextInputLayout tilNomChamp;

  @NonNull
  public final TextInputLayout tilSuperficieChamp;

  /**
   * Private; only bind calls it, with views it has already found.
   */
  private DialogCreerChampBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etNomChamp, @NonNull TextInputEditText etSuperficieChamp,
      @NonNull TextInputLayout tilNomChamp, @NonNull TextInputLayout tilSuperficieChamp) {
    this.rootView = rootView;
    this.etNomChamp = etNomChamp;
    this.etSuperficieChamp = etSuperficieChamp;
    this.tilNomChamp = tilNomChamp;
    this.tilSuperficieChamp = tilSuperficieChamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreerChampBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params, which suits callers that hand the
    // view to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreerChampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned root is the layout's own top
    // view; attaching happens below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_creer_champ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreerChampBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups search the whole subtree below the root, so a view nested at any depth, such as an
    // edit text inside a TextInputLayout, is still found. Order is etNomChamp, etSuperficieChamp,
    // tilNomChamp, tilSuperficieChamp.
    missingId: {
      id = R.id.etNomChamp;
      TextInputEditText etNomChamp = ViewBindings.findChildViewById(rootView, id);
      if (etNomChamp == null) {
        break missingId;
      }

      id = R.id.etSuperficieChamp;
      TextInputEditText etSuperficieChamp = ViewBindings.findChildViewById(rootView, id);
      if (etSuperficieChamp == null) {
        break missingId;
      }

      id = R.id.tilNomChamp;
      TextInputLayout tilNomChamp = ViewBindings.findChildViewById(rootView, id);
      if (tilNomChamp == null) {
        break missingId;
      }

      id = R.id.tilSuperficieChamp;
      TextInputLayout tilSuperficieChamp = ViewBindings.findChildViewById(rootView, id);
      if (tilSuperficieChamp == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root of any type other than LinearLayout
      // throws ClassCastException here.
      return new DialogCreerChampBinding((LinearLayout) rootView, etNomChamp, etSuperficieChamp,
          tilNomChamp, tilSuperficieChamp);
    }
    // If only tilSuperficieChamp is missing, the three earlier lookups succeed and the message
    // names tilSuperficieChamp in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
