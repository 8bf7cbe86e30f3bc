/*
 * Checks the interrupted-trace history screen reached from the Ménages tab. The test prepares
 * Konan Paul's parcel 2 with a saved measure, a three-point trace and an extra marker, then
 * expects one history row, a continue button that starts the map on that parcel, and a delete
 * button whose confirmation clears the trace, every marker of the parcel and the parcel's measure.
 */
package com.telbera.mapus_eaa.ui.historique;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.TestUi.textes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.ui.TestUi;
import com.telbera.mapus_eaa.ui.map.MapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import sample.SampleCsdb;

/** The interrupted traces, opened from the Ménages tab: continue one on the map, or delete it. */
@RunWith(RobolectricTestRunner.class)
public class HistoriqueActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
    }

    @Test
    public void traceInterrompu_listeContinuerSupprimer() throws Exception {
        AppDatabase db = TestUi.importerSample(ctx);
        String k = SampleCsdb.CAS_KEY_1;
        // Konan Paul's parcel 2: three points of an interrupted trace, a marker left marked 3 (out of use),
        // and a measure to be reset
        TestDb.bg(() -> {
            // The measure is written first so the delete has something to reset; the end of the
            // test expects the status and GPS area back at 0.
            db.parcelleDao().updateMesure(k, 1, 2, 1234, 150, 0, 0, 6.8, -5.2, "2026-01-01", "2026-01-01 10:00:00");
            TestUi.tracer(db, k, 2, 3);
            ParcelleMarker m = new ParcelleMarker();
            m.cas_key = k;
            m.id_champ = 1;
            m.id_parcelle = 2;
            // This marker is not part of the three-point trace; the final marker count of 0 shows
            // the deletion removes it too.
            m.statut_sync = 3;
            db.parcelleMarkerDao().insert(m);
            return null;
        });

        AppCompatActivity onglet = TestUi.ouvrirMenages();
        onglet.findViewById(R.id.btnHistoriqueMenages).performClick();
        HistoriqueActivity a = (HistoriqueActivity) StartSupport.suivante(onglet);
        RecyclerView rv = a.findViewById(R.id.recyclerViewHist);
        // The row label joins the field and parcel names, and the single-element list means only
        // parcel 2 is listed.
        attendre(() -> textes(rv, R.id.tvNomParcelleHist).equals(Arrays.asList("Champ nord — Parcelle 2")));
        assertEquals(Arrays.asList("Konan Paul"), textes(rv, R.id.tvMenageHist));
        assertEquals(Arrays.asList("3 points enregistrés"), textes(rv, R.id.tvNbPointsHist));

        // Continuing starts the map on the same parcel in CHOOSE mode, with the field name as
        // nom_benef.
        rv.getChildAt(0).findViewById(R.id.btnContinuerHist).performClick();
        Intent carte = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), carte.getComponent().getClassName());
        assertEquals(Arrays.asList(k, 1, 2, "Champ nord", "CHOOSE"), Arrays.asList(carte.getStringExtra("cas_key"),
                carte.getIntExtra("id_champ", 0), carte.getIntExtra("id_parcelle", 0),
                carte.getStringExtra("nom_benef"), carte.getStringExtra("trace_mode")));

        rv.getChildAt(0).findViewById(R.id.btnSupprimerHist).performClick();
        // The confirmation is the latest dialog; its positive button performs the deletion.
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs both the list to empty and the empty-state view to show.
        attendre(() -> textes(rv, R.id.tvNomParcelleHist).isEmpty()
                && a.findViewById(R.id.emptyViewHist).getVisibility() == View.VISIBLE);
        // The database is checked after the screen: history rows, markers including the out-of-use
        // one, and the parcel's status and GPS area are all cleared.
        assertEquals(Collections.emptyList(), TestDb.bg(() -> db.traceHistoryParcelleDao().getByParcelle(k, 1, 2)));
        assertEquals(0, (int) TestDb.bg(() -> db.parcelleMarkerDao().countByParcelle(k, 1, 2)));
        Parcelle p = TestDb.bg(() -> db.parcelleDao().getByCasKeyChampParcelle(k, 1, 2));
        assertEquals(Arrays.asList(0, 0.0), Arrays.asList(p.statut_delimitation, p.superficie_gps));
    }
}
