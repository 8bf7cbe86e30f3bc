/*
 * Resumes an interrupted outline trace of a parcel, from reloading its saved path to saving the
 * final boundary. A worker thread loads the parcel's stored history points and draws them as a
 * dashed grey line, with a marker on the last point. The resume button stays in guidance mode
 * until the GPS fix is within an adaptive distance of that point. After resuming, each emission of
 * the trace manager's point list redraws the trace, updates the HUD and title, and stores the
 * newest point as history. Stop needs three points and a return near the first one, then fills the
 * closed polygon. Save writes markers and measures in one transaction and clears the history.
 */
package com.telbera.mapus_eaa.ui.map;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.data.entity.TraceHistoryParcelle;
import com.telbera.mapus_eaa.manager.TraceManager;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

public class MapRestoreFragment extends BaseMapFragment {

    /**
     * Packs the parcel into the bundle under "parcelle", the key setupMode reads back. Without
     * these arguments the fragment runs with a null parcel: no history is loaded, and the details
     * and delete actions return at once.
     */
    public static MapRestoreFragment newInstance(Parcelle parcelle) {
        MapRestoreFragment f = new MapRestoreFragment();
        Bundle b = new Bundle(); b.putParcelable("parcelle", parcelle);
        f.setArguments(b); return f;
    }

    /**
     * Holds the live-trace overlays, one per run of equal degraded flag. redrawPolyline removes
     * and rebuilds all of them on every call, so stale runs never stay on the map.
     */
    private final List<Polyline> traceSegments = new ArrayList<>();
    /**
     * histMarker and histPolyline show the saved history. guidePolyline joins the current fix to
     * the resume point. fillPolygon is the closed fill added at Stop, and the save dialog's resume
     * option removes it.
     */
    private Marker   histMarker;
    private Polyline histPolyline, guidePolyline;
    private Polygon  fillPolygon;

    /**
     * traceLance turns true when resuming starts and traceTermine when saving begins; neither is
     * set back to false in this class. The points observer only acts between the two, and the GPS
     * guidance only acts before the first.
     */
    private boolean traceLance  = false;
    private boolean traceTermine = false;

    /**
     * Computed at Stop from the closed ring. confirmSave and doSave read them, so they hold valid
     * values only once Stop has run, which is what shows the Save button.
     */
    private double lastSup = 0, lastPer = 0;

    // ── Seuil ADAPTATIF : max(10m, précision_GPS + 5m) ───────────────────
    // Principe : on n'exige pas plus de précision que le GPS ne peut en offrir.
    //   GPS 3m  → seuil 10m   (plancher minimum)
    //   GPS 20m → seuil 25m
    //   GPS 50m → seuil 55m
    //   GPS 80m → seuil 85m
    private GeoPoint lastHistoryPoint = null;
    private static final double SEUIL_PROXIMITE_M = 10.0; // plancher de sécurité
    /**
     * Result of the latest proximity check. onGpsUpdate compares the new result with this one so
     * that the full UI is rebuilt only when the state flips.
     */
    private boolean peutReprendre = false;

    // Seuil dynamique basé sur la précision GPS courante
    private double seuilProximiteActuel() {
        // +5m de sécurité, minimum 10m
        return Math.max(SEUIL_PROXIMITE_M, derniereAccuracyConnue + AppConstants.REPRISE_MARGE_ACCURACY_M);
    }

    // ─────────────────────────────────────────────────────────────────────

