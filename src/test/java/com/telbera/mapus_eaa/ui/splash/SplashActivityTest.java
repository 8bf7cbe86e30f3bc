/*
 * Runs SplashActivity against a local server with no APK to offer, so the update check finds
 * nothing and start-up moves on to the import. With a sample csdb present, the two households are
 * imported and LoginActivity starts. With no csdb, a blocking "Aucune donnée trouvée" dialog is
 * shown.
 */
package com.telbera.mapus_eaa.ui.splash;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.ui.auth.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sample.SampleCsdb;
import server.StandInServer;

/** The splash screen; the stand-in has no APK, so these also cover "no update: on to the import". */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInServer serveur;

    @Before public void setUp() throws Exception {
        TestDb.reset();
        // The server serves a fresh temporary folder; tearDown stops it.
        serveur = StartSupport.serveur(StartSupport.dossierTemp());
    }

    @After public void tearDown() throws Exception {
        serveur.stop();
        TestDb.reset();
    }

    @Test public void avecCsdb_importeLesMenagesPuisOuvreLaConnexion() throws Exception {
        // Writes the sample file into the folder the app scans, with no suffix and a 5 m carré
        // side.
        SampleCsdb.write(SampleCsdb.mapusDir(), "", 5.0);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The import is asynchronous: wait until the splash starts its next activity.
        attendre(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Two households, as written by SampleCsdb.
        assertEquals(2, (int) TestDb.bg(() -> AppDatabase.getInstance(a).menageDao().countTotal()));
    }

    @Test public void sansCsdb_leDialogueAucuneDonneeBloque() {
        // No csdb is written in this test, so the import finds no data.
        Robolectric.buildActivity(SplashActivity.class).setup();

        attendre(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Aucune donnée trouvée",
                ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
