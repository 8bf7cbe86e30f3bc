/*
 * Holds direct references to the thirteen required views of the fragment_menages layout, whose
 * root is a LinearLayout. inflate creates the tree from that layout, optionally adds it to a
 * parent, then hands it to bind; bind looks up each view below the root and builds the binding
 * only when all are present, otherwise it throws with the name of the first missing id. Every
 * public field is therefore non-null once a binding exists.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telbera.mapus_eaa.R;

public final class FragmentMenagesBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; its declared type is LinearLayout, so bind casts the view
   * it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnHistoriqueMenages;

  @NonNull
  public final ImageView btnOuvrirFiltre;

  @NonNull
  public final TextView chipADelimiter;

  @NonNull
  public final TextView chipComplets;

  @NonNull
  public final TextView chipOrigineImportes;

  @NonNull
  public final TextView chipOrigineManuels;

  @NonNull
  public final TextView chipOrigineTous;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final EditText etRecherche;

  @NonNull
  public final FloatingActionButton fabAjouterMenage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rowFiltreOrigine;

  @NonNull
  public final TextView tvCount;

  private FragmentMenagesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnHistoriqueMenages, @NonNull ImageView btnOuvrirFiltre,
      @NonNull TextView chipADelimiter, @NonNull TextView chipComplets,
      @NonNull TextView chipOrigineImportes, @NonNull TextView chipOrigineManuels,
      @NonNull TextView chipOrigineTous, @NonNull LinearLayout emptyView, @NonNull EditText etRecherche,
      @NonNull FloatingActionButton fabAjouterMenage, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rowFiltreOrigine, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnHistoriqueMenages = btnHistoriqueMenages;
    this.btnOuvrirFiltre = btnOuvrirFiltre;
    this.chipADelimiter = chipADelimiter;
    this.chipComplets = chipComplets;
    this.chipOrigineImportes = chipOrigineImportes;
    this.chipOrigineManuels = chipOrigineManuels;
    this.chipOrigineTous = chipOrigineTous;
    this.emptyView = emptyView;
    this.etRecherche = etRecherche;
    this.fabAjouterMenage = fabAjouterMenage;
    this.recyclerView = recyclerView;
    this.rowFiltreOrigine = rowFiltreOrigine;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no parent-derived layout parameters until
    // the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only shapes layout
    // parameters and inflate returns the layout root rather than the parent; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_menages, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the root becomes the parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with btnHistoriqueMenages and btnOuvrirFiltre present but chipADelimiter absent, id
    // holds R.id.chipADelimiter when the block is left, and the ten later lookups are skipped.
    missingId: {
      id = R.id.btnHistoriqueMenages;
      ImageView btnHistoriqueMenages = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoriqueMenages == null) {
        break missingId;
      }

      id = R.id.btnOuvrirFiltre;
      ImageView btnOuvrirFiltre = ViewBindings.findChildViewById(rootView, id);
      if (btnOuvrirFiltre == null) {
        break missingId;
      }

      id = R.id.chipADelimiter;
      TextView chipADelimiter = ViewBindings.findChildViewById(rootView, id);
      if (chipADelimiter == null) {
        break missingId;
      }

      id = R.id.chipComplets;
      TextView chipComplets = ViewBindings.findChildViewById(rootView, id);
      if (chipComplets == null) {
        break missingId;
      }

      id = R.id.chipOrigineImportes;
      TextView chipOrigineImportes = ViewBindings.findChildViewById(rootView, id);
      if (chipOrigineImportes == null) {
        break missingId;
      }

      id = R.id.chipOrigineManuels;
      TextView chipOrigineManuels = ViewBindings.findChildViewById(rootView, id);
      if (chipOrigineManuels == null) {
        break missingId;
      }

      id = R.id.chipOrigineTous;
      TextView chipOrigineTous = ViewBindings.findChildViewById(rootView, id);
      if (chipOrigineTous == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.etRecherche;
      // Bound as EditText rather than TextView, so a plain TextView with this id fails the
      // inferred cast here instead of yielding null.
      EditText etRecherche = ViewBindings.findChildViewById(rootView, id);
      if (etRecherche == null) {
        break missingId;
      }

      id = R.id.fabAjouterMenage;
      FloatingActionButton fabAjouterMenage = ViewBindings.findChildViewById(rootView, id);
      if (fabAjouterMenage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rowFiltreOrigine;
      LinearLayout rowFiltreOrigine = ViewBindings.findChildViewById(rootView, id);
      if (rowFiltreOrigine == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentMenagesBinding((LinearLayout) rootView, btnHistoriqueMenages,
          btnOuvrirFiltre, chipADelimiter, chipComplets, chipOrigineImportes, chipOrigineManuels,
          chipOrigineTous, emptyView, etRecherche, fabAjouterMenage, recyclerView,
          rowFiltreOrigine, tvCount);
    }
    // Converts the id left by the block into its package:type/entry resource name, so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns null: it yields a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
