/*
 * Covers the update paths that start from the splash screen and the dashboard. setUp serves a
 * temporary folder locally, writes the sample csdb and resets the file provider. apkVersion2
 * builds a real APK with versionCode 2 into that folder. With installs at first not allowed, the
 * splash asks for the unknown-sources permission, then downloads, verifies and installs once it is
 * granted. From MainActivity, the sync button opens UpdateProgressActivity instead. With nothing
 * listening on the port, the splash reports it is offline and goes on to login.
 */
package com.telbera.mapus_eaa.update;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.ui.auth.LoginActivity;
import com.telbera.mapus_eaa.ui.main.MainActivity;
import com.telbera.mapus_eaa.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import sample.SampleCsdb;
import server.StandInServer;

/** From the splash screen: a newer APK on the stand-in, then the server down. No update: SplashActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private File donnees;
    private StandInServer serveur;

    @Before public void setUp() throws Exception {
        TestDb.reset();
        donnees = StartSupport.dossierTemp();
        serveur = StartSupport.serveur(donnees);
        SampleCsdb.write(SampleCsdb.mapusDir(), "", 5.0);
        StartSupport.fileProviderNeuf();
    }

    @After public void tearDown() throws Exception {
        serveur.stop();
        TestDb.reset();
    }

    /** A version-2 APK of the app's package, made by aapt, in the stand-in's apk folder. */
    private File apkVersion2() throws Exception {
        File manifest = new File(donnees, "AndroidManifest.xml");
        // Declares the app's own package with versionCode 2, the version these tests treat as
        // newer.
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.telbera.mapus_eaa\" android:versionCode=\"2\" android:versionName=\"2.0\"/>");
        File apk = new File(donnees, "apk/mapus-2.apk");
        apk.getParentFile().mkdirs();
        // Needs aapt on the PATH and the framework resources at this path.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .inheritIO().start();
        // A zero exit code is asserted, so a failed build fails here rather than later in the
        // flow.
        assertEquals(0, p.waitFor());
        return apk;
    }

    @Test public void apkPlusRecent_demandeLaPermission_telechargeVerifieEtLanceLInstalleur() throws Exception {
        File apk = apkVersion2();
        // With installs not allowed, the splash must first ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();

        attendre(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Consumes the plain started-activity entry, leaving the for-result request to be read and
        // checked next.
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.IntentForResult demande = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, demande.intent.getAction());
        // The test expects request code 999 for the permission screen.
        assertEquals(999, demande.requestCode);

        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once installs are allowed, an OK result from the settings screen lets the flow continue
        // to the download.
        shadowOf(a).receiveResult(demande.intent, Activity.RESULT_OK, null);
        attendre(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent installeur = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installeur.getAction());
        assertEquals("application/vnd.android.package-archive", installeur.getType());
        // The installer gets a FileProvider content URI for updates/mapus_update.apk, not a file
        // path.
        assertEquals("content://com.telbera.mapus_eaa.fileprovider/updates/mapus_update.apk",
                installeur.getData().toString());
        File recu = new File(a.getExternalFilesDir("Download"), "mapus_update.apk");
        // The downloaded file must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(recu.toPath()));
        assertEquals("Installation de la mise à jour…",
                ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
    }

    /** The dashboard has no progress listener: the update opens UpdateProgressActivity, which installs it. */
    @Test public void depuisLAccueil_ouvreLEcranDeProgression() throws Exception {
        apkVersion2();
        // The import gives MainActivity households to show; WorkManager is reset for the work the
        // sync queues.
        StartSupport.importerEchantillon(RuntimeEnvironment.getApplication());
        StartSupport.workManagerNeuf(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        StartSupport.taper(main, R.id.btnSynchroniserAccueil);
        Activity progression = StartSupport.suivante(main);
        assertEquals(UpdateProgressActivity.class, progression.getClass());
        attendre(() -> shadowOf(progression).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(progression).getNextStartedActivity().getAction());
        // Cancels the queued work so it does not run into later tests.
        WorkManager.getInstance(main).cancelAllWork();
    }

    @Test public void serveurInjoignable_leDitPuisPasseALImport() throws Exception {
        int port;
        // Binding port 0 yields a free port, closed when the try ends, so connections to it are
        // refused.
        try (ServerSocket libre = new ServerSocket(0)) { port = libre.getLocalPort(); }
        StartSupport.pointerVers("http://127.0.0.1:" + port + "/");
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();

        TextView statut = a.findViewById(R.id.tvStatus);
        // The offline status is shown first; the splash then still goes on to LoginActivity.
        attendre(() -> statut.getText().toString().equals("Mise à jour non vérifiée (hors ligne ou serveur injoignable)"));
        attendre(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
