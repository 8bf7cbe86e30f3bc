/*
 * Gives typed access to the views of the activity_forgot_pin layout, rooted at a ScrollView, so
 * callers avoid repeated id lookups. inflate builds the view tree from that layout without
 * attaching it, adds it to the parent only on request, and then passes the root to bind. bind
 * looks up each required child by id in a fixed order and calls the private constructor only after
 * every lookup succeeds, so any instance holds all of its views. If a lookup comes back null, bind
 * throws a NullPointerException that names the missing id's resource name. Every field is final
 * and set once.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_eaa.R;

/**
 * Instances come only from bind, because the constructor is private; each public field is a
 * descendant of the root, found under its own id.
 */
public final class ActivityForgotPinBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to ScrollView; getRoot returns it, so the layout's top
   * element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAnnulerForgot;

  @NonNull
  public final ImageView btnFgBackspace;

  /**
   * Ten key views with ids ending 0 to 9, all typed as TextView, while the backspace view above is
   * an ImageView.
   */
  @NonNull
  public final TextView btnFgKey0;

  @NonNull
  public final TextView btnFgKey1;

  @NonNull
  public final TextView btnFgKey2;

  @NonNull
  public final TextView btnFgKey3;

  @NonNull
  public final TextView btnFgKey4;

  @NonNull
  public final TextView btnFgKey5;

  @NonNull
  public final TextView btnFgKey6;

  @NonNull
  public final TextView btnFgKey7;

  @NonNull
  public final TextView btnFgKey8;

  @NonNull
  public final TextView btnFgKey9;

  @NonNull
  public final MaterialButton btnValidateAnswer;

  /**
   * The three views here and the four below are typed as plain View, so callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View dotEtapeFg0;

  @NonNull
  public final View dotEtapeFg1;

  @NonNull
  public final View dotEtapeFg2;

  @NonNull
  public final View dotFg0;

  @NonNull
  public final View dotFg1;

  @NonNull
  public final View dotFg2;

  @NonNull
  public final View dotFg3;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final GridLayout gridKeypadForgot;

  @NonNull
  public final LinearLayout rowEtapesForgot;

  @NonNull
  public final LinearLayout rowForgot;

  @NonNull
  public final LinearLayout sectionQuestion;

  @NonNull
  public final TextView tvErrorForgot;

  @NonNull
  public final TextView tvGreetingForgot;

  @NonNull
  public final TextView tvStepSubtitleForgot;

  @NonNull
  public final TextView tvStepTitleForgot;

  private ActivityForgotPinBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnAnnulerForgot, @NonNull ImageView btnFgBackspace,
      @NonNull TextView btnFgKey0, @NonNull TextView btnFgKey1, @NonNull TextView btnFgKey2,
      @NonNull TextView btnFgKey3, @NonNull TextView btnFgKey4, @NonNull TextView btnFgKey5,
      @NonNull TextView btnFgKey6, @NonNull TextView btnFgKey7, @NonNull TextView btnFgKey8,
      @NonNull TextView btnFgKey9, @NonNull MaterialButton btnValidateAnswer,
      @NonNull View dotEtapeFg0, @NonNull View dotEtapeFg1, @NonNull View dotEtapeFg2,
      @NonNull View dotFg0, @NonNull View dotFg1, @NonNull View dotFg2, @NonNull View dotFg3,
      @NonNull EditText etAnswer, @NonNull GridLayout gridKeypadForgot,
      @NonNull LinearLayout rowEtapesForgot, @NonNull LinearLayout rowForgot,
      @NonNull LinearLayout sectionQuestion, @NonNull TextView tvErrorForgot,
      @NonNull TextView tvGreetingForgot, @NonNull TextView tvStepSubtitleForgot,
      @NonNull TextView tvStepTitleForgot) {
    this.rootView = rootView;
    this.btnAnnulerForgot = btnAnnulerForgot;
    this.btnFgBackspace = btnFgBackspace;
    this.btnFgKey0 = btnFgKey0;
    this.btnFgKey1 = btnFgKey1;
    this.btnFgKey2 = btnFgKey2;
    this.btnFgKey3 = btnFgKey3;
    this.btnFgKey4 = btnFgKey4;
    this.btnFgKey5 = btnFgKey5;
    this.btnFgKey6 = btnFgKey6;
    this.btnFgKey7 = btnFgKey7;
    this.btnFgKey8 = btnFgKey8;
    this.btnFgKey9 = btnFgKey9;
    this.btnValidateAnswer = btnValidateAnswer;
    this.dotEtapeFg0 = dotEtapeFg0;
    this.dotEtapeFg1 = dotEtapeFg1;
    this.dotEtapeFg2 = dotEtapeFg2;
    this.dotFg0 = dotFg0;
    this.dotFg1 = dotFg1;
    this.dotFg2 = dotFg2;
    this.dotFg3 = dotFg3;
    this.etAnswer = etAnswer;
    this.gridKeypadForgot = gridKeypadForgot;
    this.rowEtapesForgot = rowEtapesForgot;
    this.rowForgot = rowForgot;
    this.sectionQuestion = sectionQuestion;
    this.tvErrorForgot = tvErrorForgot;
    this.tvGreetingForgot = tvGreetingForgot;
    this.tvStepSubtitleForgot = tvStepSubtitleForgot;
    this.tvStepTitleForgot = tvStepTitleForgot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the ViewBinding return type to ScrollView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout's own top
    // view rather than the parent, and bind works on that view; the parent, when given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_forgot_pin, parent, false);
    // When true, parent must be non-null; addView runs before bind, so the view stays attached
    // even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-built tree; the 29 lookups run in field order, so when several views are
   * missing, the first one in that order is reported.
   */
  @NonNull
  public static ActivityForgotPinBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    // Each successful lookup falls through to the next; the return inside is the only normal exit,
    // so the lines after the block run only for a missing view.
    missingId: {
      id = R.id.btnAnnulerForgot;
      // findChildViewById returns the view cast to the assigned type, so a view of the wrong class
      // fails here with a ClassCastException rather than taking the null path.
      TextView btnAnnulerForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnulerForgot == null) {
        break missingId;
      }

      id = R.id.btnFgBackspace;
      ImageView btnFgBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnFgBackspace == null) {
        break missingId;
      }

      id = R.id.btnFgKey0;
      TextView btnFgKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey0 == null) {
        break missingId;
      }

      id = R.id.btnFgKey1;
      TextView btnFgKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey1 == null) {
        break missingId;
      }

      id = R.id.btnFgKey2;
      TextView btnFgKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey2 == null) {
        break missingId;
      }

      id = R.id.btnFgKey3;
      TextView btnFgKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey3 == null) {
        break missingId;
      }

      id = R.id.btnFgKey4;
      TextView btnFgKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey4 == null) {
        break missingId;
      }

      id = R.id.btnFgKey5;
      TextView btnFgKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey5 == null) {
        break missingId;
      }

      id = R.id.btnFgKey6;
      TextView btnFgKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey6 == null) {
        break missingId;
      }

      id = R.id.btnFgKey7;
      TextView btnFgKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey7 == null) {
        break missingId;
      }

      id = R.id.btnFgKey8;
      TextView btnFgKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey8 == null) {
        break missingId;
      }

      id = R.id.btnFgKey9;
      TextView btnFgKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btnFgKey9 == null) {
        break missingId;
      }

      id = R.id.btnValidateAnswer;
      MaterialButton btnValidateAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateAnswer == null) {
        break missingId;
      }

      id = R.id.dotEtapeFg0;
      View dotEtapeFg0 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtapeFg0 == null) {
        break missingId;
      }

      id = R.id.dotEtapeFg1;
      View dotEtapeFg1 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtapeFg1 == null) {
        break missingId;
      }

      id = R.id.dotEtapeFg2;
      View dotEtapeFg2 = ViewBindings.findChildViewById(rootView, id);
      if (dotEtapeFg2 == null) {
        break missingId;
      }

      id = R.id.dotFg0;
      View dotFg0 = ViewBindings.findChildViewById(rootView, id);
      if (dotFg0 == null) {
        break missingId;
      }

      id = R.id.dotFg1;
      View dotFg1 = ViewBindings.findChildViewById(rootView, id);
      if (dotFg1 == null) {
        break missingId;
      }

      id = R.id.dotFg2;
      View dotFg2 = ViewBindings.findChildViewById(rootView, id);
      if (dotFg2 == null) {
        break missingId;
      }

      id = R.id.dotFg3;
      View dotFg3 = ViewBindings.findChildViewById(rootView, id);
      if (dotFg3 == null) {
        break missingId;
      }

      id = R.id.etAnswer;
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.gridKeypadForgot;
      GridLayout gridKeypadForgot = ViewBindings.findChildViewById(rootView, id);
      if (gridKeypadForgot == null) {
        break missingId;
      }

      id = R.id.rowEtapesForgot;
      LinearLayout rowEtapesForgot = ViewBindings.findChildViewById(rootView, id);
      if (rowEtapesForgot == null) {
        break missingId;
      }

      id = R.id.rowForgot;
      LinearLayout rowForgot = ViewBindings.findChildViewById(rootView, id);
      if (rowForgot == null) {
        break missingId;
      }

      id = R.id.sectionQuestion;
      LinearLayout sectionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (sectionQuestion == null) {
        break missingId;
      }

      id = R.id.tvErrorForgot;
      TextView tvErrorForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorForgot == null) {
        break missingId;
      }

      id = R.id.tvGreetingForgot;
      TextView tvGreetingForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingForgot == null) {
        break missingId;
      }

      id = R.id.tvStepSubtitleForgot;
      TextView tvStepSubtitleForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvStepSubtitleForgot == null) {
        break missingId;
      }

      id = R.id.tvStepTitleForgot;
      TextView tvStepTitleForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitleForgot == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ScrollView; any other root type throws
      // ClassCastException here, even after all children were found.
      return new ActivityForgotPinBinding((ScrollView) rootView, btnAnnulerForgot, btnFgBackspace,
          btnFgKey0, btnFgKey1, btnFgKey2, btnFgKey3, btnFgKey4, btnFgKey5, btnFgKey6, btnFgKey7,
          btnFgKey8, btnFgKey9, btnValidateAnswer, dotEtapeFg0, dotEtapeFg1, dotEtapeFg2, dotFg0,
          dotFg1, dotFg2, dotFg3, etAnswer, gridKeypadForgot, rowEtapesForgot, rowForgot,
          sectionQuestion, tvErrorForgot, tvGreetingForgot, tvStepSubtitleForgot, tvStepTitleForgot);
    }
    // getResourceName gives the package:type/entry form, so a missing etAnswer yields a message
    // ending in id/etAnswer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