    @Override
    protected void setupMode() {
        parcelle = getArguments() != null
                ? getArguments().getParcelable("parcelle") : null;
        // When no parcel was passed, casKey and idChamp keep whatever values they already had.
        if (parcelle != null) { casKey = parcelle.cas_key; idChamp = parcelle.id_champ; }

        traceManager.initRestoreContinue();

        hideAllButtons();
        // The details button is the only action visible at first. Resume and delete appear once
        // the history has loaded and verifierProximite has run.
        fabDetails.setVisibility(View.VISIBLE);
        fabDetails.setOnClickListener(v -> {
            if (parcelle == null) return;
            // The three reads run on a worker thread, and the bottom sheet is opened back on the
            // UI thread through surThreadUi.
            new Thread(() -> {
                Champ    champ  = db.champDao().getByCasKeyAndIdChamp(parcelle.cas_key, parcelle.id_champ);
                Menage   m      = db.menageDao().getByCasKey(parcelle.cas_key);
                String   cults  = db.cultureDao().getCulturesConcat(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                surThreadUi(() -> showParcelleBottomSheet(m, champ, parcelle, cults));
            }).start();
        });

        if (host.getSupportActionBar() != null)
            host.getSupportActionBar().setTitle("Reprendre le tracé");

        new Thread(() -> {
            List<TraceHistoryParcelle> hist;
            if (parcelle != null)
                hist = db.traceHistoryParcelleDao().getByParcelle(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            else hist = new ArrayList<>();

            // Garde : prévenir l'utilisateur si aucun historique
            if (hist.isEmpty()) {
                // Returning here leaves lastHistoryPoint null, so verifierProximite is never
                // called and onGpsUpdate exits early. The resume button therefore never appears
                // without history.
                surThreadUi(() ->
                        showSnack("⚠️ Aucun historique trouvé pour cette parcelle"));
                return;
            }

            // Sorting by ordre_marker puts the line in walking order and makes the last element
            // the resume point. Orders 2, 0, 1 become 0, 1, 2, and the point stored with order 2
            // becomes the resume point.
            hist.sort(Comparator.comparingInt(h -> h.ordre_marker));
            List<GeoPoint> oldPts = new ArrayList<>();
            for (TraceHistoryParcelle h : hist) oldPts.add(new GeoPoint(h.latitude, h.longitude));
            // Set on the worker thread before posting, so the UI lambda below and later GPS
            // callbacks find it filled.
            lastHistoryPoint = oldPts.get(oldPts.size() - 1);

            surThreadUi(() -> {
                histPolyline = new Polyline(mapView);
                histPolyline.setPoints(oldPts);
                histPolyline.setColor(0xFF888888);
                histPolyline.setWidth(4f);
                // A dash of 12 px on and 8 px off keeps the old path apart from the solid blue
                // segments of the new trace.
                histPolyline.getOutlinePaint().setPathEffect(
                        new android.graphics.DashPathEffect(new float[]{12, 8}, 0));
                histPolyline.setInfoWindow(null);
                mapView.getOverlays().add(histPolyline);

                histMarker = new Marker(mapView);
                histMarker.setPosition(lastHistoryPoint);
                histMarker.setTitle("Point de reprise");
                histMarker.setAnchor(0.5f, 0.5f);
                histMarker.setIcon(requireContext().getDrawable(
                        android.R.drawable.presence_busy));
                histMarker.setInfoWindow(null);
                mapView.getOverlays().add(histMarker);

                mapView.getController().animateTo(lastHistoryPoint);
                mapView.getController().setZoom(18.0);
                mapView.invalidate();

                // Vérification immédiate dès que le marqueur est posé
                verifierProximite();
            });
        }).start();

        // The observer is bound to the view lifecycle. It ignores emissions before resuming and
        // after saving has begun.
        traceManager.getTracePoints().observe(getViewLifecycleOwner(), pts -> {
            if (!traceLance || traceTermine) return;
            TraceManager.TraceState state = traceManager.getTraceState().getValue();
            // Les 3 états sont tolérés par le fragment actif
            boolean isActive = state == TraceManager.TraceState.TRACING
                    || state == TraceManager.TraceState.PAUSED
                    || state == TraceManager.TraceState.STOPPED;
            // Any other state, a null value included, skips the redraw and the HUD update.
            if (!isActive) return;

            // A line needs two points; with fewer, the existing segments are left as they are.
            if (pts != null && pts.size() >= 2)
                redrawPolyline(pts, traceManager.getDegradedFlags());

            int n = pts != null ? pts.size() : 0;
            if (state == TraceManager.TraceState.TRACING || state == TraceManager.TraceState.PAUSED) {
                // Stop shows from three points, the same minimum its own handler checks. In
                // STOPPED state the visibility is left as the Stop handler set it.
                btnStop.setVisibility(n >= 3 ? View.VISIBLE : View.GONE);
            }
            if (traceManager.isTracing() && host.getSupportActionBar() != null) {
                // With 12 points of which 2 are degraded, the title reads "Tracé en cours (12 pts)
                // ⚠️ 2 dégradés".
                int degrades = traceManager.countDegradedPoints();
                String titre = "Tracé en cours (" + n + " pts)";
                if (degrades > 0) titre += " ⚠️ " + degrades + " dégradés";
                host.getSupportActionBar().setTitle(titre);
            }

            // The length sums consecutive legs without the closing edge. For points 0, 10 m and 25
            // m along a line, the sum is 10 + 15 = 25 m. The area is computed only from three
            // points.
            double dist = 0;
            if (pts != null && pts.size() > 1)
                for (int i = 1; i < pts.size(); i++)
                    dist += GeoUtils.distance(pts.get(i-1), pts.get(i));
            double sup = (pts != null && pts.size() >= 3) ? GeoUtils.superficieM2(pts) : 0;
            updateHudPoints(n, dist, sup);

            // Only the newest point is stored on each emission. Its index continues after the
            // seeded history points, matching the ordre_marker sort of the loaded history.
            if (parcelle != null && traceManager.isTracing() && pts != null && !pts.isEmpty()) {
                // Emissions while paused are not stored, because isTracing() is checked first.
                int idx = pts.size() - 1;
                GeoPoint p = pts.get(idx);
                saveHistoryPoint(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle,
                        idx, p.getLatitude(), p.getLongitude(), traceManager.getLastAccuracy());
            }
        });

        btnPause.setOnClickListener(v -> {
            // Records the current fix and accuracy in the inherited pause fields before pausing.
            // Continue is shown disabled at half opacity, next to Stop.
            pausePosition = locationOverlay != null ? locationOverlay.getMyLocation() : null;
            pauseAccuracy = derniereAccuracyConnue;
            traceManager.pauseTracing();
            hideAllButtons();
            btnContinue.setEnabled(false);
            btnContinue.setAlpha(0.5f);
            btnContinue.setVisibility(View.VISIBLE);
            btnStop.setVisibility(View.VISIBLE);
        });

        btnContinue.setOnClickListener(v -> {
            // Clears the pause position before tracing restarts.
            pausePosition = null;
            btnContinue.setText("▶ Continuer");
            traceManager.startTracing();
            hideAllButtons();
            btnPause.setVisibility(View.VISIBLE);
        });

        btnStop.setOnClickListener(v -> {
            List<GeoPoint> pts = traceManager.getTracePoints().getValue();
            if (pts == null || pts.size() < 3) {
                Toast.makeText(requireContext(), "Minimum 3 points requis", Toast.LENGTH_SHORT).show(); return;
            }

            // Guard: vérifier que l'utilisateur revient au point de départ
            // avant de terminer le tracé (fermeture du contour)
            GeoPoint posActuelle = dernierePositionConnue != null ? dernierePositionConnue
                    : pts.get(pts.size() - 1);
            // Measures from the first trace point to the latest known position. When no position
            // is known, the last trace point stands in.
            double ecartAvecDepart = GeoUtils.distance(pts.get(0), posActuelle);
            // The threshold is the larger of 5 m and the accuracy plus 5. Accuracy 2 m gives 7 m;
            // accuracy 12 m gives 17 m.
            double seuil = Math.max(5.0, derniereAccuracyConnue + 5);
            // At 30 m from the start with a 17 m threshold, the toast reads "(30 m restants)" and
            // tracing goes on.
            if (ecartAvecDepart > seuil) {
                Toast.makeText(requireContext(),
                        String.format(java.util.Locale.getDefault(),
                                "Rapprochez-vous du point de départ pour fermer le contour (%.0f m restants)", ecartAvecDepart),
                        Toast.LENGTH_LONG).show();
                return;
            }

            traceManager.stopTracing();
            // Works on a copy, so the manager's own list is not extended by the closing point.
            List<GeoPoint> cl = new ArrayList<>(pts);
            // Closes the ring when it is open. For p0..p4 with p4 ≠ p0 the list becomes p0..p4,p0,
            // so the perimeter includes the closing edge. An already closed ring gets no
            // duplicate.
            if (!cl.get(0).equals(cl.get(cl.size() - 1))) cl.add(cl.get(0));
            lastSup = GeoUtils.superficieM2(cl);
            lastPer = GeoUtils.perimetreM(cl);
            drawPolygon(cl, traceManager.getDegradedFlags());
            hideAllButtons(); btnSave.setVisibility(View.VISIBLE);
            if (host.getSupportActionBar() != null) {
                host.getSupportActionBar().setTitle("Terminé — " + GeoUtils.fmtSuperficie(lastSup));
                host.getSupportActionBar().setSubtitle(null);
            }
        });

        btnSave.setOnClickListener(v -> confirmSave());

        // Bouton supprimer trace
        btnSupprimerTrace.setOnClickListener(v -> confirmerSuppressionTrace());
    }

    // ── Suppression du tracé en cours ─────────────────────────────────────

    private void confirmerSuppressionTrace() {
        if (parcelle == null) return;
        new AlertDialog.Builder(requireContext())
                .setTitle("Supprimer ce tracé ?")
                .setMessage("Le tracé interrompu et son historique seront définitivement supprimés. " +
                        "Vous pourrez retracer cette parcelle depuis le début.")
                .setPositiveButton("Supprimer", (d, w) -> supprimerTraceEtRevenir())
                .setNegativeButton("Annuler", null).show();
    }

    private void supprimerTraceEtRevenir() {
        // Disabled at once, so a second tap cannot start another delete thread while the first
        // runs.
        btnSupprimerTrace.setEnabled(false);
        // runInTransaction — purge historique + RAZ délimitation atomique
        new Thread(() -> {
            // Markers, history and the delimitation reset are committed together or not at all.
            db.runInTransaction(() -> {
                db.parcelleMarkerDao().deleteByParcelle(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                db.traceHistoryParcelleDao().clearByParcelle(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                // RAZ délimitation
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                        .format(new java.util.Date());
                // The timestamp is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default
                // locale and time zone.
                db.parcelleDao().resetDelimitation(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle, now);
            });
            surThreadUi(() -> {
                Toast.makeText(requireContext(), "🗑 Tracé supprimé — vous pouvez recommencer",
                        Toast.LENGTH_LONG).show();
                // Leaves the screen after the toast, so the parcel can be traced again from its
                // start.
                requireActivity().onBackPressed();
            });
        }).start();
    }

    // ── Rendu polyligne ───────────────────────────────────────────────────

    private void redrawPolyline(List<GeoPoint> pts, List<Boolean> flags) {
        for (Polyline seg : traceSegments) mapView.getOverlays().remove(seg);
        traceSegments.clear();
        // With fewer than two points the old segments are only cleared.
        if (pts.size() < 2) { mapView.invalidate(); return; }
        List<GeoPoint> seg = new ArrayList<>();
        seg.add(pts.get(0));
        // The trace is split into runs of equal degraded flag. A boundary point closes one run and
        // opens the next, so the drawn line has no gap. Flags F,F,T,T,F over five points give
        // [p0,p1,p2] solid blue and [p2,p3,p4] dashed orange; a last one-point run is dropped by
        // the size check after the loop. Points beyond the flag list count as not degraded.
        boolean prev = flags.size() > 0 && Boolean.TRUE.equals(flags.get(0));
        int segIdx = 0;
        for (int i = 1; i < pts.size(); i++) {
            boolean curr = i < flags.size() && Boolean.TRUE.equals(flags.get(i));
            if (curr != prev) {
                seg.add(pts.get(i)); addSegmentOverlay(seg, prev, segIdx++);
                seg = new ArrayList<>(); seg.add(pts.get(i));
            } else seg.add(pts.get(i));
            prev = curr;
        }
        if (seg.size() >= 2) addSegmentOverlay(seg, prev, segIdx);
        mapView.invalidate();
    }

    private void addSegmentOverlay(List<GeoPoint> pts, boolean degrade, int idx) {
        Polyline line = new Polyline(mapView);
        // The overlay gets its own copy of the points, independent of the list being built by
        // redrawPolyline. Degraded runs are drawn in dashed orange, the others in solid blue.
        line.setPoints(new ArrayList<>(pts)); line.setWidth(5f);
        line.setColor(degrade ? 0xFFEA580C : 0xFF2563EB);
        if (degrade) line.getOutlinePaint().setPathEffect(
                new android.graphics.DashPathEffect(new float[]{8, 8}, 0));
        line.setInfoWindow(null);
        traceSegments.add(line); mapView.getOverlays().add(line);
    }

    private void drawPolygon(List<GeoPoint> pts, List<Boolean> flags) {
        // The history line, resume marker and guide line are taken off the map, because the closed
        // polygon replaces them.
        if (histPolyline    != null) mapView.getOverlays().remove(histPolyline);
        if (histMarker      != null) mapView.getOverlays().remove(histMarker);
        if (guidePolyline   != null) mapView.getOverlays().remove(guidePolyline);
        // Retirer les segments du tracé avant de poser le polygone
        for (Polyline seg : traceSegments) mapView.getOverlays().remove(seg);
        traceSegments.clear();

        Polygon pg = new Polygon(mapView); pg.setPoints(pts);
        pg.setStrokeColor(Color.TRANSPARENT); pg.setStrokeWidth(0f);
        // The fill is green at alpha 60 of 255, about a quarter opaque, so the map stays visible
        // underneath.
        pg.setFillColor(Color.argb(60, 0, 200, 100));
        pg.setInfoWindow(null);
        mapView.getOverlays().add(pg);
        fillPolygon = pg;
        // The outline is drawn after the fill so it sits on top, and the polygon stroke is
        // transparent because the coloured segments form the border. The closing point appended by
        // Stop has no flag, so the closing edge is drawn as not degraded.
        redrawPolyline(pts, flags);
    }

    // ── Ligne de guidage vers le point de reprise ─────────────────────────

    private void updateGuidePolyline(GeoPoint posActuelle) {
        // The previous guide line is always removed first, so at most one exists. With no position
        // or no resume point, none is left.
        if (guidePolyline != null) mapView.getOverlays().remove(guidePolyline);
        guidePolyline = null;
        if (posActuelle == null || lastHistoryPoint == null) return;

        guidePolyline = new Polyline(mapView);
        guidePolyline.setPoints(java.util.Arrays.asList(posActuelle, lastHistoryPoint));
        guidePolyline.setColor(0xFF00FF00); // vert vif — distinct du tracé gris
        guidePolyline.setWidth(3f);
        guidePolyline.getOutlinePaint().setPathEffect(
                new android.graphics.DashPathEffect(new float[]{10, 10}, 0));
        guidePolyline.setInfoWindow(null);
        mapView.getOverlays().add(guidePolyline);
        mapView.invalidate();
    }

    // ── Logique de proximité ──────────────────────────────────────────────

    private void verifierProximite() {
        if (lastHistoryPoint == null) {
            // Shown only while history is still loading, because the loader sets the resume point
            // before calling this.
            showSnack("Chargement historique…");
            return;
        }

        // Position fournie par l'overlay GPS
        GeoPoint pos = locationOverlay != null ? locationOverlay.getMyLocation() : null;

        // Without a fix the check cannot run. Guidance is shown with null values, which produces
        // the "waiting for GPS" texts.
        if (pos == null) {
            // Pas de position → impossible de vérifier la distance
            peutReprendre = false;
            afficherEtatGuidage(null, null);
            return;
        }

        float[] dist = new float[1];
        // Location.distanceBetween writes the distance in metres into dist[0].
        Location.distanceBetween(
                pos.getLatitude(), pos.getLongitude(),
                lastHistoryPoint.getLatitude(), lastHistoryPoint.getLongitude(), dist);

        double d      = dist[0];
        double seuil  = seuilProximiteActuel();
        // Equality counts as near. With a 25 m threshold, 22 m enables resuming and 30 m keeps
        // guidance.
        if (d <= seuil) {
            peutReprendre = true;
            afficherEtatPret(d);
        } else {
            peutReprendre = false;
            afficherEtatGuidage(d, pos);
        }
    }

    // Vert — position GPS proche du point de reprise
    private void afficherEtatPret(double distM) {
        // Nettoyer la ligne de guidage — point atteint
        if (guidePolyline != null) {
            // The guide line is cleared because the point has been reached.
            mapView.getOverlays().remove(guidePolyline);
            guidePolyline = null;
            mapView.invalidate();
        }

        hideAllButtons();
        btnReprendre.setVisibility(View.VISIBLE);
        btnReprendre.setText("▶ Reprendre le tracé");
        btnReprendre.setBackgroundTintList(
                ColorStateList.valueOf(requireContext().getColor(R.color.green)));
        // The listener is replaced on every state change, so a tap always acts for the state
        // currently shown.
        btnReprendre.setOnClickListener(v -> demarrerReprise());
        btnSupprimerTrace.setVisibility(View.VISIBLE);
        // Exactly 0 m picks the "at the resume point" wording; any positive distance is shown
        // rounded to whole metres.
        if (host.getSupportActionBar() != null)
            host.getSupportActionBar().setSubtitle(
                    distM > 0 ? String.format("✅ À %.0f m — appuyez pour reprendre", distM)
                            : "✅ Vous êtes au point de reprise");
    }

    // Orange — GPS éloigné ou indisponible
    private void afficherEtatGuidage(Double distM, GeoPoint pos) {
        // Once resuming or saving has started, late GPS callbacks or taps must not bring back the
        // guidance buttons.
        if (traceLance || traceTermine) return;

        // Tracer la ligne de guidage si on a une position
        updateGuidePolyline(pos);

        hideAllButtons();
        btnReprendre.setVisibility(View.VISIBLE);

        // Texte du bouton selon qu'on a ou non une distance
        double seuil = seuilProximiteActuel();
        // With a distance the label reads, for example, "(30 m / seuil 25 m)". A null distance
        // means no fix yet.
        btnReprendre.setText(distM != null
                ? String.format("📍 Rejoindre le point (%.0f m / seuil %.0f m)", distM, seuil)
                : "📍 Attente signal GPS…");
        btnReprendre.setBackgroundTintList(
                ColorStateList.valueOf(requireContext().getColor(R.color.orange)));

        // Clic : recentrer sur le point de reprise et revérifier
        btnReprendre.setOnClickListener(v -> {
            // The tap recentres at zoom 19 on the resume point and then reruns the check at once.
            if (lastHistoryPoint != null) {
                mapView.getController().animateTo(lastHistoryPoint);
                mapView.getController().setZoom(19.0);
            }
            verifierProximite();   // relance la vérification immédiate
        });

        // Proposer de supprimer le tracé pour repartir à zéro
        btnSupprimerTrace.setVisibility(View.VISIBLE);

        setSubtitleAlerte(distM != null
                ? String.format("⚠️ À %.0f m du point de reprise — seuil : %.0f m", distM, seuil)
                : "⚠️ Signal GPS indisponible — patientez");

        // The snackbar appears only when a distance is known, so the no-fix state adds no repeated
        // message.
        if (distM != null) showSnack(String.format(
                "⚠️ Vous êtes à %.0f m.\nApprochez-vous à moins de %.0f m pour reprendre.",
                distM, seuil));
    }

    // ── Démarrage reprise ─────────────────────────────────────────────────

    private void demarrerReprise() {
        if (lastHistoryPoint == null) return;
        // Set before anything else, so onGpsUpdate and afficherEtatGuidage stop touching the UI
        // from here on.
        traceLance = true;
        if (guidePolyline != null) { mapView.getOverlays().remove(guidePolyline); guidePolyline = null; }
        if (histMarker    != null) { mapView.getOverlays().remove(histMarker);    histMarker    = null; }
        // The history points are taken from the drawn grey line rather than reread from the
        // database. That line stays on the map until Stop removes it.
        List<GeoPoint> histPts = new ArrayList<>();
        if (histPolyline != null && histPolyline.getPoints() != null)
            histPts.addAll(histPolyline.getPoints());
        // The manager is reset, handed the history points, and only then started, so tracing
        // begins from a list that already holds the history.
        traceManager.initNewTrace();
        traceManager.setManualPoints(histPts);
        traceManager.startTracing();
        hideAllButtons(); btnPause.setVisibility(View.VISIBLE);
        if (host.getSupportActionBar() != null) {
            // The title count is the number of history points, since no new point has arrived yet.
            host.getSupportActionBar().setTitle("Tracé en cours (" + histPts.size() + " pts)");
            host.getSupportActionBar().setSubtitle(null);
        }
        mapView.invalidate();
    }

    // ── Sous-titre d'alerte (petit texte blanc) ──────────────────────────────

    private void setSubtitleAlerte(String texte) {
        if (host.getSupportActionBar() == null) return;
        android.text.SpannableString ss = new android.text.SpannableString(texte);
        // Both spans cover the whole text: 11 density-independent pixels (the true argument) and
        // opaque white.
        ss.setSpan(new android.text.style.AbsoluteSizeSpan(11, true), 0, texte.length(), 0);
        ss.setSpan(new android.text.style.ForegroundColorSpan(0xFFFFFFFF), 0, texte.length(), 0); // blanc
        host.getSupportActionBar().setSubtitle(ss);
    }

    // ── Override GPS — maj proximité en temps réel ────────────────────────

    @Override
    protected void onGpsUpdate(GeoPoint pos, float acc) {
        // super runs first, so any state the base class updates from this fix is in place before
        // the threshold is read.
        super.onGpsUpdate(pos, acc);
        // Pendant tracé actif et tracé terminé : ne pas interférer
        if (traceLance || traceTermine) return;
        if (lastHistoryPoint == null) return;

        float[] res = new float[1];
        android.location.Location.distanceBetween(
                pos.getLatitude(), pos.getLongitude(),
                lastHistoryPoint.getLatitude(), lastHistoryPoint.getLongitude(), res);
        double d       = res[0];
        boolean wasPret = peutReprendre;
        double seuil   = seuilProximiteActuel();
        peutReprendre  = d <= seuil;

        // A flip rebuilds the whole UI. Staying far only refreshes the guide line and the texts.
        // Staying near changes nothing.
        if (peutReprendre != wasPret) {
            // Transition : mise à jour complète (ligne + boutons)
            requireActivity().runOnUiThread(() -> {
                if (peutReprendre) afficherEtatPret(d);
                else               afficherEtatGuidage(d, pos);
            });
        } else if (!peutReprendre) {
            // Toujours éloigné : mise à jour ligne + bouton sans rebasculer
            requireActivity().runOnUiThread(() -> {
                updateGuidePolyline(pos);
                setSubtitleAlerte(String.format("⚠️ À %.0f m du point de reprise — seuil : %.0f m", d, seuil));
                btnReprendre.setText(String.format("📍 Rejoindre le point (%.0f m / seuil %.0f m)", d, seuil));
            });
        }
    }

    // ── Sauvegarde ────────────────────────────────────────────────────────

    private void confirmSave() {
        List<GeoPoint> pts = traceManager.getTracePoints().getValue();
        // Saving needs a parcel and at least three points, the same minimum Stop enforces.
        if (pts == null || pts.size() < 3 || parcelle == null) return;
        int nbDegrades = traceManager.countDegradedPoints(), nbTotal = pts.size();
        StringBuilder msg = new StringBuilder();
        msg.append(GeoUtils.fmtSuperficie(lastSup)).append(" — ").append(GeoUtils.fmtPerimetre(lastPer))
                .append(" — ").append(nbTotal).append(" points");
        // For 2 degraded points out of 40, the dialog adds "2 point(s) sur 40 avec précision GPS
        // dégradée".
        if (nbDegrades > 0) msg.append("\n\n⚠️ ").append(nbDegrades).append(" point(s) sur ").append(nbTotal)
                .append(" avec précision GPS dégradée.");
        AlertDialog.Builder b = new AlertDialog.Builder(requireContext())
                .setTitle("Enregistrer la délimitation ?").setMessage(msg.toString())
                .setPositiveButton("Enregistrer", (d, w) -> doSave(pts))
                .setNegativeButton("Annuler", null);
        // Resuming from the dialog is offered only when degraded points exist. It removes the fill
        // and restarts tracing with Pause and Stop visible.
        if (nbDegrades > 0) b.setNeutralButton("Reprendre le tracé", (d, w) -> {
            if (fillPolygon != null) { mapView.getOverlays().remove(fillPolygon); fillPolygon = null; mapView.invalidate(); }
            traceManager.startTracing(); hideAllButtons(); btnPause.setVisibility(View.VISIBLE);
            btnStop.setVisibility(View.VISIBLE);
            if (host.getSupportActionBar() != null)
                host.getSupportActionBar().setTitle("Tracé en cours (" + pts.size() + " pts)");
        });
        b.show();
    }

    private void doSave(List<GeoPoint> pts) {
        // Set first, so later point emissions are ignored and guidance stays off while the save
        // runs.
        traceTermine = true;
        btnSave.setEnabled(false); btnSave.setText("Enregistrement…");
        // The flags are read on the UI thread before the worker starts, and the worker uses this
        // same list.
        List<Boolean> flags = traceManager.getDegradedFlags();
        // runInTransaction : marqueurs, mesure et purge de l'historique en une fois
        new Thread(() -> {
            db.runInTransaction(() -> {
                // The parcel's old markers are replaced by one marker per point, numbered from 0.
                // The closed copy built by Stop is not used here.
                db.parcelleMarkerDao().deleteByParcelle(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                        .format(new java.util.Date());
                for (int i = 0; i < pts.size(); i++) {
                    ParcelleMarker mk = new ParcelleMarker();
                    mk.cas_key = parcelle.cas_key; mk.id_champ = parcelle.id_champ; mk.id_parcelle = parcelle.id_parcelle;
                    mk.ordre_marker = i; mk.latitude = pts.get(i).getLatitude(); mk.longitude = pts.get(i).getLongitude();
                    // Degraded points store the manager's last accuracy; the others store 0.
                    mk.precision_gps = i < flags.size() && Boolean.TRUE.equals(flags.get(i))
                            ? traceManager.getLastAccuracy() : 0f;
                    mk.source = "GPS"; mk.date_creation = now; mk.statut_sync = 0;
                    db.parcelleMarkerDao().insert(mk);
                }
                // couple receives half the perimeter, for example 200 for a 400 m perimeter. Its
                // two values are stored with the area and perimeter.
                int[] couple = GeoUtils.couple(lastPer / 2.0);
                GeoPoint a = GeoUtils.pointA(pts, flags);
                db.parcelleDao().updateMesure(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle,
                        lastSup, lastPer, couple[0], couple[1], a.getLatitude(), a.getLongitude(), now, now);
                // The history is cleared in the same transaction, so a later resume finds none.
                db.traceHistoryParcelleDao().clearByParcelle(parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            });
            final int nb  = traceManager.countDegradedPoints();
            final String snack = nb > 0 ? "✓ Tracé enregistré (" + nb + " points dégradés)" : "✓ Tracé enregistré";
            surThreadUi(() -> {
                if (host.getSupportActionBar() != null) host.getSupportActionBar().setSubtitle(null);
                Toast.makeText(requireContext(), snack, Toast.LENGTH_LONG).show();
                // The status is updated in memory too, so the edit screen receives the parcel as
                // delimited.
                parcelle.statut_delimitation = AppConstants.STATUS_DELIMITE;
                // Navigation waits 800 ms, and isAdded skips it if the fragment has been detached
                // in the meantime.
                new android.os.Handler().postDelayed(() -> {
                    if (isAdded()) host.showFragment("EDIT_TRACE", parcelle);
                }, 800);
            });
        }).start();
    }
}
