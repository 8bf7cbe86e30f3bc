/*
 * Binds the fragment_etape_capture_simple layout, a LinearLayout root with twelve named child
 * views including an osmdroid MapView, to public final fields. inflate builds the tree and passes
 * its root to bind. bind finds each id in alphabetical order and only reaches the private
 * constructor after all twelve are found, so no field of a returned binding is null. If any id is
 * missing, no binding is built and a NullPointerException naming the first missing id is thrown.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_eaa.R;

import org.osmdroid.views.MapView;

public final class FragmentEtapeCaptureSimpleBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because of the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout container; its children that have ids are still bound separately, for example
   * tvTitreCapture and tvInstructionCapture.
   */
  @NonNull
  public final LinearLayout blocTitreInstructionCapture;

  @NonNull
  public final MaterialButton btnContinuerCapture;

  /**
   * Typed TextView, so a Button or any other TextView subclass at this id passes the lookup, but
   * callers only see the TextView API.
   */
  @NonNull
  public final TextView btnRetourCapture;

  /**
   * Plain View: any widget type at this id binds.
   */
  @NonNull
  public final View dotPrecisionCapture;

  /**
   * Must be the osmdroid MapView or a subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final MapView mapCapture;

  /**
   * rowAlerteHorsPourtour and tvAlerteHorsPourtour are two independent lookups; changing one's
   * visibility does not change the other's field.
   */
  @NonNull
  public final LinearLayout rowAlerteHorsPourtour;

  @NonNull
  public final LinearLayout rowDistanceCapture;

  @NonNull
  public final TextView tvAlerteHorsPourtour;

  @NonNull
  public final TextView tvInstructionCapture;

  @NonNull
  public final TextView tvObjectifDistanceCapture;

  @NonNull
  public final TextView tvPrecisionCapture;

  @NonNull
  public final TextView tvTitreCapture;

  /**
   * Private and positional: the call in bind must pass the twelve views in this exact parameter
   * order, since several share a type and a swap would compile.
   */
  private FragmentEtapeCaptureSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blocTitreInstructionCapture,
      @NonNull MaterialButton btnContinuerCapture, @NonNull TextView btnRetourCapture,
      @NonNull View dotPrecisionCapture, @NonNull MapView mapCapture,
      @NonNull LinearLayout rowAlerteHorsPourtour, @NonNull LinearLayout rowDistanceCapture,
      @NonNull TextView tvAlerteHorsPourtour, @NonNull TextView tvInstructionCapture,
      @NonNull TextView tvObjectifDistanceCapture, @NonNull TextView tvPrecisionCapture,
      @NonNull TextView tvTitreCapture) {
    this.rootView = rootView;
    this.blocTitreInstructionCapture = blocTitreInstructionCapture;
    this.btnContinuerCapture = btnContinuerCapture;
    this.btnRetourCapture = btnRetourCapture;
    this.dotPrecisionCapture = dotPrecisionCapture;
    this.mapCapture = mapCapture;
    this.rowAlerteHorsPourtour = rowAlerteHorsPourtour;
    this.rowDistanceCapture = rowDistanceCapture;
    this.tvAlerteHorsPourtour = tvAlerteHorsPourtour;
    this.tvInstructionCapture = tvInstructionCapture;
    this.tvObjectifDistanceCapture = tvObjectifDistanceCapture;
    this.tvPrecisionCapture = tvPrecisionCapture;
    this.tvTitreCapture = tvTitreCapture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtapeCaptureSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtapeCaptureSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the layout's root and not parent is returned.
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_etape_capture_simple, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtapeCaptureSimpleBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    missingId: {
      id = R.id.blocTitreInstructionCapture;
      // The result type is inferred from the variable, so a view at this id that is not a
      // LinearLayout throws ClassCastException rather than breaking out.
      LinearLayout blocTitreInstructionCapture = ViewBindings.findChildViewById(rootView, id);
      if (blocTitreInstructionCapture == null) {
        break missingId;
      }

      id = R.id.btnContinuerCapture;
      // The view at this id must be a MaterialButton or a subclass; a plain Button would fail the
      // cast.
      MaterialButton btnContinuerCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuerCapture == null) {
        break missingId;
      }

      id = R.id.btnRetourCapture;
      TextView btnRetourCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnRetourCapture == null) {
        break missingId;
      }

      id = R.id.dotPrecisionCapture;
      View dotPrecisionCapture = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionCapture == null) {
        break missingId;
      }

      id = R.id.mapCapture;
      // A map widget of any other class at this id throws ClassCastException here, not the
      // NullPointerException below.
      MapView mapCapture = ViewBindings.findChildViewById(rootView, id);
      if (mapCapture == null) {
        break missingId;
      }

      id = R.id.rowAlerteHorsPourtour;
      LinearLayout rowAlerteHorsPourtour = ViewBindings.findChildViewById(rootView, id);
      if (rowAlerteHorsPourtour == null) {
        break missingId;
      }

      id = R.id.rowDistanceCapture;
      LinearLayout rowDistanceCapture = ViewBindings.findChildViewById(rootView, id);
      if (rowDistanceCapture == null) {
        break missingId;
      }

      id = R.id.tvAlerteHorsPourtour;
      TextView tvAlerteHorsPourtour = ViewBindings.findChildViewById(rootView, id);
      if (tvAlerteHorsPourtour == null) {
        break missingId;
      }

      id = R.id.tvInstructionCapture;
      TextView tvInstructionCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionCapture == null) {
        break missingId;
      }

      id = R.id.tvObjectifDistanceCapture;
      TextView tvObjectifDistanceCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectifDistanceCapture == null) {
        break missingId;
      }

      id = R.id.tvPrecisionCapture;
      TextView tvPrecisionCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionCapture == null) {
        break missingId;
      }

      id = R.id.tvTitreCapture;
      TextView tvTitreCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvTitreCapture == null) {
        break missingId;
      }

      // Reached only once all twelve lookups succeed. The root itself must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new FragmentEtapeCaptureSimpleBinding((LinearLayout) rootView,
          blocTitreInstructionCapture, btnContinuerCapture, btnRetourCapture, dotPrecisionCapture,
          mapCapture, rowAlerteHorsPourtour, rowDistanceCapture, tvAlerteHorsPourtour,
          tvInstructionCapture, tvObjectifDistanceCapture, tvPrecisionCapture, tvTitreCapture);
    }
    // id holds the first id that came back null. For example, with both mapCapture and
    // tvTitreCapture absent, only mapCapture is named, as package:id/mapCapture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
