/*
 * Turns fragment_etape_sommets_finaux into an object whose thirty final fields point at the views
 * of the vertex step, so code that drives the capture of vertices W, 2, 3 and 4 can update
 * buttons, texts and sketches without its own id lookups. Both inflate overloads funnel into bind,
 * which resolves every id beneath the root and only then calls the private constructor, so an
 * instance exists only when all thirty views were found. Nothing is cached beyond those
 * references: each call to bind repeats the full set of lookups.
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
import com.telbera.mapus_eaa.ui.carre.EsquisseCarreView;
import com.telbera.mapus_eaa.ui.carre.EsquisseCercleView;
import com.telbera.mapus_eaa.ui.carre.EsquisseFormeRectangleView;

/**
 * Binding for fragment_etape_sommets_finaux: one row per vertex (W, 2, 3, 4) with its capture
 * button, status and target distance; the sketches; the shape alert with per-vertex accuracy
 * rows; the GPS accuracy line and the actions.
 */
public final class FragmentEtapeSommetsFinauxBinding implements ViewBinding {
  /**
   * Held as LinearLayout because bind casts the root to that class; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One MaterialButton per vertex; the four are separate fields rather than an array, so code that
   * loops over vertices has to map each index to its field itself.
   */
  @NonNull
  public final MaterialButton btnCapturerSommet2;

  @NonNull
  public final MaterialButton btnCapturerSommet3;

  @NonNull
  public final MaterialButton btnCapturerSommet4;

  @NonNull
  public final MaterialButton btnCapturerSommetW;

  /**
   * btnContinuerSommets is a MaterialButton while btnRetourSommets below is a TextView, so the two
   * actions are bound under different types and the layout must keep those classes.
   */
  @NonNull
  public final MaterialButton btnContinuerSommets;

  @NonNull
  public final TextView btnRetourSommets;

  /**
   * The dot indicators are typed as plain View, so any view class in the layout satisfies bind,
   * and only View methods such as background or visibility setters are reachable through these
   * fields.
   */
  @NonNull
  public final View dotPrecisionSommet2Detail;

  @NonNull
  public final View dotPrecisionSommet3Detail;

  @NonNull
  public final View dotPrecisionSommet4Detail;

  @NonNull
  public final View dotPrecisionSommets;

  /**
   * W is the only vertex whose accuracy pair lacks the Detail suffix; vertices 2 to 4 each have a
   * dot and a tv field ending in Detail.
   */
  @NonNull
  public final View dotPrecisionW;

  /**
   * The three sketches are instances of three different custom ui.carre classes, so each id must
   * inflate its own class; swapping two of them in the layout would make bind throw
   * ClassCastException.
   */
  @NonNull
  public final EsquisseCercleView esquisseCercleW;

  @NonNull
  public final EsquisseFormeRectangleView esquisseFormeCarre;

  @NonNull
  public final EsquisseCarreView esquisseSommets;

  @NonNull
  public final LinearLayout rowPrecisionParSommet;

  /**
   * tvAlerteFormeSommets is a plain TextView; the binding holds no state about whether it is
   * shown.
   */
  @NonNull
  public final TextView tvAlerteFormeSommets;

  @NonNull
  public final TextView tvInstructionSommets;

  /**
   * The tvObjectif, tvStatut and btnCapturer fields share the same suffixes (W, 2, 3, 4), which is
   * the only link between a vertex's button and its texts in this class.
   */
  @NonNull
  public final TextView tvObjectifSommet2;

  @NonNull
  public final TextView tvObjectifSommet3;

  @NonNull
  public final TextView tvObjectifSommet4;

  @NonNull
  public final TextView tvObjectifSommetW;

  /**
   * The three Detail pairs, a dot and a text per vertex 2 to 4, are bound separately, so updating
   * one vertex's accuracy touches two fields.
   */
  @NonNull
  public final TextView tvPrecisionSommet2Detail;

  @NonNull
  public final TextView tvPrecisionSommet3Detail;

  @NonNull
  public final TextView tvPrecisionSommet4Detail;

  @NonNull
  public final TextView tvPrecisionSommets;

  @NonNull
  public final TextView tvPrecisionW;

  @NonNull
  public final TextView tvStatutSommet2;

  @NonNull
  public final TextView tvStatutSommet3;

  @NonNull
  public final TextView tvStatutSommet4;

  @NonNull
  public final TextView tvStatutSommetW;

