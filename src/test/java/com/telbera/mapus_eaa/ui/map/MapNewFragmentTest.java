/*
 * Tests the new-trace screen by feeding positions to MapActivity through fix. It covers the full
 * path through start, pause, continue, undo, stop and save, then a save that offers to resume
 * tracing, then the cases where start or stop are refused. After a successful save the parcel row
 * holds area, perimeter and statut_delimitation 1, the boundary markers are stored, the trace
 * history is gone and the activity shows MapEditFragment. A fresh database is prepared before each
 * test.
 */
package com.telbera.mapus_eaa.ui.map;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.map.MapTest.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.manager.TraceManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapNewFragmentTest extends MapTest {

    private AppDatabase db;

    @Before
    public void setUp() throws Exception { db = preparer(); }

    /**
     * Counts the trace manager's current points, which is what start, pause, undo, stop and resume
     * change.
     */
    private static int nbPoints(MapActivity a) {
        return a.getTraceManager().getTracePoints().getValue().size();
    }

    @Test
    public void parcoursComplet_enregistreLeContourEtOuvreLEdition() {
        MapActivity a = ouvrir(1);
        assertTrue(fragment(a) instanceof MapNewFragment);

        // With a third argument of 3 start is enabled; in the refusal test a value of 20 leaves it
        // disabled.
        fix(0, 0, 3f);
        assertTrue(a.findViewById(R.id.btnStart).isEnabled());
        clic(a, R.id.btnStart);
        fix(0, 15, 3f);
        fix(0, 30, 3f);
        // The three points are the start position and the two positions after it.
        assertEquals(3, nbPoints(a));

        // Pause : les fixes ne s'ajoutent plus ; « Continuer » attend le retour au point de pause.
        clic(a, R.id.btnPause);
        // While paused, a position 20 away from the pause point (0,30) adds nothing and Continue
        // stays disabled; at (1,30), 1 away, Continue becomes enabled.
        fix(20, 30, 3f);
        assertEquals(3, nbPoints(a));
        assertFalse(a.findViewById(R.id.btnContinue).isEnabled());
        fix(1, 30, 3f);
        assertTrue(a.findViewById(R.id.btnContinue).isEnabled());
        clic(a, R.id.btnContinue);

        // Un point de trop, annulé.
        fix(15, 45, 3f);
        // (15,45) becomes point 4; undo, once confirmed, drops it and leaves three.
        assertEquals(4, nbPoints(a));
        clic(a, R.id.btnUndo);
        confirmer();
        assertEquals(3, nbPoints(a));

        // The remaining positions go around a 30 × 30 square and end 1 from the start, so stop can
        // close the contour. That gives 900 m² and a 120 m perimeter, within the tolerances
        // asserted below.
        fix(15, 30, 3f);
        fix(30, 30, 3f);
        fix(30, 15, 3f);
        fix(30, 0, 3f);
        fix(15, 0, 3f);
        fix(1, 0, 3f);
        clic(a, R.id.btnStop);
        assertEquals(TraceManager.TraceState.STOPPED, a.getTraceManager().getTraceState().getValue());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnSave).getVisibility());

        clic(a, R.id.btnSave);
        confirmer();
        attendre(() -> bg(() -> db.parcelleDao().getByCasKeyChampParcelle(CAS, 1, 1)).statut_delimitation == 1);
        Parcelle p = bg(() -> db.parcelleDao().getByCasKeyChampParcelle(CAS, 1, 1));
        assertEquals(900, p.superficie_gps, 30);
        assertEquals(120, p.perimetre_mesuree, 3);
        assertNotNull(p.a_latitude);
        // Ten markers: the three points kept after undo, six more positions, and the closing
        // point.
        assertEquals(10, (int) bg(() -> db.parcelleMarkerDao().countByParcelle(CAS, 1, 1)));
        assertFalse(bg(() -> db.traceHistoryParcelleDao().hasHistory(CAS, 1, 1)));

        attendre(() -> fragment(a) instanceof MapEditFragment);
    }

    @Test
    public void repriseDepuisLEnregistrement_leContourRouvertSePoursuit() {
        MapActivity a = ouvrir(1);
        fix(0, 0, 3f);
        clic(a, R.id.btnStart);
        fix(0, 30, 8f);                 // point dégradé : l'enregistrement propose la reprise
        fix(30, 30, 3f);
        fix(30, 0, 3f);
        fix(1, 0, 3f);
        clic(a, R.id.btnStop);
        assertEquals(6, nbPoints(a));   // fermé sur le premier point
        clic(a, R.id.btnSave);
        // The neutral button of the save dialog reopens the trace: the state goes back to TRACING
        // and the closing point is removed, leaving 5.
        cliquer(dialogue(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(TraceManager.TraceState.TRACING, a.getTraceManager().getTraceState().getValue());
        assertEquals(5, nbPoints(a));

        // Two more positions extend the reopened contour. (15,-15) becomes marker index 5, and
        // closing brings the total to 5 + 2 + 1 = 8.
        fix(15, -15, 3f);
        fix(1, -1, 3f);
        cloreEtEnregistrer(a);
        attendre(() -> bg(() -> db.parcelleDao().getByCasKeyChampParcelle(CAS, 1, 1)).statut_delimitation == 1);
        List<ParcelleMarker> contour = bg(() -> db.parcelleMarkerDao().getByParcelleOrdered(CAS, 1, 1));
        assertEquals(8, contour.size());
        assertEquals(lat(15), contour.get(5).latitude, 1e-9);
    }

    @Test
    public void refus_demarrageImprecisEtClotureLoinDuDepart() {
        MapActivity a = ouvrir(1);

        // With 20 as the third argument start stays disabled, and clicking it anyway leaves the
        // state at NEW_TRACE.
        fix(0, 0, 20f);
        assertFalse(a.findViewById(R.id.btnStart).isEnabled());
        clic(a, R.id.btnStart);
        assertEquals(TraceManager.TraceState.NEW_TRACE, a.getTraceManager().getTraceState().getValue());

        fix(0, 0, 3f);
        clic(a, R.id.btnStart);
        fix(0, 30, 3f);
        fix(30, 30, 3f);
        // Stop at (30,30), far from the start at (0,0), is refused with a toast, and tracing goes
        // on.
        clic(a, R.id.btnStop);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Rapprochez-vous du point de départ"));
        assertEquals(TraceManager.TraceState.TRACING, a.getTraceManager().getTraceState().getValue());
    }
}
