/*
 * Gives the map tests a shared fixture and shared actions. preparer builds a fresh Room database
 * holding one household, one field, two parcels and a culture on parcel 1. It also grants location
 * and camera and reports no active network, and delimiter can then add a saved square boundary to
 * parcel 1. ouvrir starts MapActivity on the intent built by intent and waits until the map
 * fragment has a view. clic, dialogue and cliquer idle the main looper after acting, so work
 * posted by a handler runs before the test checks. lat and lng turn metre offsets from a fixed
 * origin into degrees, which fix feeds to the location shadow.
 */
package com.telbera.mapus_eaa.ui.map;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;

import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared setup of the map tests: one household, one field, two parcels; GPS fixes; waits. */
abstract class MapTest {
    /**
     * Every fixture row carries this cas_key, and intent passes it, so the activity finds exactly
     * these rows.
     */
    static final String CAS = "CK-0001";
    /**
     * Origin of the local metre grid used by lat, lng and fix.
     */
    static final double LAT0 = 6.82, LNG0 = -5.28;

    /** The Room singleton is closed after each test, so that the next test class starts from a fresh file. */
    @After
    public void fermerLaBase() throws Exception {
        // Runs even when a test fails, so the singleton opened by preparer never reaches the next
        // test.
        TestDb.reset();
    }

    /** Fresh database with the household; WorkManager ready; location and camera granted; no network (no tile download). */
    static AppDatabase preparer() throws Exception {
        // Resetting first keeps rows left by an earlier test from colliding with these inserts on
        // the same keys.
        TestDb.reset();
        Application app = RuntimeEnvironment.getApplication();
        StartSupport.workManagerNeuf(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA);
        // A null active network makes the app see no connection, so no map tiles are fetched
        // during the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        AppDatabase db = AppDatabase.getInstance(app);
        // All inserts go through bg in one job, so the household exists before its field, parcels
        // and culture are added.
        bg(() -> {
            Menage m = new Menage();
            m.cas_key = CAS;
            m.nom_chef_menage = "Kouassi Yao";
            m.contact_enqueteur = "0700000000";
            m.nom_departement = "Bouaflé";
            m.nom_localite = "Bonon";
            m.id_zd = 12;
            db.menageDao().insert(m);
            Champ c = new Champ();
            c.cas_key = CAS;
            c.id_champ = 1;
            c.nom_champ = "Champ Nord";
            db.champDao().insert(c);
            // For i = 1 and 2, 'A' + i - 1 gives 'A' and 'B', so the parcels are named "Parcelle
            // A" and "Parcelle B".
            for (int i = 1; i <= 2; i++) {
                Parcelle p = new Parcelle();
                p.cas_key = CAS;
                p.id_champ = 1;
                p.id_parcelle = i;
                p.nom_parcelle = "Parcelle " + (char) ('A' + i - 1);
                db.parcelleDao().insert(p);
            }
            // Only parcel 1 gets a culture; parcel 2 has none.
            Culture cu = new Culture();
            cu.cas_key = CAS;
            cu.id_champ = 1;
            cu.id_parcelle = 1;
            cu.id_culture = 1;
            cu.nom_culture = "Maïs";
            db.cultureDao().insert(cu);
            return null;
        });
        return db;
    }

    /** Stores a 30 m square boundary for parcel 1, as a saved walk leaves it. */
    static void delimiter(AppDatabase db) throws Exception {
        bg(() -> {
            // Corners as {north, east} metres, in walk order: origin, 30 m east, 30 m north-east,
            // 30 m north.
            double[][] coins = {{0, 0}, {0, 30}, {30, 30}, {30, 0}};
            for (int i = 0; i < coins.length; i++) {
                ParcelleMarker mk = new ParcelleMarker();
                mk.cas_key = CAS;
                mk.id_champ = 1;
                mk.id_parcelle = 1;
                // ordre_marker 0 to 3 keeps the corners in the order they were walked.
                mk.ordre_marker = i;
                // For example, lat(30) = 6.82 + 30 / 111320 ≈ 6.820269.
                mk.latitude = lat(coins[i][0]);
                mk.longitude = lng(coins[i][1]);
                mk.source = "GPS";
                db.parcelleMarkerDao().insert(mk);
            }
            // 900 and 120 equal the square's area (30 × 30) and perimeter (4 × 30); the point
            // passed is the origin corner.
            db.parcelleDao().updateMesure(CAS, 1, 1, 900, 120, 30, 30, lat(0), lng(0),
                    "2026-01-05 10:00:00", "2026-01-05 10:00:00");
            return null;
        });
    }

    /**
     * Opens parcel idParcelle of field 1 of the fixture household, with the extras MapActivity
     * reads.
     */
    static Intent intent(int idParcelle) {
        return new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("cas_key", CAS).putExtra("id_champ", 1).putExtra("id_parcelle", idParcelle)
                .putExtra("nom_benef", "Champ Nord").putExtra("trace_mode", "CHOOSE");
    }

    static MapActivity ouvrir(int idParcelle) {
        // setup() runs the activity through create, start and resume, but the fragment's view can
        // appear later, hence the wait.
        MapActivity a = Robolectric.buildActivity(MapActivity.class, intent(idParcelle)).setup().get();
        attendre(() -> fragment(a) != null && fragment(a).getView() != null);
        return a;
    }

    static Fragment fragment(MapActivity a) {
        // Returns null until the map fragment has been added to its container.
        return a.getSupportFragmentManager().findFragmentById(R.id.mapFragmentContainer);
    }

    /** Latitude / longitude of a point nordM metres north and estM metres east of the origin. */
    static double lat(double nordM) { return LAT0 + nordM / 111_320.0; }
    /**
     * A degree of longitude shrinks with cos(latitude); at 6.82° cos ≈ 0.9929, so 30 m east ≈
     * 0.000271°. LAT0 is used for every point, which is close enough over tens of metres.
     */
    static double lng(double estM) { return LNG0 + estM / (111_320.0 * Math.cos(Math.toRadians(LAT0))); }

    /** One GPS fix, nordM / estM metres from the origin, through the shadow location manager. */
    static void fix(double nordM, double estM, float precision) {
        StartSupport.fix(lat(nordM), lng(estM), precision);
    }

    static void clic(MapActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialogue() {
        // Idles first so that a dialog shown by a posted task exists before the latest one is
        // read. The cast expects an androidx AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void cliquer(AlertDialog d, int bouton) {
        d.getButton(bouton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the most recently shown dialog.
     */
    static void confirmer() { cliquer(dialogue(), DialogInterface.BUTTON_POSITIVE); }

    /** Stops the walk near its start, then saves it. */
    static void cloreEtEnregistrer(MapActivity a) {
        // Stop, then Save, then confirming the dialog that Save shows.
        clic(a, R.id.btnStop);
        clic(a, R.id.btnSave);
        confirmer();
    }

    /** TestDb.bg without the checked exception, for the lambdas of attendre. */
    static <T> T bg(Callable<T> job) {
        // Checked exceptions are wrapped in RuntimeException so that lambdas, such as those passed
        // to attendre, can call it.
        try { return TestDb.bg(job); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
