/*
 * Binds the dialog_photo_fullscreen layout to typed fields. Either inflate method builds the view
 * tree and passes its root to bind. bind looks up btnCloseFullscreen and then imgFullscreen under
 * that root and hands both views and the root to the private constructor. A caller therefore only
 * ever holds a binding whose fields are all set, and a layout lacking either id makes bind throw
 * instead of returning.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_eaa.R;

public final class DialogPhotoFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCloseFullscreen;

  @NonNull
  public final ImageView imgFullscreen;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private DialogPhotoFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnCloseFullscreen, @NonNull ImageView imgFullscreen) {
    this.rootView = rootView;
    this.btnCloseFullscreen = btnCloseFullscreen;
    this.imgFullscreen = imgFullscreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated with no container to resolve its layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the call returns the layout's own root and not parent.
    // parent still supplies the root's layout parameters, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_photo_fullscreen, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoFullscreenBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    missingId: {
      id = R.id.btnCloseFullscreen;
      ImageView btnCloseFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFullscreen == null) {
        break missingId;
      }

      id = R.id.imgFullscreen;
      ImageView imgFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullscreen == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogPhotoFullscreenBinding((FrameLayout) rootView, btnCloseFullscreen,
          imgFullscreen);
    }
    // Only reached after a break, with id holding the first id not found. For example, a missing
    // imgFullscreen gives a resource name of the form package:id/imgFullscreen in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
