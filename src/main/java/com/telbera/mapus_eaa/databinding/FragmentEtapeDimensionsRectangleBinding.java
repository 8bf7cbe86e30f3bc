/*
 * Inflates fragment_etape_dimensions_rectangle and exposes its views as final fields, so a
 * fragment can read the two dimension fields and update the area, comparison row, sketch and error
 * line without its own id lookups. Both inflate overloads end in bind, which resolves every id
 * under the root and only then calls the private constructor, so a returned instance holds no null
 * view. If a layout change drops or retypes one of these ids, bind throws instead of returning a
 * partial binding.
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
import com.google.android.material.textfield.TextInputEditText;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.ui.carre.EsquisseComparaisonRectangleView;

/**
 * Binding for fragment_etape_dimensions_rectangle: the two TextInputEditText dimensions, the area,
 * the comparison tile with its sketch, the error line and the actions.
 */
public final class FragmentEtapeDimensionsRectangleBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; getRoot hands back this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView rather than a button: bind assigns the found view to a TextView local, so the
   * layout element must be a TextView or subclass or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnRetourDimensionsRectangle;

  @NonNull
  public final MaterialButton btnValiderDimensions;

  /**
   * The binding stores only the field; any parsing of what the user types into it happens outside
   * this class.
   */
  @NonNull
  public final TextInputEditText editLargeurRectangle;

  @NonNull
  public final TextInputEditText editLongueurRectangle;

  /**
   * Bound to the custom class from ui.carre, so the layout must inflate that exact class (or a
   * subclass) under this id.
   */
  @NonNull
  public final EsquisseComparaisonRectangleView esquisseComparaisonRectangle;

  @NonNull
  public final LinearLayout rowComparaisonCible;

  @NonNull
  public final TextView tvComparaisonCible;

  @NonNull
  public final TextView tvErreurRectangle;

  @NonNull
  public final TextView tvSuperficieRectangle;

  private FragmentEtapeDimensionsRectangleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRetourDimensionsRectangle, @NonNull MaterialButton btnValiderDimensions,
      @NonNull TextInputEditText editLargeurRectangle,
      @NonNull TextInputEditText editLongueurRectangle,
      @NonNull EsquisseComparaisonRectangleView esquisseComparaisonRectangle,
      @NonNull LinearLayout rowComparaisonCible, @NonNull TextView tvComparaisonCible,
      @NonNull TextView tvErreurRectangle, @NonNull TextView tvSuperficieRectangle) {
    this.rootView = rootView;
    this.btnRetourDimensionsRectangle = btnRetourDimensionsRectangle;
    this.btnValiderDimensions = btnValiderDimensions;
    this.editLargeurRectangle = editLargeurRectangle;
    this.editLongueurRectangle = editLongueurRectangle;
    this.esquisseComparaisonRectangle = esquisseComparaisonRectangle;
    this.rowComparaisonCible = rowComparaisonCible;
    this.tvComparaisonCible = tvComparaisonCible;
    this.tvErreurRectangle = tvErreurRectangle;
    this.tvSuperficieRectangle = tvSuperficieRectangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): with no parent, the root gets no layout params
   * from one and is left detached.
   */
  @NonNull
  public static FragmentEtapeDimensionsRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtapeDimensionsRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it while
    // keeping the root detached; the addView below does the attaching, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_etape_dimensions_rectangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtapeDimensionsRectangleBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    // Lookups run in alphabetical order of the ids, so only the first missing one is reported: if
    // editLargeurRectangle and tvErreurRectangle were both absent, the message names
    // editLargeurRectangle.
    missingId: {
      id = R.id.btnRetourDimensionsRectangle;
      TextView btnRetourDimensionsRectangle = ViewBindings.findChildViewById(rootView, id);
      if (btnRetourDimensionsRectangle == null) {
        break missingId;
      }

      id = R.id.btnValiderDimensions;
      MaterialButton btnValiderDimensions = ViewBindings.findChildViewById(rootView, id);
      if (btnValiderDimensions == null) {
        break missingId;
      }

      id = R.id.editLargeurRectangle;
      TextInputEditText editLargeurRectangle = ViewBindings.findChildViewById(rootView, id);
      if (editLargeurRectangle == null) {
        break missingId;
      }

      id = R.id.editLongueurRectangle;
      TextInputEditText editLongueurRectangle = ViewBindings.findChildViewById(rootView, id);
      if (editLongueurRectangle == null) {
        break missingId;
      }

      id = R.id.esquisseComparaisonRectangle;
      EsquisseComparaisonRectangleView esquisseComparaisonRectangle = ViewBindings.findChildViewById(rootView, id);
      if (esquisseComparaisonRectangle == null) {
        break missingId;
      }

      id = R.id.rowComparaisonCible;
      LinearLayout rowComparaisonCible = ViewBindings.findChildViewById(rootView, id);
      if (rowComparaisonCible == null) {
        break missingId;
      }

      id = R.id.tvComparaisonCible;
      TextView tvComparaisonCible = ViewBindings.findChildViewById(rootView, id);
      if (tvComparaisonCible == null) {
        break missingId;
      }

      id = R.id.tvErreurRectangle;
      TextView tvErreurRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvErreurRectangle == null) {
        break missingId;
      }

      id = R.id.tvSuperficieRectangle;
      TextView tvSuperficieRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperficieRectangle == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new FragmentEtapeDimensionsRectangleBinding((LinearLayout) rootView,
          btnRetourDimensionsRectangle, btnValiderDimensions, editLargeurRectangle,
          editLongueurRectangle, esquisseComparaisonRectangle, rowComparaisonCible,
          tvComparaisonCible, tvErreurRectangle, tvSuperficieRectangle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
