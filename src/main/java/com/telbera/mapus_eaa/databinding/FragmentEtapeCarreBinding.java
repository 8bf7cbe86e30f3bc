/*
 * Binds the fragment_etape_carre layout, a RelativeLayout root holding a Button, a TextView and an
 * osmdroid MapView, to public final fields. inflate builds the tree and passes its root to bind.
 * bind looks up the three ids in order and builds the binding only when all are found, throwing
 * with the first missing id otherwise.
 */
package com.telbera.mapus_eaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbera.mapus_eaa.R;

import org.osmdroid.views.MapView;

public final class FragmentEtapeCarreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed Button, so a MaterialButton in the layout also binds, since it is a Button subclass.
   */
  @NonNull
  public final Button btnEnregistrerCarre;

  /**
   * Typed TextView, so a Button at this id would bind too, because Button extends TextView.
   */
  @NonNull
  public final TextView btnRetourCarre;

  @NonNull
  public final MapView mapViewCarre;

  private FragmentEtapeCarreBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEnregistrerCarre, @NonNull TextView btnRetourCarre,
      @NonNull MapView mapViewCarre) {
    this.rootView = rootView;
    this.btnEnregistrerCarre = btnEnregistrerCarre;
    this.btnRetourCarre = btnRetourCarre;
    this.mapViewCarre = mapViewCarre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtapeCarreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no container resolves the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtapeCarreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root because attachToRoot is false; the addView below attaches it and
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_etape_carre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtapeCarreBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view, leaving its id in id.
    int id;
    missingId: {
      id = R.id.btnEnregistrerCarre;
      Button btnEnregistrerCarre = ViewBindings.findChildViewById(rootView, id);
      if (btnEnregistrerCarre == null) {
        break missingId;
      }

      id = R.id.btnRetourCarre;
      TextView btnRetourCarre = ViewBindings.findChildViewById(rootView, id);
      if (btnRetourCarre == null) {
        break missingId;
      }

      id = R.id.mapViewCarre;
      MapView mapViewCarre = ViewBindings.findChildViewById(rootView, id);
      if (mapViewCarre == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentEtapeCarreBinding((RelativeLayout) rootView, btnEnregistrerCarre,
          btnRetourCarre, mapViewCarre);
    }
    // Only reached after a break; a missing mapViewCarre, for example, is reported as
    // package:id/mapViewCarre.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
