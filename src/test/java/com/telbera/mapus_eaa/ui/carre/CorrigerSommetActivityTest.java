/*
 * Drives the vertex-correction flow end to end: Terrain seeds a parcel and a laid 10 m carré, the
 * map's details sheet starts the correction screen, simulated GPS fixes enable the confirm button,
 * and the stored carré is then read back.
 */
package com.telbera.mapus_eaa.ui.carre;

import static com.telbera.mapus_eaa.ui.carre.Terrain.point;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.entity.Carre;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Correcting vertex P3 of a laid carré by a new GPS capture. */
@RunWith(RobolectricTestRunner.class)
public class CorrigerSommetActivityTest {

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
    }

    @Test
    public void corrigerP3_deplaceLeSommetEtRecalculeLaSuperficie() throws Exception {
        Terrain.creer();
        Terrain.poserCarre();
        Terrain.ouvrirDetailsCarte().findViewById(R.id.tvCarreCorrigerSommet).performClick();
        // The list is zero-based, so position 2 selects P3.
        Terrain.choisirDansLaListe(2);      // W, P2, P3, P4
        CorrigerSommetActivity act = Terrain.suivante(CorrigerSommetActivity.class).get();

        // P3 moved 2 m north-east: (32, 32) instead of (30, 30).
        StartSupport.attendre(() -> {
            // Each time the condition is evaluated it feeds one more 3 m-accuracy fix, two seconds
            // after the previous one, until the button reports enabled.
            Terrain.fix(point(32, 32), 3f);
            return act.findViewById(R.id.btnConfirmerSommet).isEnabled();
        });
        act.findViewById(R.id.btnConfirmerSommet).performClick();
        StartSupport.attendre(act::isFinishing);

        Carre c = Terrain.carre(1);
        assertEquals(point(32, 32).getLatitude(), c.p3_latitude, 1e-9);
        assertEquals(point(32, 32).getLongitude(), c.p3_longitude, 1e-9);
        assertEquals(point(20, 20).getLatitude(), c.w_latitude, 1e-9);
        // With W (20, 20), P2 (30, 20), P3 now (32, 32) and P4 (20, 30), the shoelace area is
        // (10·12 + 12·10) / 2 = 120 m², up from the stored 100, which the 115–125 m² window
        // brackets.
        assertTrue(c.superficie_m2 > 115 && c.superficie_m2 < 125);
    }
}
