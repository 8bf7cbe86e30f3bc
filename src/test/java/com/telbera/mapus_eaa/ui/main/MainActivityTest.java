package com.telbera.mapus_eaa.ui.main;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.StartSupport.taper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.WorkManager;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.prefs.GpsWarmupManager;
import com.telbera.mapus_eaa.service.GpsWarmupService;
import com.telbera.mapus_eaa.ui.CultureListActivity;
import com.telbera.mapus_eaa.ui.dashboard.AccueilFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The dashboard on the imported sample, the sync button, the tabs and the settings entry (its last card above the bar); the GPS warm-up. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer serveur;
    private MainActivity a;

    @Before public void setUp() throws Exception {
        StartSupport.importerEchantillon(ctx);
        serveur = StartSupport.serveur(StartSupport.dossierTemp());
        StartSupport.workManagerNeuf(ctx);
    }

    /**
     * setup drives the activity to resumed, and the instance is kept in a for texte and the taps.
     */
    private void ouvrir() { a = Robolectric.buildActivity(MainActivity.class).setup().get(); }

    @After public void tearDown() throws Exception {
        // get() blocks until cancellation completes, so no queued work outlives the test into the
        // stopped server or the wiped database.
        WorkManager.getInstance(ctx).cancelAllWork().getResult().get();
        serveur.stop();
        TestDb.reset();
    }

    private String texte(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test public void tableauDeBord_compteLesDonneesImportees_etSynchroniserLanceLaSynchro() throws Exception {
        ouvrir();
        // Waiting on the household total lets the dashboard finish loading before the other
        // counters are read: the sample gives 2 households, 3 parcels to delimit and nothing
        // delimited or laid yet.
        attendre(() -> texte(R.id.tvTotalMenagesAccueil).equals("2 ménages"));
        assertEquals("Kouassi Jean", texte(R.id.tvNomEnqueteurAccueil));
        assertEquals("3", texte(R.id.tvLegendeADelimiter));
        assertEquals("0", texte(R.id.tvLegendeDelimitees));
        assertEquals("0%", texte(R.id.tvPourcentageProgression));
        assertEquals("0", texte(R.id.tvCarresPoses));

        taper(a, R.id.btnSynchroniserAccueil);
        // The sync tap must enqueue unique work named sync_pending.
        assertFalse(WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("sync_pending").get().isEmpty());
    }

    @Test public void onglets_barreDOutils_etReglages() {
        ouvrir();
        NavHostFragment hote = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The other tabs' fragments belong to other screens: an empty fragment stands in for each.
        hote.getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @NonNull @Override public Fragment instantiate(@NonNull ClassLoader cl, @NonNull String nom) {
                return nom.equals(AccueilFragment.class.getName()) ? super.instantiate(cl, nom) : new Fragment();
            }
        });
        NavController nav = hote.getNavController();
        View barre = a.findViewById(R.id.toolbar);
        assertEquals(R.id.accueilFragment, nav.getCurrentDestination().getId());
        // The toolbar stays hidden on the dashboard and households tabs and appears only on the
        // map tab.
        assertEquals(View.GONE, barre.getVisibility());

        taper(a, R.id.navMenages);
        assertEquals(R.id.menagesFragment, nav.getCurrentDestination().getId());
        assertEquals(View.GONE, barre.getVisibility());

        taper(a, R.id.fabCarte);
        assertEquals(R.id.carteFragment, nav.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, barre.getVisibility());

        // The settings item is clicked while on the map tab, where the toolbar shows; tourner runs
        // before the destination is read.
        shadowOf(a).clickMenuItem(R.id.action_settings);
        StartSupport.tourner();
        assertEquals(R.id.settingsFragment, nav.getCurrentDestination().getId());

        taper(a, R.id.navAccueil);
        assertEquals(R.id.accueilFragment, nav.getCurrentDestination().getId());
        // The dashboard's own settings button leads to the same destination as the menu item.
        taper(a, R.id.btnSettingsAccueil);
        assertEquals(R.id.settingsFragment, nav.getCurrentDestination().getId());
    }

    /**
     * The fixed 360 × 760 dp screen sets the layout in which the last settings card must still be
     * reachable above the bar.
     */
    @Config(qualifiers = "w360dp-h760dp")
    @Test public void reglagesDefilesJusquEnBas_laCarteDesCulturesSOuvreDUnToucherAuDessusDeLaBarre() {
        ouvrir();
        taper(a, R.id.btnSettingsAccueil);
        View carte = a.findViewById(R.id.cardListeCultures);
        // The card's grandparent is taken to be the settings ScrollView; the cast fails if the
        // layout nesting changes.
        ScrollView defilement = (ScrollView) carte.getParent().getParent();
        defilement.scrollTo(0, defilement.getChildAt(0).getHeight()); // tout en bas (borné par la vue)
        StartSupport.tourner();

        int[] xy = new int[2];
        carte.getLocationInWindow(xy);
        float x = xy[0] + carte.getWidth() / 2f, y = xy[1] + carte.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending down and up through the window's decor view, instead of clicking the card, lets
        // whatever view lies on top at that point take the touch, so the test fails if the bar
        // covers the card; the up event comes 50 ms after the down.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartSupport.tourner();

        Intent suivante = shadowOf(a).getNextStartedActivity();
        // Mapping a missing start to null turns it into an assertion failure rather than a
        // NullPointerException.
        assertEquals(CultureListActivity.class.getName(), suivante == null ? null : suivante.getComponent().getClassName());
    }

    @Test public void prechauffageGps_leServiceTientLeGpsAuModeChoisi_jusquALArret() {
        GpsWarmupManager reglage = new GpsWarmupManager(ctx);
        reglage.setEnabled(true);
        // Preferences are set and the permission granted before ouvrir because opening the
        // activity is what starts the service.
        reglage.setMode(GpsWarmupManager.MODE_ELEVE);
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ouvrir();

        Intent i = shadowOf((Application) ctx).getNextStartedService();
        assertEquals(GpsWarmupService.class.getName(), i.getComponent().getClassName());
        // The service is built from the intent the activity sent and given start id 1.
        ServiceController<GpsWarmupService> service = Robolectric.buildService(GpsWarmupService.class, i)
                .create().startCommand(0, 1);
        assertEquals("GPS prêt", shadowOf(service.get()).getLastForegroundNotification()
                .extras.getString(Notification.EXTRA_TITLE));
        LocationManager lm = ctx.getSystemService(LocationManager.class);
        // In the high mode the GPS request interval is 1000 ms.
        assertEquals(1_000L, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

        reglage.setEnabled(false);
        // With the setting off, a second start command makes the service stop itself.
        service.startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // location revoked, setting on: a sticky restart stops without going foreground
        reglage.setEnabled(true);
        shadowOf((Application) ctx).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Built without the activity's intent, like the restart the comment above describes.
        ServiceController<GpsWarmupService> relance = Robolectric.buildService(GpsWarmupService.class)
                .create().startCommand(0, 1);
        // No foreground notification together with a self-stop shows the service quit before going
        // foreground.
        assertNull(shadowOf(relance.get()).getLastForegroundNotification());
        assertTrue(shadowOf(relance.get()).isStoppedBySelf());
    }
}
