/*
 * Binds the activity_change_pin layout, whose root is a ScrollView. It holds ten digit keys, a
 * backspace key, four dot views, a row layout and three text views. inflate builds the tree and
 * forwards it to bind, which looks up all nineteen child views in a fixed order and constructs the
 * binding only when every one is found. The first absent id ends the search and is reported by
 * name in a NullPointerException. The binding only holds references; key handling, dot updates and
 * text content are left to the code that uses these fields.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_eaa.R;

public final class ActivityChangePinBinding implements ViewBinding {
  /**
   * Unlike the other layouts bound here, this root is a ScrollView, so getRoot returns that type
   * and bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Backspace is an ImageView and each digit key is a TextView, not a Button, so clicks must be
   * wired through plain View listeners.
   */
  @NonNull
  public final ImageView btnPcBackspace;

  /**
   * btnPcKey0 to btnPcKey9 are separate fields in digit order. There is no array, so code that
   * maps a key to its digit has to list them itself.
   */
  @NonNull
  public final TextView btnPcKey0;

  @NonNull
  public final TextView btnPcKey1;

  @NonNull
  public final TextView btnPcKey2;

  @NonNull
  public final TextView btnPcKey3;

  @NonNull
  public final TextView btnPcKey4;

  @NonNull
  public final TextView btnPcKey5;

  @NonNull
  public final TextView btnPcKey6;

  @NonNull
  public final TextView btnPcKey7;

  @NonNull
  public final TextView btnPcKey8;

  @NonNull
  public final TextView btnPcKey9;

  /**
   * dotPc0 to dotPc3 are four plain Views, one field each. Nothing here ties them to a PIN length,
   * so any length check lives in the caller.
   */
  @NonNull
  public final View dotPc0;

  @NonNull
  public final View dotPc1;

  @NonNull
  public final View dotPc2;

  @NonNull
  public final View dotPc3;

  @NonNull
  public final LinearLayout rowPinChange;

  @NonNull
  public final TextView tvErrorPc;

  @NonNull
  public final TextView tvGreetingPin;

  @NonNull
  public final TextView tvStepTitle;

  private ActivityChangePinBinding(@NonNull ScrollView rootView, @NonNull ImageView btnPcBackspace,
      @NonNull TextView btnPcKey0, @NonNull TextView btnPcKey1, @NonNull TextView btnPcKey2,
      @NonNull TextView btnPcKey3, @NonNull TextView btnPcKey4, @NonNull TextView btnPcKey5,
      @NonNull TextView btnPcKey6, @NonNull TextView btnPcKey7, @NonNull TextView btnPcKey8,
      @NonNull TextView btnPcKey9, @NonNull View dotPc0, @NonNull View dotPc1, @NonNull View dotPc2,
      @NonNull View dotPc3, @NonNull LinearLayout rowPinChange, @NonNull TextView tvErrorPc,
      @NonNull TextView tvGreetingPin, @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.btnPcBackspace = btnPcBackspace;
    this.btnPcKey0 = btnPcKey0;
    this.btnPcKey1 = btnPcKey1;
    this.btnPcKey2 = btnPcKey2;
    this.btnPcKey3 = btnPcKey3;
    this.btnPcKey4 = btnPcKey4;
    this.btnPcKey5 = btnPcKey5;
    this.btnPcKey6 = btnPcKey6;
    this.btnPcKey7 = btnPcKey7;
    this.btnPcKey8 = btnPcKey8;
    this.btnPcKey9 = btnPcKey9;
    this.dotPc0 = dotPc0;
    this.dotPc1 = dotPc1;
    this.dotPc2 = dotPc2;
    this.dotPc3 = dotPc3;
    this.rowPinChange = rowPinChange;
    this.tvErrorPc = tvErrorPc;
    this.tvGreetingPin = tvGreetingPin;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the inflater returns the ScrollView root itself. When
    // attachToParent is true the root is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePinBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in field order from btnPcBackspace to tvStepTitle. If dotPc2 and tvErrorPc are
    // both absent, the block breaks at dotPc2, id holds R.id.dotPc2, and only that name appears in
    // the message.
    missingId: {
      id = R.id.btnPcBackspace;
      ImageView btnPcBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnPcBackspace == null) {
        break missingId;
      }

      id = R.id.btnPcKey0;
      TextView btnPcKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey0 == null) {
        break missingId;
      }

      id = R.id.btnPcKey1;
      TextView btnPcKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey1 == null) {
        break missingId;
      }

      id = R.id.btnPcKey2;
      TextView btnPcKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey2 == null) {
        break missingId;
      }

      id = R.id.btnPcKey3;
      TextView btnPcKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey3 == null) {
        break missingId;
      }

      id = R.id.btnPcKey4;
      TextView btnPcKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey4 == null) {
        break missingId;
      }

      id = R.id.btnPcKey5;
      TextView btnPcKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey5 == null) {
        break missingId;
      }

      id = R.id.btnPcKey6;
      TextView btnPcKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey6 == null) {
        break missingId;
      }

      id = R.id.btnPcKey7;
      TextView btnPcKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey7 == null) {
        break missingId;
      }

      id = R.id.btnPcKey8;
      TextView btnPcKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey8 == null) {
        break missingId;
      }

      id = R.id.btnPcKey9;
      TextView btnPcKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnPcKey9 == null) {
        break missingId;
      }

      id = R.id.dotPc0;
      View dotPc0 = ViewBindings.findChildViewById(rootView, id);
      if (dotPc0 == null) {
        break missingId;
      }

      id = R.id.dotPc1;
      View dotPc1 = ViewBindings.findChildViewById(rootView, id);
      if (dotPc1 == null) {
        break missingId;
      }

      id = R.id.dotPc2;
      View dotPc2 = ViewBindings.findChildViewById(rootView, id);
      if (dotPc2 == null) {
        break missingId;
      }

      id = R.id.dotPc3;
      View dotPc3 = ViewBindings.findChildViewById(rootView, id);
      if (dotPc3 == null) {
        break missingId;
      }

      id = R.id.rowPinChange;
      LinearLayout rowPinChange = ViewBindings.findChildViewById(rootView, id);
      if (rowPinChange == null) {
        break missingId;
      }

      id = R.id.tvErrorPc;
      TextView tvErrorPc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPc == null) {
        break missingId;
      }

      id = R.id.tvGreetingPin;
      TextView tvGreetingPin = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingPin == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // This is reached only after all nineteen checks pass. The cast requires the layout root to
      // be a ScrollView; otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new ActivityChangePinBinding((ScrollView) rootView, btnPcBackspace, btnPcKey0,
          btnPcKey1, btnPcKey2, btnPcKey3, btnPcKey4, btnPcKey5, btnPcKey6, btnPcKey7, btnPcKey8,
          btnPcKey9, dotPc0, dotPc1, dotPc2, dotPc3, rowPinChange, tvErrorPc, tvGreetingPin,
          tvStepTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
