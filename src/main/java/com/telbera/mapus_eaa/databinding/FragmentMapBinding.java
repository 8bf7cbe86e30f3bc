/*
 * Holds direct references to the views of the fragment_map layout, so callers read them as fields
 * instead of looking each one up by id. A binding is made either by inflate, which creates the
 * view tree and may add it to a parent, or by bind, which works on a tree that already exists;
 * inflate always ends by calling bind. bind looks up the twenty-nine required views under the root
 * and passes them to the private constructor only once every lookup has succeeded, so every public
 * field is non-null after construction. A layout that lacks any of these ids makes bind throw
 * instead of returning a partial binding.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telbera.mapus_eaa.R;

import org.osmdroid.views.MapView;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot; every field is
 * final and assigned once, in the constructor.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view bind received, narrowed
   * from View to RelativeLayout by a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final Button btnReprendre;

  @NonNull
  public final Button btnRetour;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnSupprimerTrace;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final Button btnUndo;

  @NonNull
  public final LinearLayout cardPosition;

  @NonNull
  public final LinearLayout cardResumeParcelle;

  @NonNull
  public final View dotPrecision;

  @NonNull
  public final FloatingActionButton fabCarreRendement;

  @NonNull
  public final FloatingActionButton fabDetails;

  @NonNull
  public final FloatingActionButton fabNavigate;

  @NonNull
  public final FloatingActionButton fabPhoto;

  @NonNull
  public final LinearLayout hudGps;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvDistanceHud;

  @NonNull
  public final TextView tvLatHud;

  @NonNull
  public final TextView tvLngHud;

  @NonNull
  public final TextView tvNetworkHud;

  @NonNull
  public final TextView tvPrecisionHud;

  @NonNull
  public final TextView tvPtsHud;

  @NonNull
  public final TextView tvResumePerimetre;

  @NonNull
  public final TextView tvResumeSuperficie;

  @NonNull
  public final TextView tvSatelliteHud;

  @NonNull
  public final TextView tvSupHud;

  private FragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull Button btnPause, @NonNull Button btnReprendre, @NonNull Button btnRetour,
      @NonNull Button btnSave, @NonNull MaterialButton btnStart, @NonNull Button btnStop,
      @NonNull Button btnSupprimerTrace, @NonNull Button btnSync, @NonNull Button btnUndo,
      @NonNull LinearLayout cardPosition, @NonNull LinearLayout cardResumeParcelle,
      @NonNull View dotPrecision, @NonNull FloatingActionButton fabCarreRendement,
      @NonNull FloatingActionButton fabDetails, @NonNull FloatingActionButton fabNavigate,
      @NonNull FloatingActionButton fabPhoto, @NonNull LinearLayout hudGps, @NonNull MapView mapView,
      @NonNull TextView tvDistanceHud, @NonNull TextView tvLatHud, @NonNull TextView tvLngHud,
      @NonNull TextView tvNetworkHud, @NonNull TextView tvPrecisionHud, @NonNull TextView tvPtsHud,
      @NonNull TextView tvResumePerimetre, @NonNull TextView tvResumeSuperficie,
      @NonNull TextView tvSatelliteHud, @NonNull TextView tvSupHud) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnPause = btnPause;
    this.btnReprendre = btnReprendre;
    this.btnRetour = btnRetour;
    this.btnSave = btnSave;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnSupprimerTrace = btnSupprimerTrace;
    this.btnSync = btnSync;
    this.btnUndo = btnUndo;
    this.cardPosition = cardPosition;
    this.cardResumeParcelle = cardResumeParcelle;
    this.dotPrecision = dotPrecision;
    this.fabCarreRendement = fabCarreRendement;
    this.fabDetails = fabDetails;
    this.fabNavigate = fabNavigate;
    this.fabPhoto = fabPhoto;
    this.hudGps = hudGps;
    this.mapView = mapView;
    this.tvDistanceHud = tvDistanceHud;
    this.tvLatHud = tvLatHud;
    this.tvLngHud = tvLngHud;
    this.tvNetworkHud = tvNetworkHud;
    this.tvPrecisionHud = tvPrecisionHud;
    this.tvPtsHud = tvPtsHud;
    this.tvResumePerimetre = tvResumePerimetre;
    this.tvResumeSuperficie = tvResumeSuperficie;
    this.tvSatelliteHud = tvSatelliteHud;
    this.tvSupHud = tvSupHud;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind; after inflate it is the view created from fragment_map, not
    // the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching, so the new root gets no layout
    // parameters from a container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true: passing the parent still lets
    // the inflater build layout parameters that fit it, and because inflate with attachToRoot true
    // would return the parent rather than the layout root, attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      // Adds the new root as the last child of parent, so calling with attachToParent true needs a
      // non-null parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so freshly inflated layouts go through the same id checks as
    // views bound directly.
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked one at a time in the order written; for example, if btnContinue is found
    // but btnPause is not, id is left as R.id.btnPause and the lookups from btnReprendre onward
    // never run.
    missingId: {
      id = R.id.btnContinue;
      // findChildViewById is generic, so the view type comes from the variable it is assigned to;
      // a view with this id but of another class raises ClassCastException here, while an absent
      // one yields null and leaves the block.
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnPause;
      Button btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnReprendre;
      Button btnReprendre = ViewBindings.findChildViewById(rootView, id);
      if (btnReprendre == null) {
        break missingId;
      }

      id = R.id.btnRetour;
      Button btnRetour = ViewBindings.findChildViewById(rootView, id);
      if (btnRetour == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStart;
      // btnStart is the only button bound as a MaterialButton; the others are typed as Button, so
      // only this field exposes Material-specific methods without a cast.
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnSupprimerTrace;
      Button btnSupprimerTrace = ViewBindings.findChildViewById(rootView, id);
      if (btnSupprimerTrace == null) {
        break missingId;
      }

      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      Button btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.cardPosition;
      LinearLayout cardPosition = ViewBindings.findChildViewById(rootView, id);
      if (cardPosition == null) {
        break missingId;
      }

      id = R.id.cardResumeParcelle;
      LinearLayout cardResumeParcelle = ViewBindings.findChildViewById(rootView, id);
      if (cardResumeParcelle == null) {
        break missingId;
      }

      id = R.id.dotPrecision;
      // Bound as a plain View, so any view class with this id is accepted, and callers get only
      // View methods on it.
      View dotPrecision = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecision == null) {
        break missingId;
      }

      id = R.id.fabCarreRendement;
      FloatingActionButton fabCarreRendement = ViewBindings.findChildViewById(rootView, id);
      if (fabCarreRendement == null) {
        break missingId;
      }

      id = R.id.fabDetails;
      FloatingActionButton fabDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabDetails == null) {
        break missingId;
      }

      id = R.id.fabNavigate;
      FloatingActionButton fabNavigate = ViewBindings.findChildViewById(rootView, id);
      if (fabNavigate == null) {
        break missingId;
      }

      id = R.id.fabPhoto;
      FloatingActionButton fabPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fabPhoto == null) {
        break missingId;
      }

      id = R.id.hudGps;
      LinearLayout hudGps = ViewBindings.findChildViewById(rootView, id);
      if (hudGps == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvDistanceHud;
      TextView tvDistanceHud = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceHud == null) {
        break missingId;
      }

      id = R.id.tvLatHud;
      TextView tvLatHud = ViewBindings.findChildViewById(rootView, id);
      if (tvLatHud == null) {
        break missingId;
      }

      id = R.id.tvLngHud;
      TextView tvLngHud = ViewBindings.findChildViewById(rootView, id);
      if (tvLngHud == null) {
        break missingId;
      }

      id = R.id.tvNetworkHud;
      TextView tvNetworkHud = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkHud == null) {
        break missingId;
      }

      id = R.id.tvPrecisionHud;
      TextView tvPrecisionHud = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionHud == null) {
        break missingId;
      }

      id = R.id.tvPtsHud;
      TextView tvPtsHud = ViewBindings.findChildViewById(rootView, id);
      if (tvPtsHud == null) {
        break missingId;
      }

      id = R.id.tvResumePerimetre;
      TextView tvResumePerimetre = ViewBindings.findChildViewById(rootView, id);
      if (tvResumePerimetre == null) {
        break missingId;
      }

      id = R.id.tvResumeSuperficie;
      TextView tvResumeSuperficie = ViewBindings.findChildViewById(rootView, id);
      if (tvResumeSuperficie == null) {
        break missingId;
      }

      id = R.id.tvSatelliteHud;
      TextView tvSatelliteHud = ViewBindings.findChildViewById(rootView, id);
      if (tvSatelliteHud == null) {
        break missingId;
      }

      id = R.id.tvSupHud;
      TextView tvSupHud = ViewBindings.findChildViewById(rootView, id);
      if (tvSupHud == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root is cast to RelativeLayout because the
      // binding stores it with that type, so a root of any other class throws ClassCastException
      // here, after all child views were found.
      return new FragmentMapBinding((RelativeLayout) rootView, btnContinue, btnPause, btnReprendre,
          btnRetour, btnSave, btnStart, btnStop, btnSupprimerTrace, btnSync, btnUndo, cardPosition,
          cardResumeParcelle, dotPrecision, fabCarreRendement, fabDetails, fabNavigate, fabPhoto,
          hudGps, mapView, tvDistanceHud, tvLatHud, tvLngHud, tvNetworkHud, tvPrecisionHud, tvPtsHud,
          tvResumePerimetre, tvResumeSuperficie, tvSatelliteHud, tvSupHud);
    }
    // getResourceName turns the numeric id left by the block into its full name in
    // package:type/entry form, so the message names the view; if the id has no name in these
    // resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so bind either returns a fully populated binding or throws;
    // it never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
