/*
 * Binds the views of the activity_login layout to typed fields, so callers reach them without
 * separate findViewById calls. Both inflate overloads inflate that layout and hand its root to
 * bind; bind can also be called directly on a root that is already inflated. bind looks up all
 * thirty-two child views and stops at the first absent one, throwing a NullPointerException that
 * names its resource, so every field of a returned binding is non-null. The root must be a
 * ScrollView, or the cast before the private constructor fails.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_eaa.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; it is typed ScrollView because bind casts the root
   * it is given, so it is always the view the child fields were found under.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBackspace;

  @NonNull
  public final ImageView btnFingerprint;

  /**
   * The ten digit keys are separate TextView fields, btnKey0 to btnKey9, not an array, so code
   * that handles keys by digit must map each digit to its own field.
   */
  @NonNull
  public final TextView btnKey0;

  @NonNull
  public final TextView btnKey1;

  @NonNull
  public final TextView btnKey2;

  @NonNull
  public final TextView btnKey3;

  @NonNull
  public final TextView btnKey4;

  @NonNull
  public final TextView btnKey5;

  @NonNull
  public final TextView btnKey6;

  @NonNull
  public final TextView btnKey7;

  @NonNull
  public final TextView btnKey8;

  @NonNull
  public final TextView btnKey9;

  /**
   * dotConfirm0 to dotConfirm3 and dotPin0 to dotPin3 are typed as plain View, so only View
   * methods are reachable on them without a cast, whatever subclass the layout uses under these
   * ids.
   */
  @NonNull
  public final View dotConfirm0;

  @NonNull
  public final View dotConfirm1;

  @NonNull
  public final View dotConfirm2;

  @NonNull
  public final View dotConfirm3;

  @NonNull
  public final View dotPin0;

  @NonNull
  public final View dotPin1;

  @NonNull
  public final View dotPin2;

  @NonNull
  public final View dotPin3;

  @NonNull
  public final GridLayout gridKeypad;

  @NonNull
  public final ProgressBar progressPin;

  @NonNull
  public final LinearLayout rowConfirm;

  @NonNull
  public final LinearLayout rowLastSync;

  @NonNull
  public final LinearLayout rowPin;

  @NonNull
  public final TextView tvConfirmLabel;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForgotPin;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvNomEnqueteur;

  @NonNull
  public final TextView tvPinLabel;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBackspace,
      @NonNull ImageView btnFingerprint, @NonNull TextView btnKey0, @NonNull TextView btnKey1,
      @NonNull TextView btnKey2, @NonNull TextView btnKey3, @NonNull TextView btnKey4,
      @NonNull TextView btnKey5, @NonNull TextView btnKey6, @NonNull TextView btnKey7,
      @NonNull TextView btnKey8, @NonNull TextView btnKey9, @NonNull View dotConfirm0,
      @NonNull View dotConfirm1, @NonNull View dotConfirm2, @NonNull View dotConfirm3,
      @NonNull View dotPin0, @NonNull View dotPin1, @NonNull View dotPin2, @NonNull View dotPin3,
      @NonNull GridLayout gridKeypad, @NonNull ProgressBar progressPin,
      @NonNull LinearLayout rowConfirm, @NonNull LinearLayout rowLastSync,
      @NonNull LinearLayout rowPin, @NonNull TextView tvConfirmLabel, @NonNull TextView tvError,
      @NonNull TextView tvForgotPin, @NonNull TextView tvGreeting, @NonNull TextView tvLastSync,
      @NonNull TextView tvNomEnqueteur, @NonNull TextView tvPinLabel) {
    this.rootView = rootView;
    this.btnBackspace = btnBackspace;
    this.btnFingerprint = btnFingerprint;
    this.btnKey0 = btnKey0;
    this.btnKey1 = btnKey1;
    this.btnKey2 = btnKey2;
    this.btnKey3 = btnKey3;
    this.btnKey4 = btnKey4;
    this.btnKey5 = btnKey5;
    this.btnKey6 = btnKey6;
    this.btnKey7 = btnKey7;
    this.btnKey8 = btnKey8;
    this.btnKey9 = btnKey9;
    this.dotConfirm0 = dotConfirm0;
    this.dotConfirm1 = dotConfirm1;
    this.dotConfirm2 = dotConfirm2;
    this.dotConfirm3 = dotConfirm3;
    this.dotPin0 = dotPin0;
    this.dotPin1 = dotPin1;
    this.dotPin2 = dotPin2;
    this.dotPin3 = dotPin3;
    this.gridKeypad = gridKeypad;
    this.progressPin = progressPin;
    this.rowConfirm = rowConfirm;
    this.rowLastSync = rowLastSync;
    this.rowPin = rowPin;
    this.tvConfirmLabel = tvConfirmLabel;
    this.tvError = tvError;
    this.tvForgotPin = tvForgotPin;
    this.tvGreeting = tvGreeting;
    this.tvLastSync = tvLastSync;
    this.tvNomEnqueteur = tvNomEnqueteur;
    this.tvPinLabel = tvPinLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Here parent only supplies layout
    // params. Returning the inflated view itself, not the parent that inflate returns when
    // attaching, gives bind the layout root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing view while attachToParent was true, the root has already been
    // added to parent by this point.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labelled block stands in for nested null checks: the success path returns from inside
    // it, so the code after it runs only after a break.
    missingId: {
      // Lookups run in field-name order, and only the first missing view in that order is
      // reported; with both dotPin2 and tvError absent, the message names dotPin2.
      id = R.id.btnBackspace;
      ImageView btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btnFingerprint;
      ImageView btnFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerprint == null) {
        break missingId;
      }

      id = R.id.btnKey0;
      TextView btnKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey0 == null) {
        break missingId;
      }

      id = R.id.btnKey1;
      TextView btnKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey1 == null) {
        break missingId;
      }

      id = R.id.btnKey2;
      TextView btnKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey2 == null) {
        break missingId;
      }

      id = R.id.btnKey3;
      TextView btnKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey3 == null) {
        break missingId;
      }

      id = R.id.btnKey4;
      TextView btnKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey4 == null) {
        break missingId;
      }

      id = R.id.btnKey5;
      TextView btnKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey5 == null) {
        break missingId;
      }

      id = R.id.btnKey6;
      TextView btnKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey6 == null) {
        break missingId;
      }

      id = R.id.btnKey7;
      TextView btnKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey7 == null) {
        break missingId;
      }

      id = R.id.btnKey8;
      TextView btnKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey8 == null) {
        break missingId;
      }

      id = R.id.btnKey9;
      TextView btnKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKey9 == null) {
        break missingId;
      }

      id = R.id.dotConfirm0;
      View dotConfirm0 = ViewBindings.findChildViewById(rootView, id);
      if (dotConfirm0 == null) {
        break missingId;
      }

      id = R.id.dotConfirm1;
      View dotConfirm1 = ViewBindings.findChildViewById(rootView, id);
      if (dotConfirm1 == null) {
        break missingId;
      }

      id = R.id.dotConfirm2;
      View dotConfirm2 = ViewBindings.findChildViewById(rootView, id);
      if (dotConfirm2 == null) {
        break missingId;
      }

      id = R.id.dotConfirm3;
      View dotConfirm3 = ViewBindings.findChildViewById(rootView, id);
      if (dotConfirm3 == null) {
        break missingId;
      }

      id = R.id.dotPin0;
      View dotPin0 = ViewBindings.findChildViewById(rootView, id);
      if (dotPin0 == null) {
        break missingId;
      }

      id = R.id.dotPin1;
      View dotPin1 = ViewBindings.findChildViewById(rootView, id);
      if (dotPin1 == null) {
        break missingId;
      }

      id = R.id.dotPin2;
      View dotPin2 = ViewBindings.findChildViewById(rootView, id);
      if (dotPin2 == null) {
        break missingId;
      }

      id = R.id.dotPin3;
      View dotPin3 = ViewBindings.findChildViewById(rootView, id);
      if (dotPin3 == null) {
        break missingId;
      }

      id = R.id.gridKeypad;
      GridLayout gridKeypad = ViewBindings.findChildViewById(rootView, id);
      if (gridKeypad == null) {
        break missingId;
      }

      id = R.id.progressPin;
      ProgressBar progressPin = ViewBindings.findChildViewById(rootView, id);
      if (progressPin == null) {
        break missingId;
      }

      id = R.id.rowConfirm;
      LinearLayout rowConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rowConfirm == null) {
        break missingId;
      }

      id = R.id.rowLastSync;
      LinearLayout rowLastSync = ViewBindings.findChildViewById(rootView, id);
      if (rowLastSync == null) {
        break missingId;
      }

      id = R.id.rowPin;
      LinearLayout rowPin = ViewBindings.findChildViewById(rootView, id);
      if (rowPin == null) {
        break missingId;
      }

      id = R.id.tvConfirmLabel;
      TextView tvConfirmLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmLabel == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForgotPin;
      TextView tvForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPin == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.tvNomEnqueteur;
      TextView tvNomEnqueteur = ViewBindings.findChildViewById(rootView, id);
      if (tvNomEnqueteur == null) {
        break missingId;
      }

      id = R.id.tvPinLabel;
      TextView tvPinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPinLabel == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ScrollView; any other root type throws
      // ClassCastException even after every child was found.
      return new ActivityLoginBinding((ScrollView) rootView, btnBackspace, btnFingerprint, btnKey0,
          btnKey1, btnKey2, btnKey3, btnKey4, btnKey5, btnKey6, btnKey7, btnKey8, btnKey9,
          dotConfirm0, dotConfirm1, dotConfirm2, dotConfirm3, dotPin0, dotPin1, dotPin2, dotPin3,
          gridKeypad, progressPin, rowConfirm, rowLastSync, rowPin, tvConfirmLabel, tvError,
          tvForgotPin, tvGreeting, tvLastSync, tvNomEnqueteur, tvPinLabel);
    }
    // Reached only through a break, with id still holding the absent view's id; getResourceName
    // turns that int into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return of bind and of both inflate
    // methods true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
