/*
 * Shared fixture for the carré tests in this package: static helpers seed the database, open the
 * map and its details sheet, pick from list dialogs, build the next started activity and feed GPS
 * fixes. Positions are given as metres north and east of a fixed origin and converted to latitude
 * and longitude by point, so tests can reason on a local grid. creer must run before poserCarre
 * and before any screen is opened, since it grants the permissions and inserts the household,
 * field, parcel, markers and culture that carré n° 1 and the map rely on.
 */
package com.telbera.mapus_eaa.ui.carre;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.ui.map.MapActivity;
import com.telbera.mapus_eaa.utils.AppConstants;

import org.osmdroid.util.GeoPoint;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A walked parcel for the carré tests: a 60 m × 60 m square whose south-west corner is point A,
 * a culture with a 10 m carré side, GPS fixes fed through Robolectric's location manager.
 */
final class Terrain {
    /**
     * Keys shared by every seeded row; the tests use them to look the rows up again.
     */
    static final String CAS_KEY = "CAS-TEST-1";
    static final int ID_CHAMP = 1, ID_PARCELLE = 1, ID_CULTURE = 1;
    static final double COTE_M = 10.0;
    /**
     * Origin of the local grid in degrees; it is point (0, 0), the parcel's corner A.
     */
    private static final double LAT0 = 6.80, LON0 = -5.30;

    private Terrain() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static AppDatabase db() {
        return AppDatabase.getInstance(app());
    }

    /** Point n metres north and e metres east of the parcel's south-west corner. */
    static GeoPoint point(double n, double e) {
        // Latitude uses 111320 m per degree; longitude divides by that figure times cos(LAT0),
        // because a degree of longitude shrinks away from the equator. At 6.80° that is about
        // 110,540 m per degree, so point(0, 10) lies about 0.0000905° east of the origin.
        return new GeoPoint(LAT0 + n / 111320.0,
                LON0 + e / (111320.0 * Math.cos(Math.toRadians(LAT0))));
    }

    /** Household, field, walked parcel (four markers, clockwise from A) and its culture. */
    static void creer() throws Exception {
        // Both permissions are granted on the application shadow so the location and camera flows
        // run without a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        // All inserts run inside one TestDb.bg call, which expects a returned value, hence the
        // trailing null.
        TestDb.bg(() -> {
            AppDatabase db = db();
            Menage m = new Menage();
            m.cas_key = CAS_KEY;
            m.nom_chef_menage = "Konan Paul";
            db.menageDao().insert(m);
            Champ c = new Champ();
            c.cas_key = CAS_KEY;
            c.id_champ = ID_CHAMP;
            db.champDao().insert(c);
            Parcelle p = new Parcelle();
            p.cas_key = CAS_KEY;
            p.id_champ = ID_CHAMP;
            p.id_parcelle = ID_PARCELLE;
            p.statut_delimitation = 1;
            GeoPoint a = point(0, 0);
            p.a_latitude = a.getLatitude();
            p.a_longitude = a.getLongitude();
            db.parcelleDao().insert(p);
            // Corners go A, then north, then north-east, then east: clockwise on a map, numbered 1
            // to 4 through ordre_marker.
            GeoPoint[] coins = {point(0, 0), point(60, 0), point(60, 60), point(0, 60)};
            for (int i = 0; i < coins.length; i++) {
                ParcelleMarker mk = new ParcelleMarker();
                mk.cas_key = CAS_KEY;
                mk.id_champ = ID_CHAMP;
                mk.id_parcelle = ID_PARCELLE;
                mk.ordre_marker = i + 1;
                mk.latitude = coins[i].getLatitude();
                mk.longitude = coins[i].getLongitude();
                mk.precision_gps = 3f;
                db.parcelleMarkerDao().insert(mk);
            }
            Culture cu = new Culture();
            cu.cas_key = CAS_KEY;
            cu.id_champ = ID_CHAMP;
            cu.id_parcelle = ID_PARCELLE;
            cu.id_culture = ID_CULTURE;
            cu.nom_culture = "Maïs";
            // The carré side equals COTE_M, so the 10 m square laid by poserCarre has the
            // culture's side.
            cu.cote_carre_m = COTE_M;
            // The parcel covers 60 × 60 = 3600 m², i.e. 0.36 ha, below this 0.5 ha threshold.
            cu.seuil_surface_2carres_ha = 0.5;
            db.cultureDao().insert(cu);
            return null;
        });
    }

