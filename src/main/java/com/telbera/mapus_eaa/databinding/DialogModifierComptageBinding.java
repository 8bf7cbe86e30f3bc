/*
 * Holds typed references to the views of the dialog_modifier_comptage layout: two Buttons, one
 * TextView and one EditText. The inflate overloads build the view tree and pass its root to bind,
 * which looks up each view by id and constructs the binding only when all four are found. A
 * missing view causes a NullPointerException naming its id, and a root that is not a LinearLayout
 * causes ClassCastException.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_eaa.R;

public final class DialogModifierComptageBinding implements ViewBinding {
  /**
   * Returned by getRoot; the four bound views are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMoinsModifier;

  @NonNull
  public final Button btnPlusModifier;

  @NonNull
  public final TextView tvDateModifier;

  /**
   * Declared as EditText, the only editable view type among the four fields, unlike
   * tvDateModifier, which is a plain TextView.
   */
  @NonNull
  public final EditText tvNbPiedsModifier;

  /**
   * Private; bind supplies the views in declaration order after checking each for null.
   */
  private DialogModifierComptageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMoinsModifier, @NonNull Button btnPlusModifier,
      @NonNull TextView tvDateModifier, @NonNull EditText tvNbPiedsModifier) {
    this.rootView = rootView;
    this.btnMoinsModifier = btnMoinsModifier;
    this.btnPlusModifier = btnPlusModifier;
    this.tvDateModifier = tvDateModifier;
    this.tvNbPiedsModifier = tvNbPiedsModifier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifierComptageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifierComptageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the call return the layout's own root; the explicit addView
    // below attaches it only if asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_modifier_comptage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifierComptageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups run btnMoinsModifier, btnPlusModifier, tvDateModifier, tvNbPiedsModifier; each
    // search covers every descendant of the root.
    missingId: {
      id = R.id.btnMoinsModifier;
      Button btnMoinsModifier = ViewBindings.findChildViewById(rootView, id);
      if (btnMoinsModifier == null) {
        break missingId;
      }

      id = R.id.btnPlusModifier;
      Button btnPlusModifier = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusModifier == null) {
        break missingId;
      }

      id = R.id.tvDateModifier;
      TextView tvDateModifier = ViewBindings.findChildViewById(rootView, id);
      if (tvDateModifier == null) {
        break missingId;
      }

      id = R.id.tvNbPiedsModifier;
      EditText tvNbPiedsModifier = ViewBindings.findChildViewById(rootView, id);
      if (tvNbPiedsModifier == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root cast throws ClassCastException for any
      // non-LinearLayout root.
      return new DialogModifierComptageBinding((LinearLayout) rootView, btnMoinsModifier,
          btnPlusModifier, tvDateModifier, tvNbPiedsModifier);
    }
    // With btnPlusModifier and tvNbPiedsModifier both absent, btnPlusModifier is named, since it
    // is looked up second and the block is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
