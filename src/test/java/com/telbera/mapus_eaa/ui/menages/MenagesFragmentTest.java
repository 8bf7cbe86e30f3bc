/*
 * Tests the Ménages tab's list, text search, status and origin chips, and the zone filter sheet,
 * including the filter surviving a simulated restart and then being cleared. setUp imports the
 * sample and adds a manual household in Gbêkê. It then gives Aya Marie's only parcel a measure, so
 * she counts as complete, and leaves a trace on Konan Paul's household. tearDown closes the
 * database and resets AppState, which holds the filter state, so no filter leaks into the next
 * test.
 */
package com.telbera.mapus_eaa.ui.menages;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.TestUi.ligne;
import static com.telbera.mapus_eaa.ui.TestUi.textes;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.prefs.FilterPreferenceManager;
import com.telbera.mapus_eaa.ui.TestUi;
import com.telbera.mapus_eaa.ui.filtre.FiltreBottomSheet;
import com.telbera.mapus_eaa.ui.main.MainActivity;
import com.telbera.mapus_eaa.utils.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import sample.SampleCsdb;

/** The Ménages tab lists, searches and filters the households (chips, zone sheet). */
@RunWith(RobolectricTestRunner.class)
public class MenagesFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AppDatabase db;
    private RecyclerView rv;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Imported: Konan Paul (CAS_KEY_1, 2 parcels to delimit) and Aya Marie (CAS_KEY_2, its one parcel
        // delimited below, so complete); manual: Traoré Ali, in another district.
        db = TestUi.importerSample(ctx);
        TestUi.menageManuel(db, "Gbêkê", null);
        TestDb.bg(() -> {
            // Giving Aya Marie's only parcel a measure makes her household complete, which hides
            // it from the default list.
            db.parcelleDao().updateMesure(SampleCsdb.CAS_KEY_2, 1, 1, 1500, 160, 0, 0, 6.8, -5.2,
                    "2026-01-01", "2026-01-01 10:00:00");
            // Leaves a trace on Konan Paul's household, seen below in the trace badge and the
            // "tracé(s) interrompu(s)" count.
            TestUi.tracer(db, SampleCsdb.CAS_KEY_1, 2, 1);
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
        // AppState is a singleton, so its filter state would otherwise carry over to the next
        // test.
        AppState.get().reset();
    }

    private void ouvrirOnglet() throws Exception {
        activity = TestUi.ouvrirMenages();
        rv = activity.findViewById(R.id.recyclerView);
    }

    private void attendreNoms(String... noms) throws Exception {
        // The list must equal the names exactly and in this order, not merely contain them.
        attendre(() -> textes(rv, R.id.tvNom).equals(Arrays.asList(noms)));
    }

    private <T extends View> T vue(int id) { return activity.findViewById(id); }

    @Test
    public void listeRechercheEtPuces() throws Exception {
        ouvrirOnglet();
        // The default list leaves out Aya Marie, who is complete.
        attendreNoms("Konan Paul", "Traoré Ali");
        TextView tvCount = vue(R.id.tvCount);
        attendre(() -> tvCount.getText().toString().equals("2 MÉNAGES\n⏸ 1 tracé(s) interrompu(s)"));
        assertEquals(View.VISIBLE, vue(R.id.rowFiltreOrigine).getVisibility());
        assertEquals(View.VISIBLE, ligne(rv, R.id.tvNom, "Konan Paul").findViewById(R.id.tvBadgeTrace).getVisibility());
        assertEquals(View.VISIBLE, ligne(rv, R.id.tvNom, "Traoré Ali").findViewById(R.id.tvBadgeManuel).getVisibility());

        TextView recherche = vue(R.id.etRecherche);
        // "kon" matches Konan Paul although case differs.
        recherche.setText("kon");
        attendreNoms("Konan Paul");
        recherche.setText("");
        attendreNoms("Konan Paul", "Traoré Ali");

        // The complete chip shows only Aya Marie.
        vue(R.id.chipComplets).performClick();
        attendreNoms("Aya Marie");
        vue(R.id.chipADelimiter).performClick();
        // With the to-delimit chip on, Aya Marie stays hidden, so the manual chip leaves Traoré
        // Ali and the imported chip leaves Konan Paul.
        vue(R.id.chipOrigineManuels).performClick();
        attendreNoms("Traoré Ali");
        vue(R.id.chipOrigineImportes).performClick();
        attendreNoms("Konan Paul");
    }

    @Test
    public void filtreParZone_resteAuRedemarrage_puisSeReinitialise() throws Exception {
        // Registers the androidx startup provider so the app's startup initializers run, as in a
        // real launch of MainActivity.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.telbera.mapus_eaa.androidx-startup");
        StartSupport.pointerVers("http://127.0.0.1:9/");    // no update check leaves the machine
        demarrer();
        attendreNoms("Konan Paul", "Traoré Ali");

        FiltreBottomSheet sheet = ouvrirFiltre();
        Spinner district = sheet.requireView().findViewById(R.id.spinnerDistrict);
        Spinner region = sheet.requireView().findViewById(R.id.spinnerRegion);
        Spinner departement = sheet.requireView().findViewById(R.id.spinnerDepartement);
        attendre(() -> district.getCount() == 3);                  // Tout, Gbêkê, Lacs
        // Position 2 is Lacs: the sample households are there, the manual one is in Gbêkê.
        district.setSelection(2);
        // Bélier is the only region under Lacs, at position 1.
        attendre(() -> region.getCount() == 2 && "Bélier".equals(region.getItemAtPosition(1)));
        region.setSelection(1);
        attendre(() -> departement.getCount() == 2);
        sheet.requireView().findViewById(R.id.btnApply).performClick();
        // Traoré Ali is outside Lacs, and Aya Marie is still hidden as complete.
        attendreNoms("Konan Paul");

        // a restart: a new process (no AppState, no open database), then the app's main screen again
        Field etat = AppState.class.getDeclaredField("INSTANCE");
        etat.setAccessible(true);
        etat.set(null, null);
        TestDb.reset();
        demarrer();
        attendreNoms("Konan Paul");
        // The restored filter summary reads back the district and region chosen before the
        // restart.
        assertEquals("Lacs › Bélier", AppState.get().resume());

        ouvrirFiltre().requireView().findViewById(R.id.btnResetFilters).performClick();
        attendreNoms("Konan Paul", "Traoré Ali");
        FilterPreferenceManager prefs = new FilterPreferenceManager(ctx);
        // Resetting also empties the stored district and region.
        assertEquals(Collections.nCopies(2, ""), Arrays.asList(prefs.getDistrict(), prefs.getRegion()));
    }

    /** The app's main screen, on the Ménages tab. */
    private void demarrer() {
        // setup() runs MainActivity to resumed; the navMenages click then switches to the
        // households tab.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navMenages).performClick();
        attendre(() -> activity.findViewById(R.id.recyclerView) != null);
        rv = activity.findViewById(R.id.recyclerView);
    }

    private FiltreBottomSheet ouvrirFiltre() {
        vue(R.id.btnOuvrirFiltre).performClick();
        // The sheet is shown through the nav host's child fragment manager under the tag
        // "FiltreBottomSheet". It is awaited because the show is committed asynchronously.
        FragmentManager fm = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager();
        attendre(() -> fm.findFragmentByTag("FiltreBottomSheet") != null);
        return (FiltreBottomSheet) fm.findFragmentByTag("FiltreBottomSheet");
    }
}
