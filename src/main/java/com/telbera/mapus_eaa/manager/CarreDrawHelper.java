package com.telbera.mapus_eaa.manager;

import android.graphics.Color;

import com.telbera.mapus_eaa.data.entity.Carre;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

/**
 * Utilitaire de dessin des carrés sur la carte.
 *
 * Rend chaque carré comme :
 *   - Une ligne fermée (contour 4 sommets) colorée selon le numéro de carré
 *   - Un marqueur sur le sommet W titré avec la date de pose
 *
 * Sommets du carré : W, P2, P3, P4.
 *
 * Carré 1 : mauve (#7C3AED), largeur trait 6
 * Autres carrés : orange (#EA580C), largeur trait 6
 */
public class CarreDrawHelper {

    private CarreDrawHelper() {}

    /**
     * Dessine un carré (4 sommets reliés + fermeture, marqueur W) ajouté à la carte.
     */
    public static void dessiner(MapView mapView, Carre c) {
        // Infeasible squares are skipped before the construction case is checked, so nothing is
        // drawn for them whatever that case is.
        if (!c.faisable) {
            // Carré non faisable : ne rien dessiner
            return;
        }

        if ("POLYGONE_PARCELLE".equals(c.cas_construction)) {
            // Polygone de parcelle : rien à dessiner ici
            return;
        }

        // Hors rectangle, les sommets sont ordonnés par angle autour du centroïde
        // pour éviter un contour qui se croise.
        List<GeoPoint> sommets;
        // A RECTANGLE keeps its stored vertex order W, P2, P3, P4. Any other case is reordered by
        // angle, so W need not stay first in the outline.
        if ("RECTANGLE".equals(c.cas_construction)) {
            sommets = new ArrayList<>();
            sommets.add(new GeoPoint(c.w_latitude,  c.w_longitude));
            sommets.add(new GeoPoint(c.p2_latitude, c.p2_longitude));
            sommets.add(new GeoPoint(c.p3_latitude, c.p3_longitude));
            sommets.add(new GeoPoint(c.p4_latitude, c.p4_longitude));
        } else {
            sommets = CarreParcelleCalculator.ordonnerParAngle(Arrays.asList(
                new GeoPoint(c.w_latitude,  c.w_longitude),
                new GeoPoint(c.p2_latitude, c.p2_longitude),
                new GeoPoint(c.p3_latitude, c.p3_longitude),
                new GeoPoint(c.p4_latitude, c.p4_longitude)));
            // Copie mutable avant d'ajouter le point de fermeture
            sommets = new ArrayList<>(sommets);
        }
        // Repeating the first vertex closes the outline, so the polyline holds 5 points.
        sommets.add(sommets.get(0)); // fermer le contour

        // --- Contour ---
        Polyline ligne = new Polyline(mapView);
        ligne.setPoints(sommets);
        // Only square number 1 is purple. Every other number, including 0, is orange.
        ligne.setColor(Color.parseColor(c.numero_carre == 1 ? "#7C3AED" : "#EA580C"));
        ligne.setWidth(6f);
        ligne.setInfoWindow(null);  // pas de tooltip au tap sur le contour
        mapView.getOverlays().add(ligne);

        // --- Marqueur sur W ---
        Marker marker = new Marker(mapView);
        marker.setPosition(new GeoPoint(c.w_latitude, c.w_longitude));
        marker.setTitle("Carré " + c.numero_carre + " — posé le " + c.date_pose);
        // Anchoring at (0.5, 1.0) puts the bottom-centre of the icon on W.
        marker.setAnchor(0.5f, 1.0f);
        marker.setInfoWindow(null);  // pas de tooltip
        mapView.getOverlays().add(marker);
    }

    /**
     * Dessine tous les carrés d'une parcelle sur la carte.
     */
    public static void dessinerTous(MapView mapView, List<Carre> carres) {
        // A null list draws nothing. Null entries inside the list are not skipped.
        if (carres == null) return;
        for (Carre c : carres) {
            dessiner(mapView, c);
        }
    }
}
