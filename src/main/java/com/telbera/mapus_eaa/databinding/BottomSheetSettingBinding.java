/*
 * Holds typed references to the three views of the bottom_sheet_setting layout. inflate builds the
 * view tree from that layout and passes its root to bind, which looks up dismiss, editText and
 * textFieldLayout in that order and constructs the binding only if all are found. Any instance
 * therefore has non-null fields and a LinearLayout root.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbera.mapus_eaa.R;

public final class BottomSheetSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dismiss;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textFieldLayout;

  /**
   * Private; bind is the only caller and supplies views it has already checked.
   */
  private BottomSheetSettingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton dismiss,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout textFieldLayout) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.editText = editText;
    this.textFieldLayout = textFieldLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no parent layout params reach the root and the caller must place the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root; when attachToParent is true,
    // the root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // findChildViewById searches below rootView, so each id must belong to a descendant view of
    // the root.
    missingId: {
      id = R.id.dismiss;
      MaterialButton dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textFieldLayout;
      TextInputLayout textFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (textFieldLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new BottomSheetSettingBinding((LinearLayout) rootView, dismiss, editText,
          textFieldLayout);
    }
    // id names the first absent view in the order dismiss, editText, textFieldLayout; with
    // editText and textFieldLayout both missing, editText is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
