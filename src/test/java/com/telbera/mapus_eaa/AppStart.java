package com.telbera.mapus_eaa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import sample.SampleCsdb;
import server.StandInServer;

/**
 * The start command, not a test (surefire runs only *Test classes):
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Does what the app's host does, and no more: the stand-in server runs on 127.0.0.1 with the app
 * pointed at it, a sample .csdb lies in Documents/Mapus, App Startup initialises WorkManager, then
 * the manifest's launcher activity is launched; every activity of the app it starts is launched in
 * turn, the permissions it asks for are granted (runtime requests and the settings screens for
 * all-files access and unknown sources), nothing is clicked. A PNG of each screen reached (with its
 * dialog, if one shows) is saved under target/app-start/, when the app leaves it or after 8 s of quiet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStart {

    private static final long CALME_MS = 8_000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final File sortie = new File("target/app-start");
    private ShadowActivity.PermissionsRequest demandeTraitee;

    @Test
    public void demarrer() throws Exception {
        for (File f : sortie.listFiles() != null ? sortie.listFiles() : new File[0]) if (f.isFile()) f.delete();
        sortie.mkdirs();
        StandInServer serveur = StartSupport.serveur(StartSupport.dossierTemp());
        System.out.println("Serveur de remplacement : " + serveur.baseUrl());
        System.out.println("Fichier .csdb : " + SampleCsdb.write(SampleCsdb.mapusDir(), "", 5.0));
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int n = 0;
        while (intent != null) {
            ActivityController<? extends Activity> ecran = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            intent = suivre(ecran);
            capturer(ecran.get(), ++n);
            if (intent != null && !ecran.get().isFinishing()) ecran.pause().stop();
        }
        serveur.stop();
    }

    /** Runs the screen until it starts another activity of the app (returned) or stays quiet. */
    private Intent suivre(ActivityController<? extends Activity> ecran) {
        Activity a = ecran.get();
        long calme = System.currentTimeMillis() + CALME_MS;
        while (System.currentTimeMillis() < calme) {
            StartSupport.tourner();
            ShadowActivity.PermissionsRequest demande = shadowOf(a).getLastRequestedPermission();
            if (demande != null && demande != demandeTraitee) {
                demandeTraitee = demande;
                accorder(demande.requestedPermissions);
                int[] ok = new int[demande.requestedPermissions.length];
                Arrays.fill(ok, PackageManager.PERMISSION_GRANTED);
                a.onRequestPermissionsResult(demande.requestCode, demande.requestedPermissions, ok);
            }
            ShadowActivity.IntentForResult pourResultat = shadowOf(a).getNextStartedActivityForResult();
            Intent lancee = shadowOf(a).getNextStartedActivity();
            if (lancee == null) continue;
            calme = System.currentTimeMillis() + CALME_MS;
            if (lancee.getComponent() != null && app.getPackageName().equals(lancee.getComponent().getPackageName())) {
                return lancee;
            }
            System.out.println(a.getClass().getSimpleName() + " ouvre " + lancee);
            if (pourResultat != null) {
                // A system settings screen: the user allows what it is about, then comes back.
                String action = String.valueOf(lancee.getAction());
                if (action.equals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)) {
                    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
                } else if (action.contains("ALL_FILES_ACCESS")) {
                    accorder(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                }
                ecran.pause();
                shadowOf(a).receiveResult(lancee, Activity.RESULT_CANCELED, null);
                ecran.resume();
            }
        }
        return null;
    }

    private void accorder(String... permissions) {
        System.out.println("Permission accordée : " + String.join(", ", permissions));
        shadowOf(app).grantPermissions(permissions);
    }

    private static Activity activiteDe(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The activity's window, and over it the dialog showing, if any, drawn into a PNG. */
    private void capturer(Activity a, int n) throws Exception {
        View racine = a.getWindow().getDecorView();
        Bitmap image = Bitmap.createBitmap(racine.getWidth(), racine.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(image);
        racine.draw(c);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && activiteDe(d.getContext()) == a) {
            View dv = d.getWindow().getDecorView();
            c.drawARGB(0x80, 0, 0, 0);
            c.translate((image.getWidth() - dv.getWidth()) / 2f, (image.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        File png = new File(sortie, String.format("%02d-%s.png", n, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Écran " + n + " : " + png);
    }
}
