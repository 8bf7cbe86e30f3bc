/*
 * Checks that an interrupted trace is kept as history and can be resumed. Leaving after four
 * points asks for confirmation and leaves four history rows. Reopening the parcel shows
 * MapRestoreFragment, whose button asks the user to reach the last point until a position near
 * (15,30) arrives, then resumes with those four points. Closing and saving must give seven
 * markers, statut_delimitation 1 and no history left.
 */
package com.telbera.mapus_eaa.ui.map;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.map.MapTest.*;
import static org.junit.Assert.*;

import android.widget.Button;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapRestoreFragmentTest extends MapTest {

    @Test
    public void traceInterrompu_repriseDepuisLHistoriqueEtEnregistrement() throws Exception {
        AppDatabase db = preparer();

        // Un tracé commencé puis quitté : le retour demande confirmation, l'historique reste.
        MapActivity a = ouvrir(1);
        fix(0, 0, 3f);
        clic(a, R.id.btnStart);
        fix(0, 15, 3f);
        fix(0, 30, 3f);
        fix(15, 30, 3f);
        // Back during a trace does not finish the activity at once; only the confirmation does,
        // and the four traced points stay in history.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(a.isFinishing());
        confirmer();
        assertTrue(a.isFinishing());
        attendre(() -> bg(() -> db.traceHistoryParcelleDao().getByParcelle(CAS, 1, 1)).size() == 4);

        // Rouverte, la parcelle reprend depuis l'historique, une fois rejoint le dernier point.
        MapActivity b = ouvrir(1);
        assertTrue(fragment(b) instanceof MapRestoreFragment);
        Button reprendre = b.findViewById(R.id.btnReprendre);
        // (40,0) is far from the last point (15,30), so the button asks to join it; (14,30), 1
        // away, switches it to resume.
        fix(40, 0, 3f);
        attendre(() -> reprendre.getText().toString().startsWith("📍 Rejoindre le point"));
        fix(14, 30, 3f);
        attendre(() -> reprendre.getText().toString().equals("▶ Reprendre le tracé"));
        clic(b, R.id.btnReprendre);
        assertEquals(4, b.getTraceManager().getTracePoints().getValue().size());

        fix(30, 30, 3f);
        fix(30, 0, 3f);
        fix(1, 0, 3f);
        cloreEtEnregistrer(b);
        attendre(() -> bg(() -> db.parcelleMarkerDao().countByParcelle(CAS, 1, 1)) == 7);
        assertEquals(1, bg(() -> db.parcelleDao().getByCasKeyChampParcelle(CAS, 1, 1)).statut_delimitation);
        // A completed save also removes the history that the resumed trace came from.
        assertFalse(bg(() -> db.traceHistoryParcelleDao().hasHistory(CAS, 1, 1)));
        attendre(() -> fragment(b) instanceof MapEditFragment);
    }
}
