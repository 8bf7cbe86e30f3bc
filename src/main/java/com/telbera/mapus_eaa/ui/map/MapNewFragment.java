/*
 * Lets the user walk a plot boundary with GPS, save it as ordered markers with the plot's area and
 * perimeter, then open the trace editor. The observer on traceManager's point list drives the
 * display: it extends or rebuilds the coloured segments, shows or hides the undo and stop buttons,
 * and refreshes the title, the HUD and the history record. The buttons move the trace through
 * start, pause, continue, stop and save, and each one resets the visible buttons through
 * hideAllButtons. ptCount, lastKnownPtCount, the active segment fields and traceSegments are
 * shared by the observer and the drawing helpers, and together they decide which overlays are on
 * the map.
 */
package com.telbera.mapus_eaa.ui.map;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.manager.TraceManager;
import com.telbera.mapus_eaa.sync.SyncScheduler;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.GeoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

/**
 * Fragment de délimitation manuelle d'une parcelle.
 *
 * <p>Hérite de {@link BaseMapFragment} — MapView, GPS, HUD, BottomSheet.
 * Ce fichier ne contient que la logique de traçage manuel.
 *
 * <p>États : prêt → tracing → pause → stopped → (sauvegardé → navigation vers
 * l'édition du tracé).
 */
public class MapNewFragment extends BaseMapFragment {

    /**
     * Dashed blue line created by newPolyline; it only carries points while the trace has fewer
     * than two, and is replaced on start, removed by drawPolygon and re-added when tracing
     * resumes.
     */
    private Polyline       currentPolyline;
    /**
     * Segments colorés : bleu = précision OK, orange = précision dégradée.
     * Reconstruits après un reset ou un undo ; un point ajouté prolonge le segment actif.
     */
    private final List<Polyline> traceSegments = new ArrayList<>();

    /**
     * Area in m² of the closed ring, set when Stop is pressed and read by the confirmation message
     * and by doSave.
     */
    private double lastSup     = 0.0;
    /**
     * Perimeter in metres of the closed ring; doSave passes half of it to GeoUtils.couple.
     */
    private double lastPer     = 0.0;
    private int    ptCount             = 0;  // N points enregistrés (mis à jour par l'observer)
    /**
     * Compared with the new list size on each emission: going from 4 to 5 appends one point, while
     * going from 5 to 4 (undo) or any larger jump rebuilds every segment.
     */
    private int    lastKnownPtCount    = 0;  // taille précédente — pour détecter ajout vs undo

    /** Segment fusionné en cours — mis à jour sans recréer le Polyline OSMDroid */
    private Polyline       activeSegment     = null;
    /**
     * Degradation flag of activeSegment; a new point whose flag differs starts a new segment
     * instead of extending this one.
     */
    private boolean        activeSegDegraded = false;
    /**
     * Working copy of the active segment's points; each setPoints call receives a fresh copy, so
     * the polyline never holds this list.
     */
    private final List<GeoPoint> activeSegPoints = new ArrayList<>();

    /** Polygone fermé affiché après la fin du tracé */
    private Polygon        closedPolygon     = null;

    // =========================================================================
    // Factory
    // =========================================================================

    public static MapNewFragment newInstance(Parcelle parcelle) {
        // Passes the plot under the "parcelle" key, which setupMode reads back; without arguments
        // setupMode shows an error and goes back.
        MapNewFragment f = new MapNewFragment();
        Bundle b = new Bundle();
        b.putParcelable("parcelle", parcelle);
        f.setArguments(b);
        return f;
    }

    // =========================================================================
    // Implémentation du mode spécifique
    // =========================================================================

