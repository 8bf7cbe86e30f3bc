/*
 * Checks the start-up import of .csdb files. Each test writes a sample file into the Mapus
 * documents folder with SampleCsdb, runs findCsdbFiles, filterChanged and importSelected in that
 * order on a worker thread, then reads the Room database back to count what arrived. The Room
 * singleton outlives a single test, so tearDown closes and forgets it after each one.
 */
package com.telbera.mapus_eaa.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Menage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

import sample.SampleCsdb;

/** The start-up import of .csdb files from Documents/Mapus, run as SplashActivity runs it. */
@RunWith(RobolectricTestRunner.class)
public class CsdbImportTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
    }

    /**
     * The scan, the change filter and the import run as one chain inside TestDb.bg because Room
     * refuses the main thread. The int returned by importSelected is what the tests compare: 2 for
     * the valid sample and 0 when the file is refused.
     */
    private int importerLesFichiersChanges() throws Exception {
        return TestDb.bg(() -> CsdbRepository.importSelected(ctx,
                CsdbRepository.filterChanged(ctx, CsdbRepository.findCsdbFiles(ctx))));
    }

    @Test
    public void importeLesMenagesChampsParcellesCultures_puisNeReprendRienDInchange() throws Exception {
        // The 25.0 passed here comes back below as the first culture's cote_carre_m.
        File f = SampleCsdb.write(SampleCsdb.mapusDir(), "_A", 25.0);

        // The expected 2 equals the household count that countTotal reports further down.
        assertEquals(2, importerLesFichiersChanges());

        AppDatabase db = AppDatabase.getInstance(ctx);
        Menage m = TestDb.bg(() -> db.menageDao().getByCasKey(SampleCsdb.CAS_KEY_1));
        assertEquals(30, m.cas_key.length());
        assertEquals("Konan Paul", m.nom_chef_menage);
        assertEquals("Kplessou", m.nom_localite);
        assertEquals("CSDB", m.origine);
        assertEquals(2, (int) TestDb.bg(() -> db.menageDao().countTotal()));
        assertEquals(1, (int) TestDb.bg(() -> db.champDao().getByMenage(SampleCsdb.CAS_KEY_2).size()));
        assertEquals(3, (int) TestDb.bg(() -> db.parcelleDao().getAll().size()));
        List<Culture> cultures = TestDb.bg(() -> db.cultureDao().getByParcelle(SampleCsdb.CAS_KEY_1, 1, 1));
        assertEquals(2, cultures.size());
        assertEquals("Maïs", cultures.get(0).nom_culture);
        assertEquals(25.0, cultures.get(0).cote_carre_m, 0);
        // The second culture of the same parcel has no side length, so the column holds null
        // rather than 0.
        assertNull(cultures.get(1).cote_carre_m);
        assertEquals(4, (int) TestDb.bg(() -> db.cultureDao().getAll().size()));

        // Second scan: the file has not changed, so nothing is selected.
        assertEquals(Collections.emptyList(), CsdbRepository.filterChanged(ctx, Collections.singletonList(f)));
    }

    @Test
    public void fichierSansTableRequise_refuseEtRienNEstImporte() throws Exception {
        // The trailing "mapus_parcelles" makes SampleCsdb write the file without that table.
        // validatePlain must then reject the file and name the table in its error.
        File f = SampleCsdb.write(SampleCsdb.mapusDir(), "_B", 25.0, "mapus_parcelles");

        CsdbValidator.ValidationResult r = CsdbValidator.validatePlain(f, ctx);
        assertTrue(!r.valid && r.error.contains("mapus_parcelles"));

        assertEquals(0, importerLesFichiersChanges());
        AppDatabase db = AppDatabase.getInstance(ctx);
        // Zero households shows the refused file left no partial rows behind.
        assertEquals(0, (int) TestDb.bg(() -> db.menageDao().countTotal()));
    }
}
