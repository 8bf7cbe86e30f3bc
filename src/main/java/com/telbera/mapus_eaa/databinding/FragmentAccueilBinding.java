/*
 * Binds the fragment_accueil layout, a FrameLayout root with twenty-two named child views, to
 * public final fields so callers can reach each view without their own lookups. inflate builds the
 * tree and passes its root to bind. bind finds every id in turn and only calls the private
 * constructor once all twenty-two are found, so every field of a returned binding is non-null. If
 * any id is missing, no binding is built and a NullPointerException naming that id is thrown. The
 * binding holds strong references to all these views for as long as the binding itself is
 * reachable.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_eaa.R;

public final class FragmentAccueilBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnSettingsAccueil;

  @NonNull
  public final MaterialButton btnSynchroniserAccueil;

  @NonNull
  public final LinearLayout cardStatutAccueil;

  /**
   * Declared as a plain View, so any widget type at this id binds, and callers get only the View
   * API for it.
   */
  @NonNull
  public final View dotReseauAccueil;

  @NonNull
  public final ProgressBar progressAccueil;

  /**
   * A LinearLayout holding its own children; the three seg views below are found by separate
   * lookups, not through this field.
   */
  @NonNull
  public final LinearLayout progressBarSegments;

  /**
   * The three seg fields are plain Views like dotReseauAccueil, so the layout may use any widget
   * type for them without breaking bind.
   */
  @NonNull
  public final View segADelimiter;

  @NonNull
  public final View segDelimitees;

  @NonNull
  public final View segSynchronisees;

  @NonNull
  public final TextView tvCarresPoses;

  @NonNull
  public final TextView tvIconStatutAccueil;

  @NonNull
  public final TextView tvLastSyncAccueil;

  @NonNull
  public final TextView tvLegendeADelimiter;

  @NonNull
  public final TextView tvLegendeDelimitees;

  @NonNull
  public final TextView tvLegendeSynchronisees;

  @NonNull
  public final TextView tvNomEnqueteurAccueil;

  @NonNull
  public final TextView tvPourcentageProgression;

  @NonNull
  public final TextView tvReseauStatusAccueil;

  @NonNull
  public final TextView tvStatutAccueil;

  @NonNull
  public final TextView tvSuperficieTotal;

  @NonNull
  public final TextView tvTotalMenagesAccueil;

  @NonNull
  public final TextView tvVersionAccueil;

  /**
   * Private and argument order must match the single call in bind; adding a view means adding a
   * field, a parameter, an assignment and a lookup together.
   */
  private FragmentAccueilBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnSettingsAccueil, @NonNull MaterialButton btnSynchroniserAccueil,
      @NonNull LinearLayout cardStatutAccueil, @NonNull View dotReseauAccueil,
      @NonNull ProgressBar progressAccueil, @NonNull LinearLayout progressBarSegments,
      @NonNull View segADelimiter, @NonNull View segDelimitees, @NonNull View segSynchronisees,
      @NonNull TextView tvCarresPoses, @NonNull TextView tvIconStatutAccueil,
      @NonNull TextView tvLastSyncAccueil, @NonNull TextView tvLegendeADelimiter,
      @NonNull TextView tvLegendeDelimitees, @NonNull TextView tvLegendeSynchronisees,
      @NonNull TextView tvNomEnqueteurAccueil, @NonNull TextView tvPourcentageProgression,
      @NonNull TextView tvReseauStatusAccueil, @NonNull TextView tvStatutAccueil,
      @NonNull TextView tvSuperficieTotal, @NonNull TextView tvTotalMenagesAccueil,
      @NonNull TextView tvVersionAccueil) {
    this.rootView = rootView;
    this.btnSettingsAccueil = btnSettingsAccueil;
    this.btnSynchroniserAccueil = btnSynchroniserAccueil;
    this.cardStatutAccueil = cardStatutAccueil;
    this.dotReseauAccueil = dotReseauAccueil;
    this.progressAccueil = progressAccueil;
    this.progressBarSegments = progressBarSegments;
    this.segADelimiter = segADelimiter;
    this.segDelimitees = segDelimitees;
    this.segSynchronisees = segSynchronisees;
    this.tvCarresPoses = tvCarresPoses;
    this.tvIconStatutAccueil = tvIconStatutAccueil;
    this.tvLastSyncAccueil = tvLastSyncAccueil;
    this.tvLegendeADelimiter = tvLegendeADelimiter;
    this.tvLegendeDelimitees = tvLegendeDelimitees;
    this.tvLegendeSynchronisees = tvLegendeSynchronisees;
    this.tvNomEnqueteurAccueil = tvNomEnqueteurAccueil;
    this.tvPourcentageProgression = tvPourcentageProgression;
    this.tvReseauStatusAccueil = tvReseauStatusAccueil;
    this.tvStatutAccueil = tvStatutAccueil;
    this.tvSuperficieTotal = tvSuperficieTotal;
    this.tvTotalMenagesAccueil = tvTotalMenagesAccueil;
    this.tvVersionAccueil = tvVersionAccueil;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccueilBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccueilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so this call returns the layout's root rather
    // than parent. parent is still used for the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_accueil, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccueilBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    missingId: {
      id = R.id.btnSettingsAccueil;
      // findChildViewById's result type is inferred from the variable. A view with this id that is
      // not an ImageView makes the assignment throw ClassCastException instead of giving null.
      ImageView btnSettingsAccueil = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsAccueil == null) {
        break missingId;
      }

      id = R.id.btnSynchroniserAccueil;
      // The view at this id must be a MaterialButton or a subclass of it; a plain Button in the
      // layout fails the cast.
      MaterialButton btnSynchroniserAccueil = ViewBindings.findChildViewById(rootView, id);
      if (btnSynchroniserAccueil == null) {
        break missingId;
      }

      id = R.id.cardStatutAccueil;
      LinearLayout cardStatutAccueil = ViewBindings.findChildViewById(rootView, id);
      if (cardStatutAccueil == null) {
        break missingId;
      }

      id = R.id.dotReseauAccueil;
      // Typed View here, so this lookup fails only when the id is absent, never on widget type.
      View dotReseauAccueil = ViewBindings.findChildViewById(rootView, id);
      if (dotReseauAccueil == null) {
        break missingId;
      }

      id = R.id.progressAccueil;
      // A ProgressBar or any subclass passes; the widget types in these lookups must stay in step
      // with the field types above.
      ProgressBar progressAccueil = ViewBindings.findChildViewById(rootView, id);
      if (progressAccueil == null) {
        break missingId;
      }

      id = R.id.progressBarSegments;
      LinearLayout progressBarSegments = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSegments == null) {
        break missingId;
      }

      id = R.id.segADelimiter;
      View segADelimiter = ViewBindings.findChildViewById(rootView, id);
      if (segADelimiter == null) {
        break missingId;
      }

      id = R.id.segDelimitees;
      View segDelimitees = ViewBindings.findChildViewById(rootView, id);
      if (segDelimitees == null) {
        break missingId;
      }

      id = R.id.segSynchronisees;
      View segSynchronisees = ViewBindings.findChildViewById(rootView, id);
      if (segSynchronisees == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order, which only decides which id is reported when several
      // are missing. For example, with both tvStatutAccueil and tvVersionAccueil absent, the
      // message names tvStatutAccueil.
      id = R.id.tvCarresPoses;
      TextView tvCarresPoses = ViewBindings.findChildViewById(rootView, id);
      if (tvCarresPoses == null) {
        break missingId;
      }

      id = R.id.tvIconStatutAccueil;
      TextView tvIconStatutAccueil = ViewBindings.findChildViewById(rootView, id);
      if (tvIconStatutAccueil == null) {
        break missingId;
      }

      id = R.id.tvLastSyncAccueil;
      TextView tvLastSyncAccueil = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSyncAccueil == null) {
        break missingId;
      }

      id = R.id.tvLegendeADelimiter;
      TextView tvLegendeADelimiter = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendeADelimiter == null) {
        break missingId;
      }

      id = R.id.tvLegendeDelimitees;
      TextView tvLegendeDelimitees = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendeDelimitees == null) {
        break missingId;
      }

      id = R.id.tvLegendeSynchronisees;
      TextView tvLegendeSynchronisees = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendeSynchronisees == null) {
        break missingId;
      }

      id = R.id.tvNomEnqueteurAccueil;
      TextView tvNomEnqueteurAccueil = ViewBindings.findChildViewById(rootView, id);
      if (tvNomEnqueteurAccueil == null) {
        break missingId;
      }

      id = R.id.tvPourcentageProgression;
      TextView tvPourcentageProgression = ViewBindings.findChildViewById(rootView, id);
      if (tvPourcentageProgression == null) {
        break missingId;
      }

      id = R.id.tvReseauStatusAccueil;
      TextView tvReseauStatusAccueil = ViewBindings.findChildViewById(rootView, id);
      if (tvReseauStatusAccueil == null) {
        break missingId;
      }

      id = R.id.tvStatutAccueil;
      TextView tvStatutAccueil = ViewBindings.findChildViewById(rootView, id);
      if (tvStatutAccueil == null) {
        break missingId;
      }

      id = R.id.tvSuperficieTotal;
      TextView tvSuperficieTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperficieTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalMenagesAccueil;
      TextView tvTotalMenagesAccueil = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMenagesAccueil == null) {
        break missingId;
      }

      id = R.id.tvVersionAccueil;
      TextView tvVersionAccueil = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionAccueil == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast requires the root itself to be
      // a FrameLayout and throws ClassCastException otherwise.
      return new FragmentAccueilBinding((FrameLayout) rootView, btnSettingsAccueil,
          btnSynchroniserAccueil, cardStatutAccueil, dotReseauAccueil, progressAccueil,
          progressBarSegments, segADelimiter, segDelimitees, segSynchronisees, tvCarresPoses,
          tvIconStatutAccueil, tvLastSyncAccueil, tvLegendeADelimiter, tvLegendeDelimitees,
          tvLegendeSynchronisees, tvNomEnqueteurAccueil, tvPourcentageProgression,
          tvReseauStatusAccueil, tvStatutAccueil, tvSuperficieTotal, tvTotalMenagesAccueil,
          tvVersionAccueil);
    }
    // id still holds the first id that came back null, which getResourceName turns into a name of
    // the form package:id/tvVersionAccueil.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