    @Override
    protected void setupMode() {
        // ── Récupération de la parcelle depuis les arguments ──────────────────
        parcelle = getArguments() != null
                ? getArguments().getParcelable("parcelle") : null;

        // The rest of the setup and every listener dereference parcelle, so setup stops here after
        // the toast and the back navigation.
        if (parcelle == null) {
            Toast.makeText(requireContext(), "Erreur : parcelle non définie", Toast.LENGTH_LONG).show();
            requireActivity().onBackPressed();
            return;
        }

        // Copies the plot's keys into casKey and idChamp before any tracing starts.
        casKey   = parcelle.cas_key;
        idChamp  = parcelle.id_champ;

        // ── Initialisation du trace ────────────────────────────────────────────
        traceManager.initNewTrace();
        // The polyline is on the map before the observer is registered, so redrawPolyline can set
        // its points on the first emission.
        currentPolyline = newPolyline();
        mapView.getOverlays().add(currentPolyline);

        // ── État initial des boutons (prêt) ────────────────────────────────────
        hideAllButtons();
        btnStart.setVisibility(View.VISIBLE);
        // Start is shown disabled and dimmed at 0.5 alpha, while the details button stays visible
        // throughout.
        btnStart.setEnabled(false);
        btnStart.setAlpha(0.5f);
        fabDetails.setVisibility(View.VISIBLE); // toujours accessible depuis la carte

        // ── Observer des points tracés ─────────────────────────────────────────
        traceManager.getTracePoints().observe(getViewLifecycleOwner(), pts -> {
            // A null list counts as zero points, so ptCount and the button rules below behave as
            // for an empty trace.
            int newSize = pts != null ? pts.size() : 0;
            ptCount = newSize;

            if (pts != null && !pts.isEmpty()) {
                List<Boolean> flags = traceManager.getDegradedFlags();
                // Exactly one more point than the last emission takes the incremental path: with
                // lastKnownPtCount 4 and 5 points, pts[4] is appended using flags[4], or as not
                // degraded when flags has fewer than 5 entries.
                if (newSize == lastKnownPtCount + 1) {
                    // Ajout incrémental → append au segment actif
                    boolean deg = (newSize - 1) < flags.size()
                            && Boolean.TRUE.equals(flags.get(newSize - 1));
                    appendToActiveSegment(pts, newSize - 1, deg);
                } else {
                    // Reset ou undo → reconstruction complète
                    resetActiveSegment();
                    // Any other size change, such as an undo, a fresh trace or a list replaced by
                    // setManualPoints, drops the active segment and redraws every segment from the
                    // full list and flags.
                    redrawPolyline(pts, flags);
                }
            } else {
                // With no points, redrawPolyline removes every segment and leaves currentPolyline
                // empty.
                resetActiveSegment();
                redrawPolyline(new ArrayList<>(), traceManager.getDegradedFlags());
            }
            // Must run after the branch above, so the next emission is compared with this size and
            // not an older one.
            lastKnownPtCount = newSize;

            // Visibilité annuler — uniquement en TRACING ou PAUSED et avec des points
            if (btnUndo != null) {
                TraceManager.TraceState tState = traceManager.getTraceState().getValue();
                // Undo is offered only when points exist and the trace state is TRACING or PAUSED.
                boolean canUndo = ptCount > 0
                        && (tState == TraceManager.TraceState.TRACING
                            || tState == TraceManager.TraceState.PAUSED);
                btnUndo.setVisibility(canUndo ? View.VISIBLE : View.GONE);
            }

            // Bouton terminer visible dès 3 points
            btnStop.setVisibility(ptCount >= 3 ? View.VISIBLE : View.GONE);

            // Titre ActionBar
            if (host.getSupportActionBar() != null) {
                // The title shows the point count, then degraded and rejected counts only when
                // they are above zero.
                int nbDegrade  = traceManager.countDegradedPoints();
                int nbRejected = traceManager.getRejectedCountValue();
                String title = "Tracé en cours (" + ptCount + " pts)";
                if (nbDegrade  > 0) title += " ⚠️" + nbDegrade;
                if (nbRejected > 0) title += " 🚫" + nbRejected;
                host.getSupportActionBar().setTitle(title);
            }

            // HUD live
            double dist = 0.0;
            // Sums the legs between consecutive points of the open path, with no closing leg: 3
            // points give d(0,1) + d(1,2).
            if (pts != null && pts.size() > 1) {
                for (int i = 1; i < pts.size(); i++)
                    dist += GeoUtils.distance(pts.get(i - 1), pts.get(i));
            }
            // Area is computed only from 3 points upward; below that the HUD shows 0.
            double sup = (pts != null && pts.size() >= 3)
                    ? GeoUtils.superficieM2(pts) : 0.0;
            updateHudPoints(ptCount, dist, sup, traceManager.getRejectedCountValue());

            // Sauvegarde historique incrémentale
            if (parcelle != null && traceManager.isTracing()
                    && pts != null && !pts.isEmpty()) {
                // While tracing, each emission records only the current last point, with index
                // size − 1 and the latest accuracy from traceManager.
                int    dernierOrdre = pts.size() - 1;
                GeoPoint dernier    = pts.get(dernierOrdre);
                saveHistoryPoint(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle,
                        dernierOrdre,
                        dernier.getLatitude(), dernier.getLongitude(),
                        traceManager.getLastAccuracy());
            }
        });

        // ── Observer compteur de points rejetés ──────────────────────────────
        traceManager.getRejectedCount().observe(getViewLifecycleOwner(), rejected -> {
            // Rebuilds the same title as the points observer when the rejected count changes,
            // reading the current point list and degraded count from traceManager.
            if (host.getSupportActionBar() == null) return;
            List<GeoPoint> cur = traceManager.getTracePoints().getValue();
            int count    = cur != null ? cur.size() : 0;
            int nbDegrade = traceManager.countDegradedPoints();
            String title = "Tracé en cours (" + count + " pts)";
            if (nbDegrade > 0) title += " ⚠️" + nbDegrade;
            if (rejected > 0)  title += " 🚫" + rejected;
            host.getSupportActionBar().setTitle(title);
        });

        // =========================================================================
        // Boutons
        // =========================================================================

        btnStart.setOnClickListener(v -> {
            // Start needs a known location and precisionOk; it returns without a message when
            // precision is insufficient.
            GeoPoint pos = (locationOverlay != null) ? locationOverlay.getMyLocation() : null;
            if (pos == null) {
                Toast.makeText(requireContext(), "Position GPS indisponible", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!precisionOk) return; // précision insuffisante

            // Repart toujours d'un trace vierge — évite les points résiduels d'une session précédente
            traceManager.initNewTrace();
            // The old polyline is removed before the new one is added, so the overlay list never
            // holds two trace lines.
            mapView.getOverlays().remove(currentPolyline);
            currentPolyline = newPolyline();
            mapView.getOverlays().add(currentPolyline);

            // Tracing is started before the first point is added; the accuracy falls back to 0f
            // when the overlay has no last fix.
            traceManager.startTracing();
            traceManager.addPoint(pos, locationOverlay.getLastFix() != null
                    ? locationOverlay.getLastFix().getAccuracy() : 0f);
            mapView.getController().animateTo(pos);

            hideAllButtons();
            btnPause.setVisibility(View.VISIBLE);
            if (btnUndo != null) btnUndo.setVisibility(View.VISIBLE);
        });

        btnPause.setOnClickListener(v -> {
            // Mémorise la position et la précision au moment de la pause
            pausePosition = (locationOverlay != null) ? locationOverlay.getMyLocation() : null;
            pauseAccuracy = derniereAccuracyConnue;
            traceManager.pauseTracing();
            hideAllButtons();
            // Continuer désactivé à la pause
            btnContinue.setEnabled(false);
            btnContinue.setAlpha(0.5f);
            btnContinue.setVisibility(View.VISIBLE);
            btnStop.setVisibility(View.VISIBLE);
            if (btnUndo != null) btnUndo.setVisibility(View.VISIBLE);
        });

        btnContinue.setOnClickListener(v -> {
            // Libère le verrou de pause
            pausePosition = null;
            btnContinue.setText("▶ Continuer");

            traceManager.startTracing();
            hideAllButtons();
            btnPause.setVisibility(View.VISIBLE);
            if (btnUndo != null) btnUndo.setVisibility(View.VISIBLE);
            // Stop reappears only once at least 3 points exist, matching the rule in the points
            // observer.
            btnStop.setVisibility(ptCount >= 3 ? View.VISIBLE : View.GONE);
        });

        // Annuler le dernier point — avec confirmation
        if (btnUndo != null) {
            btnUndo.setOnClickListener(v -> {
                // With no points the click does nothing; otherwise removal happens only after the
                // dialog is confirmed, and if undoLastPoint publishes a shorter list, the observer
                // takes the rebuild branch.
                if (ptCount <= 0) return;
                new AlertDialog.Builder(requireContext())
                        .setTitle("Annuler le dernier point ?")
                        .setMessage("Le dernier point GPS enregistré sera supprimé.\nCette action est irréversible.")
                        .setPositiveButton("Annuler le point", (d, w) ->
                                traceManager.undoLastPoint())
                        .setNegativeButton("Garder", null)
                        .show();
            });
        }

        btnStop.setOnClickListener(v -> {
            // Closing needs at least 3 points, the same threshold that shows the Stop button.
            List<GeoPoint> pts = traceManager.getTracePoints().getValue();
            if (pts == null || pts.size() < 3) {
                Toast.makeText(requireContext(), "Minimum 3 points requis", Toast.LENGTH_SHORT).show();
                return;
            }

            // Validation de la position avant fermeture
            GeoPoint premier    = pts.get(0);
            // The contour can only be closed near its starting point.
            GeoPoint positionActuelle = (dernierePositionConnue != null)
                    ? dernierePositionConnue
                    : pts.get(pts.size() - 1);
            // The gap to the first point must not exceed the larger of CLOTURE_MAX_ECART_M and the
            // last accuracy plus CLOTURE_MARGE_ACCURACY_M, so a poor fix widens the allowed gap;
            // without a known position the last traced point is used.
            double ecartCloture = GeoUtils.distance(premier, positionActuelle);
            double seuilCloture = Math.max(AppConstants.CLOTURE_MAX_ECART_M,
                    derniereAccuracyConnue + AppConstants.CLOTURE_MARGE_ACCURACY_M);
            if (ecartCloture > seuilCloture) {
                Toast.makeText(requireContext(),
                        String.format(Locale.getDefault(),
                                "Rapprochez-vous du point de départ pour fermer le contour (%.0f m restants)",
                                ecartCloture),
                        Toast.LENGTH_LONG).show();
                return;
            }

            // Tracing stops before the list is replaced, so the closing point is not recorded as a
            // new GPS point.
            traceManager.stopTracing();

            // Fermer le polygone : ajouter le 1er point en dernière position si besoin
            List<GeoPoint> closed = new ArrayList<>(pts);
            // Closes the ring only when it is open: points P0..P4 become P0..P4,P0, and a list
            // that already ends on P0 stays as it is.
            if (!closed.get(0).equals(closed.get(closed.size() - 1))) {
                closed.add(closed.get(0));
            }
            // The closed ring replaces the trace points; the closing point's index is usually past
            // the end of the flags list, so it draws as not degraded.
            traceManager.setManualPoints(closed);
            drawPolygon(closed, traceManager.getDegradedFlags());
            // Area and perimeter are measured on the closed ring and kept for the confirmation
            // dialog and doSave.
            lastSup = GeoUtils.superficieM2(closed);
            lastPer = GeoUtils.perimetreM(closed);

            hideAllButtons();
            btnSave.setVisibility(View.VISIBLE);
            // fabDetails reste visible
            fabDetails.setVisibility(View.VISIBLE);
            if (host.getSupportActionBar() != null)
                host.getSupportActionBar().setTitle("Terminé — " + GeoUtils.fmtSuperficie(lastSup));
        });

        // Saving always goes through the confirmation dialog.
        btnSave.setOnClickListener(v -> confirmSave());

        // Feuille de détails (accessible depuis la carte)
        fabDetails.setOnClickListener(v -> {
            if (parcelle == null) return;
            // The three database reads run on a new thread, and the bottom sheet is shown on the
            // UI thread with their results.
            new Thread(() -> {
                Champ   c = db.champDao().getByCasKeyAndIdChamp(parcelle.cas_key, parcelle.id_champ);
                Menage  m = db.menageDao().getByCasKey(parcelle.cas_key);
                String cult = db.cultureDao().getCulturesConcat(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
                requireActivity().runOnUiThread(() ->
                        showParcelleBottomSheet(m, c, parcelle, cult));
            }).start();
        });
    }

    // =========================================================================
    // Helpers carte locaux
    // =========================================================================

    private Polyline newPolyline() {
        // Dashed 15/15 blue line with no info window, used for a trace too short to split into
        // segments.
        Polyline p = new Polyline(mapView);
        p.setColor(Color.BLUE);
        p.setWidth(5f);
        p.getOutlinePaint().setPathEffect(new DashPathEffect(new float[]{15f, 15f}, 0));
        p.setInfoWindow(null);
        return p;
    }

    /**
     * Redessine la trace avec segments colorés :
     * bleu (#2563EB) = précision OK, orange (#EA580C) = précision dégradée.
     */
    private void redrawPolyline(List<GeoPoint> pts, List<Boolean> flags) {
        // Every previous segment overlay is removed first, so a redraw never stacks lines on the
        // map.
        for (Polyline seg : traceSegments) mapView.getOverlays().remove(seg);
        traceSegments.clear();

        // With fewer than two points no segment can be drawn, so currentPolyline alone holds the
        // list.
        if (pts.size() < 2) {
            currentPolyline.setPoints(pts);
            mapView.invalidate();
            return;
        }

        List<GeoPoint> segPts = new ArrayList<>();
        segPts.add(pts.get(0));
        // A missing flag counts as not degraded, both for the first point here and for later
        // indices in the loop.
        boolean prevDegrade = flags.size() > 0 && Boolean.TRUE.equals(flags.get(0));
        int segIdx = 0;

        for (int i = 1; i < pts.size(); i++) {
            boolean curDegrade = i < flags.size() && Boolean.TRUE.equals(flags.get(i));
            // On a change of flag, the changing point closes the current segment and opens the
            // next, so they join: flags F,F,T,T give a blue P0-P1-P2 and an orange P2-P3.
            if (curDegrade != prevDegrade) {
                segPts.add(pts.get(i));
                addSegmentOverlay(segPts, prevDegrade, segIdx++);
                segPts = new ArrayList<>();
                segPts.add(pts.get(i));
            } else {
                segPts.add(pts.get(i));
            }
            prevDegrade = curDegrade;
        }
        // The last segment is drawn only when it has at least two points, which is always the case
        // once the list has two points.
        if (segPts.size() >= 2) addSegmentOverlay(segPts, prevDegrade, segIdx);
        mapView.invalidate();
    }

    /**
     * Builds one segment in the same style as buildSegmentPolyline and records it in traceSegments
     * so later redraws can remove it.
     */
    private void addSegmentOverlay(List<GeoPoint> pts, boolean degrade, int idx) {
        Polyline seg = new Polyline(mapView);
        seg.setPoints(new ArrayList<>(pts));
        seg.setWidth(5f);
        // Orange with an 8/8 dash for degraded precision, solid blue otherwise.
        seg.setColor(degrade ? 0xFFEA580C : 0xFF2563EB);
        if (degrade) seg.getOutlinePaint().setPathEffect(new DashPathEffect(new float[]{8f, 8f}, 0));
        seg.setInfoWindow(null);
        traceSegments.add(seg);
        mapView.getOverlays().add(seg);
    }

    /**
     * Met à jour le segment actif de façon incrémentale (un seul nouveau point ajouté).
     * - Même dégradation → setPoints() sur le Polyline existant (pas de recréation OSMDroid)
     * - Changement de dégradation → ferme le segment, en crée un nouveau
     */
    private void appendToActiveSegment(List<GeoPoint> pts, int idx, boolean degrade) {
        // Works on the single point at idx, which the observer passes as the last index of the
        // list.
        GeoPoint newPt = pts.get(idx);

        if (activeSegment == null) {
            // Premier point ou après reset → créer le premier segment
            activeSegPoints.clear();
            // A new segment starts from the previous point when there is one, so it joins the line
            // already drawn; at idx 0 it holds only the first point.
            if (idx > 0) activeSegPoints.add(pts.get(idx - 1));
            activeSegPoints.add(newPt);
            activeSegDegraded = degrade;
            activeSegment = buildSegmentPolyline(activeSegPoints, degrade);
            traceSegments.add(activeSegment);
            mapView.getOverlays().add(activeSegment);
        } else if (degrade == activeSegDegraded) {
            // Même couleur → fusion : ajouter à la liste, mettre à jour le Polyline
            activeSegPoints.add(newPt);
            // Updates the existing polyline with a fresh copy of the grown list instead of
            // creating a new overlay.
            activeSegment.setPoints(new ArrayList<>(activeSegPoints));
        } else {
            // Changement de statut → overlap : fermer l'ancien, ouvrir un nouveau
            GeoPoint overlap = activeSegPoints.get(activeSegPoints.size() - 1);
            activeSegPoints.clear();
            activeSegPoints.add(overlap);   // point de jonction visuel
            activeSegPoints.add(newPt);
            activeSegDegraded = degrade;
            activeSegment = buildSegmentPolyline(activeSegPoints, degrade);
            traceSegments.add(activeSegment);
            mapView.getOverlays().add(activeSegment);
        }
        mapView.invalidate();
    }

    /**
     * Same width, colours and dash as addSegmentOverlay, with a copy of the given points.
     */
    private Polyline buildSegmentPolyline(List<GeoPoint> pts, boolean degrade) {
        Polyline seg = new Polyline(mapView);
        seg.setWidth(5f);
        seg.setColor(degrade ? 0xFFEA580C : 0xFF2563EB);
        if (degrade) seg.getOutlinePaint().setPathEffect(new DashPathEffect(new float[]{8f, 8f}, 0));
        seg.setInfoWindow(null);
        seg.setPoints(new ArrayList<>(pts));
        return seg;
    }

    /** Remet le segment actif à zéro — appelé lors d'un reset ou d'un undo. */
    private void resetActiveSegment() {
        // Only forgets the active segment; its polyline stays in traceSegments and on the map
        // until redrawPolyline or drawPolygon removes it.
        activeSegment     = null;
        activeSegDegraded = false;
        activeSegPoints.clear();
    }

    /**
     * Dessine le polygone fermé (remplissage vert translucide + trace colorée).
     */
    private void drawPolygon(List<GeoPoint> pts, List<Boolean> flags) {
        // Clears the incremental state and every trace overlay, currentPolyline included, before
        // drawing the closed shape.
        resetActiveSegment();
        for (Polyline seg : traceSegments) mapView.getOverlays().remove(seg);
        traceSegments.clear();
        mapView.getOverlays().remove(currentPolyline);

        // Translucent green fill with no stroke; the coloured outline comes from redrawPolyline,
        // added after it so it draws on top.
        Polygon pg = new Polygon(mapView);
        pg.setPoints(pts);
        pg.setStrokeColor(Color.TRANSPARENT);
        pg.setStrokeWidth(0f);
        pg.setFillColor(Color.argb(60, 0, 200, 100));
        pg.setInfoWindow(null);
        mapView.getOverlays().add(pg);
        // Kept so that resuming the trace from the save dialog can remove this polygon.
        closedPolygon = pg;

        redrawPolyline(pts, flags);
        mapView.invalidate();
    }

    // =========================================================================
    // Sauvegarde
    // =========================================================================

    private void confirmSave() {
        // Nothing happens without at least 3 points or without a plot; the point total below
        // counts every entry of the list, including a repeated closing point.
        List<GeoPoint> pts = traceManager.getTracePoints().getValue();
        if (pts == null || pts.size() < 3 || parcelle == null) return;

        int nbDegrade = traceManager.countDegradedPoints();
        int nbTotal   = pts.size();

        StringBuilder msg = new StringBuilder();
        msg.append(GeoUtils.fmtSuperficie(lastSup))
                .append(" — ").append(GeoUtils.fmtPerimetre(lastPer))
                .append(" — ").append(nbTotal).append(" points");
        if (nbDegrade > 0) {
            msg.append("\n\n⚠️ ").append(nbDegrade)
                    .append(" point(s) sur ").append(nbTotal)
                    .append(" enregistré(s) avec précision GPS dégradée (signalés en orange).");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle("Enregistrer la délimitation ?")
                .setMessage(msg.toString())
                .setPositiveButton("Enregistrer", (d, w) -> doSave(pts))
                .setNegativeButton("Annuler", null);

        // Resuming is offered only when some points have degraded precision.
        if (nbDegrade > 0) {
            builder.setNeutralButton("Reprendre le tracé", (d, w) -> {
                // Removes the fill and brings back currentPolyline, since drawPolygon had taken it
                // off the map.
                if (closedPolygon != null) mapView.getOverlays().remove(closedPolygon);
                closedPolygon = null;
                if (!mapView.getOverlays().contains(currentPolyline))
                    mapView.getOverlays().add(currentPolyline);
                // Stop closed the ring by repeating the first point; tracing resumes on the open
                // contour.
                if (pts.get(0).equals(pts.get(pts.size() - 1)))
                    traceManager.setManualPoints(new ArrayList<>(pts.subList(0, pts.size() - 1)));
                // Restarts tracing with Pause, Undo and Stop visible; Stop is shown here without
                // the 3-point check.
                traceManager.startTracing();
                hideAllButtons();
                btnPause.setVisibility(View.VISIBLE);
                if (btnUndo != null) btnUndo.setVisibility(View.VISIBLE);
                btnStop.setVisibility(View.VISIBLE);
                if (host.getSupportActionBar() != null)
                    host.getSupportActionBar().setTitle("Tracé en cours (" + ptCount + " pts)");
            });
        }

        builder.show();
    }

    private void doSave(List<GeoPoint> pts) {
        // The save button is disabled and relabelled at once, so a second tap cannot start another
        // save while this one runs.
        btnSave.setEnabled(false);
        btnSave.setText("Enregistrement…");
        // The flags are read on the UI thread before the worker starts, and the worker uses this
        // list.
        List<Boolean> flags = traceManager.getDegradedFlags();

        new Thread(() -> {
            // Deleting the old markers, inserting the new ones, updating the measurements and
            // clearing the history run in one transaction, so a failure leaves none of them half
            // done.
            db.runInTransaction(() -> {
                db.parcelleMarkerDao().deleteByParcelle(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);

                // One local timestamp is shared by every marker and by the measurement update.
                String now = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                for (int i = 0; i < pts.size(); i++) {
                    // A degraded point stores traceManager's latest accuracy, a single value for
                    // all of them, and any other point stores 0.
                    float acc = (i < flags.size() && Boolean.TRUE.equals(flags.get(i)))
                            ? traceManager.getLastAccuracy() : 0f;
                    ParcelleMarker mk = new ParcelleMarker();
                    mk.cas_key       = parcelle.cas_key;
                    mk.id_champ      = parcelle.id_champ;
                    mk.id_parcelle   = parcelle.id_parcelle;
                    mk.ordre_marker  = i;
                    mk.latitude      = pts.get(i).getLatitude();
                    mk.longitude     = pts.get(i).getLongitude();
                    mk.precision_gps = acc;
                    mk.source        = "GPS";
                    mk.date_creation = now;
                    db.parcelleMarkerDao().insert(mk);
                }

                // The couple is computed from half the perimeter, and the origin point is chosen
                // by GeoUtils.pointA from the points and their flags.
                int[]    c = GeoUtils.couple(lastPer / 2.0);
                // Point d'origine de la parcelle
                org.osmdroid.util.GeoPoint origin = GeoUtils.pointA(pts, flags);
                db.parcelleDao().updateMesure(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle,
                        lastSup, lastPer, c[0], c[1],
                        origin.getLatitude(), origin.getLongitude(), now, now);

                db.traceHistoryParcelleDao().clearByParcelle(
                        parcelle.cas_key, parcelle.id_champ, parcelle.id_parcelle);
            });

            // The degraded count is read after the transaction, on the worker thread, to build the
            // confirmation message.
            int nbDegrade = traceManager.countDegradedPoints();
            String msg = nbDegrade > 0
                    ? "✓ Délimitation enregistrée (" + nbDegrade + " points dégradés)"
                    : "✓ Délimitation enregistrée";

            // Back on the UI thread, this releases the tracing lock, schedules a sync retry when
            // offline, marks the plot as delimited in memory, and after 800 ms opens the trace
            // editor if the fragment is still attached.
            surThreadUi(() -> {
                host.disableTracingLock();
                // Planifier une relance de synchronisation si hors ligne
                if (!isNetworkAvailable()) SyncScheduler.scheduleRetry(requireContext());
                Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).show();
                parcelle.statut_delimitation = AppConstants.STATUS_DELIMITE;
                new Handler().postDelayed(() -> {
                    if (isAdded()) host.showFragment("EDIT_TRACE", parcelle);
                }, 800);
            });
        }).start();
    }

    // =========================================================================
    // Hook GPS
    // =========================================================================

    @Override
    protected void onGpsUpdate(GeoPoint pos, float acc) {
        // Adds no behaviour of its own and passes each fix straight to BaseMapFragment.
        super.onGpsUpdate(pos, acc);
    }
}