  /**
   * Thirty parameters in the same order as the call at the end of bind; most share TextView or
   * View, so a swapped pair would still compile and bind the wrong view.
   */
  private FragmentEtapeSommetsFinauxBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCapturerSommet2, @NonNull MaterialButton btnCapturerSommet3,
      @NonNull MaterialButton btnCapturerSommet4, @NonNull MaterialButton btnCapturerSommetW,
      @NonNull MaterialButton btnContinuerSommets, @NonNull TextView btnRetourSommets,
      @NonNull View dotPrecisionSommet2Detail, @NonNull View dotPrecisionSommet3Detail,
      @NonNull View dotPrecisionSommet4Detail, @NonNull View dotPrecisionSommets,
      @NonNull View dotPrecisionW, @NonNull EsquisseCercleView esquisseCercleW,
      @NonNull EsquisseFormeRectangleView esquisseFormeCarre,
      @NonNull EsquisseCarreView esquisseSommets, @NonNull LinearLayout rowPrecisionParSommet,
      @NonNull TextView tvAlerteFormeSommets, @NonNull TextView tvInstructionSommets,
      @NonNull TextView tvObjectifSommet2, @NonNull TextView tvObjectifSommet3,
      @NonNull TextView tvObjectifSommet4, @NonNull TextView tvObjectifSommetW,
      @NonNull TextView tvPrecisionSommet2Detail, @NonNull TextView tvPrecisionSommet3Detail,
      @NonNull TextView tvPrecisionSommet4Detail, @NonNull TextView tvPrecisionSommets,
      @NonNull TextView tvPrecisionW, @NonNull TextView tvStatutSommet2,
      @NonNull TextView tvStatutSommet3, @NonNull TextView tvStatutSommet4,
      @NonNull TextView tvStatutSommetW) {
    // Assignments only; the views are already attached under rootView, so the constructor neither
    // inflates nor looks anything up.
    this.rootView = rootView;
    this.btnCapturerSommet2 = btnCapturerSommet2;
    this.btnCapturerSommet3 = btnCapturerSommet3;
    this.btnCapturerSommet4 = btnCapturerSommet4;
    this.btnCapturerSommetW = btnCapturerSommetW;
    this.btnContinuerSommets = btnContinuerSommets;
    this.btnRetourSommets = btnRetourSommets;
    this.dotPrecisionSommet2Detail = dotPrecisionSommet2Detail;
    this.dotPrecisionSommet3Detail = dotPrecisionSommet3Detail;
    this.dotPrecisionSommet4Detail = dotPrecisionSommet4Detail;
    this.dotPrecisionSommets = dotPrecisionSommets;
    this.dotPrecisionW = dotPrecisionW;
    this.esquisseCercleW = esquisseCercleW;
    this.esquisseFormeCarre = esquisseFormeCarre;
    this.esquisseSommets = esquisseSommets;
    this.rowPrecisionParSommet = rowPrecisionParSommet;
    this.tvAlerteFormeSommets = tvAlerteFormeSommets;
    this.tvInstructionSommets = tvInstructionSommets;
    this.tvObjectifSommet2 = tvObjectifSommet2;
    this.tvObjectifSommet3 = tvObjectifSommet3;
    this.tvObjectifSommet4 = tvObjectifSommet4;
    this.tvObjectifSommetW = tvObjectifSommetW;
    this.tvPrecisionSommet2Detail = tvPrecisionSommet2Detail;
    this.tvPrecisionSommet3Detail = tvPrecisionSommet3Detail;
    this.tvPrecisionSommet4Detail = tvPrecisionSommet4Detail;
    this.tvPrecisionSommets = tvPrecisionSommets;
    this.tvPrecisionW = tvPrecisionW;
    this.tvStatutSommet2 = tvStatutSommet2;
    this.tvStatutSommet3 = tvStatutSommet3;
    this.tvStatutSommet4 = tvStatutSommet4;
    this.tvStatutSommetW = tvStatutSommetW;
  }

  /**
   * Returns the root passed to the constructor, the same LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtapeSommetsFinauxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params from a parent and the root left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtapeSommetsFinauxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only shapes the root's
    // layout params; the addView that follows does the attaching and throws NullPointerException
    // if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_etape_sommets_finaux, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on any view inflated from this layout, provided its root is a
   * LinearLayout and every id below exists.
   */
  @NonNull
  public static FragmentEtapeSommetsFinauxBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    // Thirty lookups in alphabetical id order; a failure is reported for the first null only, e.g.
    // with esquisseSommets and tvStatutSommetW both absent the message names esquisseSommets.
    missingId: {
      id = R.id.btnCapturerSommet2;
      MaterialButton btnCapturerSommet2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCapturerSommet2 == null) {
        break missingId;
      }

      id = R.id.btnCapturerSommet3;
      MaterialButton btnCapturerSommet3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCapturerSommet3 == null) {
        break missingId;
      }

      id = R.id.btnCapturerSommet4;
      MaterialButton btnCapturerSommet4 = ViewBindings.findChildViewById(rootView, id);
      if (btnCapturerSommet4 == null) {
        break missingId;
      }

      id = R.id.btnCapturerSommetW;
      MaterialButton btnCapturerSommetW = ViewBindings.findChildViewById(rootView, id);
      if (btnCapturerSommetW == null) {
        break missingId;
      }

      id = R.id.btnContinuerSommets;
      MaterialButton btnContinuerSommets = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuerSommets == null) {
        break missingId;
      }

      id = R.id.btnRetourSommets;
      TextView btnRetourSommets = ViewBindings.findChildViewById(rootView, id);
      if (btnRetourSommets == null) {
        break missingId;
      }

      id = R.id.dotPrecisionSommet2Detail;
      View dotPrecisionSommet2Detail = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionSommet2Detail == null) {
        break missingId;
      }

      id = R.id.dotPrecisionSommet3Detail;
      View dotPrecisionSommet3Detail = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionSommet3Detail == null) {
        break missingId;
      }

      id = R.id.dotPrecisionSommet4Detail;
      View dotPrecisionSommet4Detail = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionSommet4Detail == null) {
        break missingId;
      }

      id = R.id.dotPrecisionSommets;
      View dotPrecisionSommets = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionSommets == null) {
        break missingId;
      }

      id = R.id.dotPrecisionW;
      View dotPrecisionW = ViewBindings.findChildViewById(rootView, id);
      if (dotPrecisionW == null) {
        break missingId;
      }

      id = R.id.esquisseCercleW;
      EsquisseCercleView esquisseCercleW = ViewBindings.findChildViewById(rootView, id);
      if (esquisseCercleW == null) {
        break missingId;
      }

      id = R.id.esquisseFormeCarre;
      EsquisseFormeRectangleView esquisseFormeCarre = ViewBindings.findChildViewById(rootView, id);
      if (esquisseFormeCarre == null) {
        break missingId;
      }

      id = R.id.esquisseSommets;
      // The assignment to a typed local is where a class mismatch surfaces, as ClassCastException
      // rather than the missing-view NullPointerException.
      EsquisseCarreView esquisseSommets = ViewBindings.findChildViewById(rootView, id);
      if (esquisseSommets == null) {
        break missingId;
      }

      id = R.id.rowPrecisionParSommet;
      LinearLayout rowPrecisionParSommet = ViewBindings.findChildViewById(rootView, id);
      if (rowPrecisionParSommet == null) {
        break missingId;
      }

      id = R.id.tvAlerteFormeSommets;
      TextView tvAlerteFormeSommets = ViewBindings.findChildViewById(rootView, id);
      if (tvAlerteFormeSommets == null) {
        break missingId;
      }

      id = R.id.tvInstructionSommets;
      TextView tvInstructionSommets = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionSommets == null) {
        break missingId;
      }

      id = R.id.tvObjectifSommet2;
      TextView tvObjectifSommet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectifSommet2 == null) {
        break missingId;
      }

      id = R.id.tvObjectifSommet3;
      TextView tvObjectifSommet3 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectifSommet3 == null) {
        break missingId;
      }

      id = R.id.tvObjectifSommet4;
      TextView tvObjectifSommet4 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectifSommet4 == null) {
        break missingId;
      }

      id = R.id.tvObjectifSommetW;
      TextView tvObjectifSommetW = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectifSommetW == null) {
        break missingId;
      }

      id = R.id.tvPrecisionSommet2Detail;
      TextView tvPrecisionSommet2Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionSommet2Detail == null) {
        break missingId;
      }

      id = R.id.tvPrecisionSommet3Detail;
      TextView tvPrecisionSommet3Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionSommet3Detail == null) {
        break missingId;
      }

      id = R.id.tvPrecisionSommet4Detail;
      TextView tvPrecisionSommet4Detail = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionSommet4Detail == null) {
        break missingId;
      }

      id = R.id.tvPrecisionSommets;
      TextView tvPrecisionSommets = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionSommets == null) {
        break missingId;
      }

      id = R.id.tvPrecisionW;
      TextView tvPrecisionW = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecisionW == null) {
        break missingId;
      }

      id = R.id.tvStatutSommet2;
      TextView tvStatutSommet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatutSommet2 == null) {
        break missingId;
      }

      id = R.id.tvStatutSommet3;
      TextView tvStatutSommet3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatutSommet3 == null) {
        break missingId;
      }

      id = R.id.tvStatutSommet4;
      TextView tvStatutSommet4 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatutSommet4 == null) {
        break missingId;
      }

      id = R.id.tvStatutSommetW;
      TextView tvStatutSommetW = ViewBindings.findChildViewById(rootView, id);
      if (tvStatutSommetW == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the LinearLayout cast is then the last
      // check, and a root of another class fails with ClassCastException.
      return new FragmentEtapeSommetsFinauxBinding((LinearLayout) rootView, btnCapturerSommet2,
          btnCapturerSommet3, btnCapturerSommet4, btnCapturerSommetW, btnContinuerSommets,
          btnRetourSommets, dotPrecisionSommet2Detail, dotPrecisionSommet3Detail,
          dotPrecisionSommet4Detail, dotPrecisionSommets, dotPrecisionW, esquisseCercleW,
          esquisseFormeCarre, esquisseSommets, rowPrecisionParSommet, tvAlerteFormeSommets,
          tvInstructionSommets, tvObjectifSommet2, tvObjectifSommet3, tvObjectifSommet4,
          tvObjectifSommetW, tvPrecisionSommet2Detail, tvPrecisionSommet3Detail,
          tvPrecisionSommet4Detail, tvPrecisionSommets, tvPrecisionW, tvStatutSommet2,
          tvStatutSommet3, tvStatutSommet4, tvStatutSommetW);
    }
    // getResourceName gives the id's full package:type/entry name, so the exception identifies the
    // absent view instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