    /** A standard carré n° 1 already laid: W (20, 20), P2 (30, 20), P3 (30, 30), P4 (20, 30). */
    static void poserCarre() throws Exception {
        // Carré n° 1 lies wholly inside the parcel, 20 m from its south and west sides, with W as
        // its south-west vertex.
        Carre c = new Carre();
        c.cas_key = CAS_KEY;
        c.id_champ = ID_CHAMP;
        c.id_parcelle = ID_PARCELLE;
        c.id_culture = ID_CULTURE;
        c.numero_carre = 1;
        c.faisable = true;
        c.cas_construction = "STANDARD";
        GeoPoint[] s = {point(20, 20), point(30, 20), point(30, 30), point(20, 30)};
        c.w_latitude = s[0].getLatitude();  c.w_longitude = s[0].getLongitude();
        c.p2_latitude = s[1].getLatitude(); c.p2_longitude = s[1].getLongitude();
        c.p3_latitude = s[2].getLatitude(); c.p3_longitude = s[2].getLongitude();
        c.p4_latitude = s[3].getLatitude(); c.p4_longitude = s[3].getLongitude();
        // The stored area is 10 × 10 = 100 m², matching the vertices; the correction test expects
        // it to change.
        c.superficie_m2 = 100.0;
        c.nb_pieds_culture = 40;
        c.date_pose = "2025-06-01";
        TestDb.bg(() -> db().carreDao().insert(c));
    }

    /**
     * Reads the carré back by the seeded parcel keys and its number, through the background
     * helper.
     */
    static Carre carre(int numero) throws Exception {
        return TestDb.bg(() -> db().carreDao()
                .getByParcelleEtNumero(CAS_KEY, ID_CHAMP, ID_PARCELLE, numero));
    }

    /** The parcel's map (edit mode: the boundary is walked), as the household's field list opens it. */
    static MapActivity ouvrirCarte() throws Exception {
        // The extras name the seeded parcel; trace mode CHOOSE is the same mode the field list
        // passes.
        Intent i = new Intent(app(), MapActivity.class)
                .putExtra(AppConstants.KEY_CAS_KEY, CAS_KEY)
                .putExtra(AppConstants.KEY_ID_CHAMP, ID_CHAMP)
                .putExtra(AppConstants.KEY_ID_PARCELLE, ID_PARCELLE)
                .putExtra(AppConstants.KEY_NOM_BENEF, "Champ 1")
                .putExtra(AppConstants.KEY_TRACE_MODE, "CHOOSE");
        MapActivity carte = Robolectric.buildActivity(MapActivity.class, i).setup().get();
        // The wait ends only once the carré-yield button is both present and visible, taken as the
        // sign that the map has loaded the parcel.
        attendre(() -> carte.findViewById(R.id.fabCarreRendement) != null
                && carte.findViewById(R.id.fabCarreRendement).getVisibility() == View.VISIBLE);
        return carte;
    }

    /** The map's details sheet of the parcel. */
    static Dialog ouvrirDetailsCarte() throws Exception {
        // Each call builds a fresh map activity, so a test that opens the sheet twice works on a
        // second map.
        MapActivity carte = ouvrirCarte();
        // The previous latest dialog is remembered so the wait below cannot be satisfied by a
        // stale dialog.
        Dialog avant = ShadowDialog.getLatestDialog();
        carte.findViewById(R.id.fabDetails).performClick();
        attendre(() -> ShadowDialog.getLatestDialog() != avant
                && ShadowDialog.getLatestDialog().findViewById(R.id.containerCarresRendement) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps item n of the list dialog just shown (androidx AlertDialog, as the map uses). */
    static void choisirDansLaListe(int n) {
        // The cast fails if the latest dialog is not an androidx AlertDialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking with a null view passes n as both position and id.
        d.getListView().performItemClick(null, n, n);
        // Idling the main looper runs the work the click posted, such as starting the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the last startActivity call asked for. */
    static <T extends Activity> ActivityController<T> suivante(Class<T> classe) {
        // getNextStartedActivity consumes the next recorded start intent, and setup drives the new
        // activity through create, start and resume.
        return Robolectric.buildActivity(classe, shadowOf(app()).getNextStartedActivity()).setup();
    }

    /** One GPS fix at p with this accuracy, two seconds after the previous one. */
    static void fix(GeoPoint p, float accuracy) {
        // Advancing the shadow clock first gives each fix a timestamp two seconds after the
        // previous one, so consecutive fixes never share a time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        StartSupport.fix(p.getLatitude(), p.getLongitude(), accuracy);
    }
}
