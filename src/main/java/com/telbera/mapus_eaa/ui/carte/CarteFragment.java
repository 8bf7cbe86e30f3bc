/*
 * Shows every delimited parcel on an osmdroid overview map as a round pin coloured by its status.
 * loadOverview queries the database on a plain background thread and reduces each parcel's ordered
 * markers to one centre point. It then posts the pins to the UI thread, where renderPins rebuilds
 * the overlays, the legend and the camera. Loading runs when the view is created, on each resume,
 * and whenever AppState.donneesImportees emits. Tapping a pin opens a dialog whose "Ouvrir" button
 * starts MapActivity for that parcel.
 */
package com.telbera.mapus_eaa.ui.carte;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.data.model.ParcelleOverviewInfo;
import com.telbera.mapus_eaa.databinding.FragmentCarteBinding;
import com.telbera.mapus_eaa.ui.map.MapActivity;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.AppState;
import com.telbera.mapus_eaa.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/**
 * Vue d'ensemble de toutes les parcelles délimitées, via de simples
 * marqueurs colorés selon leur statut (voir
 * {@link AppConstants#colorForStatus(int)}).
 */
public class CarteFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; null means there is no view, so results
     * that arrive later are dropped in renderPins.
     */
    private FragmentCarteBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCarteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // osmdroid sends this value as the HTTP User-Agent when fetching tiles; the app's package
        // name is used.
        Configuration.getInstance().setUserAgentValue(requireContext().getPackageName());

        binding.mapViewOverview.setTileSource(TileSourceFactory.MAPNIK);
        binding.mapViewOverview.setMultiTouchControls(true);
        // Starting zoom until pins are loaded; renderPins then zooms to 15 on the pins' centre.
        binding.mapViewOverview.getController().setZoom(14.0);

        // Recharge après un import (voir AppState.donneesImportees).
        AppState.get().donneesImportees.observe(getViewLifecycleOwner(), ignored -> {
            if (binding != null) loadOverview();
        });

        loadOverview();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) loadOverview();
    }

    /**
     * Charge en arrière-plan les parcelles délimitées et calcule le centre
     * de leurs marqueurs via {@link GeoUtils#centre} avant publication au
     * thread UI.
     */
    private void loadOverview() {
        // The database is obtained here on the UI thread because requireContext() throws once the
        // fragment is detached; the worker thread only uses db.
        AppDatabase db = AppDatabase.getInstance(requireContext());

        new Thread(() -> {
            List<ParcelleOverviewInfo> parcelles = db.joinDao().getParcellesDelimiteesOverview();
            int totalDelimitees = db.parcelleDao().countDelimitees();
            // Only this count and the number of pins reach the legend.
            int aDelimiter = db.parcelleDao().countNonDelimitees();

            // Each entry is a pair {ParcelleOverviewInfo, GeoPoint centre}, read back by index in
            // renderPins.
            List<Object[]> pins = new ArrayList<>();
            for (ParcelleOverviewInfo info : parcelles) {
                List<ParcelleMarker> markers = db.parcelleMarkerDao()
                        .getByParcelleOrdered(info.cas_key, info.id_champ, info.id_parcelle);
                // A parcel with no stored markers gets no pin, so the legend count can be lower
                // than the number of delimited parcels.
                if (markers.isEmpty()) continue;

                List<GeoPoint> pts = new ArrayList<>();
                for (ParcelleMarker p : markers) {
                    pts.add(new GeoPoint(p.latitude, p.longitude));
                }
                GeoPoint centre = GeoUtils.centre(pts);
                if (centre != null) pins.add(new Object[]{info, centre});
            }

            // The fragment may have been detached while the queries ran, and getActivity() then
            // gives null, so the result is dropped.
            Activity activite = getActivity();
            if (activite == null) return;
            activite.runOnUiThread(() -> renderPins(pins, totalDelimitees, aDelimiter));
        }).start();
    }

    private void renderPins(List<Object[]> pins, int totalDelimitees, int aDelimiter) {
        // A render posted before onDestroyView can run after it, when binding is already null.
        if (binding == null) return;
        binding.progressCarte.setVisibility(View.GONE);
        // Overlays are cleared first because the first display triggers two loads (onViewCreated
        // and onResume); without this the second render would duplicate every pin.
        binding.mapViewOverview.getOverlays().clear();

        List<GeoPoint> allPts = new ArrayList<>();
        // Whole numbers with grouping in the default locale, e.g. 12345.6 gives "12,346"; one
        // formatter is shared by all pins' dialogs.
        java.text.DecimalFormat df = new java.text.DecimalFormat("#,##0");

        for (Object[] pin : pins) {
            ParcelleOverviewInfo info = (ParcelleOverviewInfo) pin[0];
            GeoPoint p = (GeoPoint) pin[1];
            allPts.add(p);

            Marker marker = new Marker(binding.mapViewOverview);
            marker.setPosition(p);
            marker.setTitle(info.libelle());
            marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            marker.setIcon(coloredPin(info.statut_delimitation));
            // Returning true marks the tap as handled by this listener.
            marker.setOnMarkerClickListener((m, mapView) -> {
                showParcelleDialog(info, df);
                return true;
            });
            binding.mapViewOverview.getOverlays().add(marker);
        }

        // The first figure counts pins actually drawn, not the database count of delimited
        // parcels.
        binding.tvLegendeCarte.setText(pins.size() + " parcelle(s) délimitée(s) sur la carte\n"
                + aDelimiter + " restent à délimiter (voir Ménages)");

        // With no pins the camera keeps its current position and zoom.
        if (!allPts.isEmpty()) {
            GeoPoint centre = GeoUtils.centre(allPts);
            if (centre != null) {
                binding.mapViewOverview.getController().setZoom(15.0);
                binding.mapViewOverview.getController().animateTo(centre);
            }
        }

        // Forces a redraw so the replaced overlays appear.
        binding.mapViewOverview.invalidate();
    }

    /** Pastille ronde colorée selon le statut. */
    private Drawable coloredPin(int statut) {
        int color = AppConstants.colorForStatus(statut);
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setStroke(3, Color.WHITE);
        // 24 dp converted to pixels, e.g. density 2.0 gives 48 px; the cast truncates any
        // fraction.
        int px = (int) (24 * getResources().getDisplayMetrics().density);
        d.setSize(px, px);
        return d;
    }

    private void showParcelleDialog(ParcelleOverviewInfo info, java.text.DecimalFormat df) {
        // A surface of zero or less is shown as a dash, e.g. 1500.4 gives "1,500 m²".
        String msg =
                "Superficie : " + (info.superficie_gps > 0 ? df.format(info.superficie_gps) + " m²" : "—") + "\n"
              + "Statut : " + AppConstants.labelStatut(info.statut_delimitation);
        new AlertDialog.Builder(requireContext())
                .setTitle(info.libelle())
                .setMessage(msg)
                .setPositiveButton("Ouvrir", (d, w) -> {
                    // The extras identify the parcel by household, field and parcel keys;
                    // nom_benef carries the field name and trace_mode is "CHOOSE".
                    Intent it = new Intent(requireContext(), MapActivity.class);
                    it.putExtra("cas_key", info.cas_key);
                    it.putExtra("id_champ", info.id_champ);
                    it.putExtra("id_parcelle", info.id_parcelle);
                    it.putExtra("nom_benef", info.nom_champ);
                    it.putExtra("trace_mode", "CHOOSE");
                    startActivity(it);
                })
                .setNegativeButton("Fermer", null)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Overlays are cleared and the map view detached before the binding is dropped, so the
            // map view releases its resources along with the view.
            binding.mapViewOverview.getOverlays().clear();
            binding.mapViewOverview.onDetach();
        }
        binding = null;
    }

}
