package com.telbera.mapus_eaa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.telbera.mapus_eaa.data.repository.CsdbRepository;
import com.telbera.mapus_eaa.network.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sample.SampleCsdb;
import server.StandInServer;

/** Shared by the start's tests and AppStart: storage, the stand-in server, waiting on the app's threads. */
public final class StartSupport {

    private StartSupport() {}

    /**
     * An external storage volume (Environment.isExternalStorageManager() needs one under Robolectric)
     * and the stand-in on a free port with its data under dataDir; the app points at it.
     */
    public static StandInServer serveur(File dataDir) throws Exception {
        ShadowEnvironment.addExternalDir("stockage");
        StandInServer s = StandInServer.start(0, dataDir);
        pointerVers(s.baseUrl());
        return s;
    }

    public static void pointerVers(String baseUrl) {
        System.setProperty("mapus.base_url", baseUrl);
        ApiClient.reset();
    }

    public static File dossierTemp() throws Exception {
        return Files.createTempDirectory("mapus-start").toFile();
    }

    /** The sample .csdb in Documents/Mapus, imported into a fresh database by the app's import. */
    public static void importerEchantillon(Context ctx) throws Exception {
        TestDb.reset();
        File f = SampleCsdb.write(SampleCsdb.mapusDir(), "", 5.0);
        TestDb.bg(() -> CsdbRepository.importSelected(ctx, List.of(f)));
    }

    /** WorkManager keeps its instance in statics: forget it and initialise it again for this test's context. */
    public static void workManagerNeuf(Context ctx) throws Exception {
        for (String nom : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field f = WorkManagerImpl.class.getDeclaredField(nom);
            f.setAccessible(true);
            f.set(null, null);
        }
        WorkManager.initialize(ctx, new Configuration.Builder().build());
    }

    /** FileProvider caches its roots in a static map: forget them, as each test has other folders. */
    public static void fileProviderNeuf() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** One GPS fix at lat / lng with this accuracy, through Robolectric's location manager. */
    public static void fix(double lat, double lng, float precision) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(precision);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity a starts and launches it. */
    public static Activity suivante(Activity a) throws Exception {
        attendre(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                .asSubclass(Activity.class), i).setup().get();
    }

    /** Clicks the views in turn, then lets 500 ms pass (LoginActivity checks a PIN after 450 ms). */
    public static void taper(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
        for (int i = 0; i < 5; i++) tourner();
    }

    /** Types pin on a keypad whose keys are named prefixe0..prefixe9. */
    public static void taperPin(Activity a, String prefixe, String pin) {
        for (char c : pin.toCharArray()) {
            taper(a, a.getResources().getIdentifier(prefixe + c, "id", a.getPackageName()));
        }
    }

    /** Runs the main looper (its clock moves on) while background threads work, until cond holds. */
    public static void attendre(BooleanSupplier cond) {
        long fin = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) fail("délai dépassé");
            tourner();
        }
    }

    /** One step: 100 ms of the main looper's clock, 20 ms of real time for the other threads. */
    public static void tourner() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
}
