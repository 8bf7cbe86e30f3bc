/*
 * Shows the result of the square calculation on a map: the parcel contour, the squares already
 * stored on the host and, when all four vertices exist, the new square with its vertices and point
 * A. Every input comes from the hosting CarreParcelleActivity. The two buttons hand control back
 * to it, either to go back a step or to move on to the closing step.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.databinding.FragmentEtapeCarreBinding;
import com.telbera.mapus_eaa.manager.CarreDrawHelper;
import com.telbera.mapus_eaa.manager.CarreParcelleCalculator;
import com.telbera.mapus_eaa.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

/** Étape d'affichage du carré calculé sur la carte de la parcelle */
public class EtapeCarreFragment extends Fragment {

    private FragmentEtapeCarreBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEtapeCarreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires CarreParcelleActivity as host; its contourFerme, carresExistants and
        // resultat feed the whole map.
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();

        org.osmdroid.config.Configuration.getInstance()
            .setUserAgentValue(requireContext().getPackageName());

        binding.mapViewCarre.setTileSource(TileSourceFactory.MAPNIK);
        binding.mapViewCarre.setMultiTouchControls(true);
        binding.mapViewCarre.getController().setZoom(19.0);

        // Ferme le contour si le dernier point diffère du premier.
        List<GeoPoint> pts = new ArrayList<>(host.contourFerme);
        // A copy is closed, so host.contourFerme itself is never modified; host.contourFerme must
        // be non-null for the copy to succeed.
        if (!pts.isEmpty() && !pts.get(0).equals(pts.get(pts.size() - 1))) pts.add(pts.get(0));

        Polygon pg = new Polygon(binding.mapViewCarre);
        pg.setPoints(pts);
        pg.setStrokeColor(Color.parseColor("#0D4F3C"));
        pg.setStrokeWidth(4f);
        pg.setFillColor(Color.argb(40, 0x2E, 0xCC, 0x8E));
        pg.setInfoWindow(null);
        binding.mapViewCarre.getOverlays().add(pg);

        // Carrés déjà existants
        CarreDrawHelper.dessinerTous(binding.mapViewCarre, host.carresExistants);

        // Carré en cours
        CarreParcelleCalculator.Resultat r = host.resultat;
        // The square is drawn only when W and all three other vertices exist; otherwise the map
        // centres on the parcel instead.
        if (r != null && r.w != null && r.p2 != null && r.p3 != null && r.p4 != null) {
            // Sommets ordonnés par angle pour tracer le carré sans croisement.
            List<GeoPoint> carre = CarreParcelleCalculator.ordonnerParAngle(
                Arrays.asList(r.w, r.p2, r.p3, r.p4));
            List<GeoPoint> carreFerme = new ArrayList<>(carre);
            // Repeating the first vertex closes the polyline into four sides.
            carreFerme.add(carreFerme.get(0));
            Polyline carreLine = new Polyline(binding.mapViewCarre);
            carreLine.setPoints(carreFerme);
            carreLine.setColor(Color.parseColor("#F0B429"));
            carreLine.setWidth(6f);
            binding.mapViewCarre.getOverlays().add(carreLine);

            addMarker(host.pointA, "Point A");
            addMarker(r.w,  "W");
            addMarker(r.p2, "Sommet 2");
            addMarker(r.p3, "Sommet 3");
            addMarker(r.p4, "Sommet 4");
            // The view centres on W, the vertex that anchors the new square.
            binding.mapViewCarre.getController().animateTo(r.w);
        } else if (!pts.isEmpty()) {
            GeoPoint center = GeoUtils.centre(pts);
            // GeoUtils.centre may return null, in which case the view is not moved.
            if (center != null) binding.mapViewCarre.getController().animateTo(center);
        }

        binding.mapViewCarre.invalidate();

        binding.btnRetourCarre.setOnClickListener(v -> host.etapePrecedente("CARRE"));
        binding.btnEnregistrerCarre.setOnClickListener(v -> {
            // Désactive le bouton avant la clôture pour éviter un double enregistrement.
            binding.btnEnregistrerCarre.setEnabled(false);
            host.continuerVersCloture();
        });
    }

    private void addMarker(GeoPoint p, String title) {
        Marker m = new Marker(binding.mapViewCarre);
        m.setPosition(p);
        m.setTitle(title);
        m.setAnchor(0.5f, 1.0f);
        // Only the "Point A" marker gets the custom pin; the vertices keep the default marker
        // icon.
        if ("Point A".equals(title))
            m.setIcon(requireContext().getDrawable(R.drawable.ic_pin_point_a));
        binding.mapViewCarre.getOverlays().add(m);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the overlays and detaching the map release the map resources tied to this view
        // before the binding is dropped.
        if (binding != null) {
            binding.mapViewCarre.getOverlays().clear();
            binding.mapViewCarre.onDetach();
        }
        binding = null;
    }
}
