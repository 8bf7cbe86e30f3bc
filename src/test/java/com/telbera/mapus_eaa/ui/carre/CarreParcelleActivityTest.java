/*
 * Walks CarreParcelleActivity's wizard, step by step, on the field that Terrain.creer builds. It
 * covers a standard carré from the map button through the draw, vertex capture, leaving and
 * resuming, and closure with plant count and harvest date. It also covers a refusal saved with its
 * reason, a redraw that has no other pair to pick, the rectangle special case with a right and a
 * wrong area, and a capture button that depends on fix accuracy. Each step waits for the expected
 * fragment in carreFragmentContainer before tapping. Results are read from act.resultat,
 * Terrain.carre and the carré progress DAO.
 */
package com.telbera.mapus_eaa.ui.carre;

import static com.telbera.mapus_eaa.ui.carre.Terrain.point;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.CarreProgress;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.utils.AppConstants;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The carré wizard, from the "Poser un carré" choice of the map, on a walked 60 m parcel. */
@RunWith(RobolectricTestRunner.class)
public class CarreParcelleActivityTest {

    @Before
    public void setUp() throws Exception {
        Terrain.creer();
    }

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
    }

    /**
     * Launches with the parcel's keys and carré number 1 directly, skipping the map; after the
     * map-started run is destroyed, this relaunch has to resume that same carré's progress.
     */
    private static ActivityController<CarreParcelleActivity> lancer() {
        Intent i = new Intent(Terrain.app(), CarreParcelleActivity.class)
                .putExtra(AppConstants.KEY_CAS_KEY, Terrain.CAS_KEY)
                .putExtra(AppConstants.KEY_ID_CHAMP, Terrain.ID_CHAMP)
                .putExtra(AppConstants.KEY_ID_PARCELLE, Terrain.ID_PARCELLE)
                .putExtra("id_culture", Terrain.ID_CULTURE)
                .putExtra(AppConstants.KEY_NUMERO_CARRE, 1);
        return Robolectric.buildActivity(CarreParcelleActivity.class, i).setup();
    }

    /**
     * Fragment changes land asynchronously, so every step polls until the container holds an
     * instance of the expected class before any view of it is used.
     */
    private static void etape(CarreParcelleActivity act, Class<?> fragment) throws Exception {
        StartSupport.attendre(() -> fragment.isInstance(act.getSupportFragmentManager()
                .findFragmentById(R.id.carreFragmentContainer)));
    }

    /**
     * Reads a text view inside a dialog's own layout, used for the map's carré details popup.
     */
    private static String texte(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void clic(CarreParcelleActivity act, int id) {
        act.findViewById(id).performClick();
    }

    /** Good-accuracy fix at p, then a tap on the capture button. */
    private static void capturer(CarreParcelleActivity act, GeoPoint p, int bouton) {
        // An accuracy of 3 is below the 4 that the accuracy test shows as accepted, so the capture
        // button is enabled when tapped.
        Terrain.fix(p, 3f);
        clic(act, bouton);
    }

    /** « Oui » (chosen by default) to the draw. */
    private static CarreParcelleActivity jusquAuTirage(CarreParcelleActivity act) throws Exception {
        // Feasibility starts on yes, so validating without touching a choice leads straight to the
        // draw.
        etape(act, EtapeFaisabiliteFragment.class);
        clic(act, R.id.btnValiderFaisabilite);
        etape(act, EtapeTirageFragment.class);
        return act;
    }

    /** The draw, then stake X placed where the clockwise walk of b metres from A ends. */
    private static CarreParcelleActivity jusquAuxSommets(CarreParcelleActivity act) throws Exception {
        jusquAuTirage(act);
        // Passes the draw, then the simple capture step, to reach the final vertices with stake X
        // already placed by the activity.
        clic(act, R.id.btnContinuer);
        etape(act, EtapeCaptureSimpleFragment.class);
        clic(act, R.id.btnContinuerCapture);
        etape(act, EtapeSommetsFinauxFragment.class);
        return act;
    }

    /**
     * Fills in 42 plants and a harvest date through the date picker. The label updates through the
     * dialog's callback, so the test waits for it to end with the chosen date before saving.
     * Waiting for the activity to finish lets callers read the stored carré afterwards.
     */
    private static void cloturer(CarreParcelleActivity act) throws Exception {
        etape(act, EtapePiedsFragment.class);
        ((EditText) act.findViewById(R.id.edNbPieds)).setText("42");
        clic(act, R.id.tvDateRecoltePrevue);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2025, Calendar.OCTOBER, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartSupport.attendre(() -> ((TextView) act.findViewById(R.id.tvDateRecoltePrevue))
                .getText().toString().endsWith("15/10/2025"));
        clic(act, R.id.btnEnregistrerPieds);
        StartSupport.attendre(act::isFinishing);
    }

    @Test
    public void carreStandard_deLaCarteALaCloture_etRepriseApresAvoirQuitteLEcran() throws Exception {
        // Enters the way a user does, through the map's carré button and the first entry of its
        // list. The controller of the started activity is kept so the screen can be torn down
        // later.
        Terrain.ouvrirCarte().findViewById(R.id.fabCarreRendement).performClick();
        Terrain.choisirDansLaListe(0);      // « Carré 1 — Maïs »
        ActivityController<CarreParcelleActivity> ctl = Terrain.suivante(CarreParcelleActivity.class);
        CarreParcelleActivity act = jusquAuxSommets(ctl.get());
        int a = act.resultat.valeurA, b = act.resultat.valeurB;
        // Only the bounds of the drawn pair are asserted; a and b are kept to compare after
        // resuming and in the saved carré.
        assertTrue(a >= 1 && b > a && b < 120);
        assertNotNull(act.resultat.pointX);
        capturer(act, point(20, 20), R.id.btnCapturerSommetW);

        // Leaving the screen keeps the carré under way: same draw, W still captured.
        ctl.pause().stop().destroy();
        act = lancer().get();
        etape(act, EtapeSommetsFinauxFragment.class);
        assertEquals(a, act.resultat.valeurA);
        // Coordinates are doubles that go through storage, so they are compared within 1e-9 rather
        // than exactly.
        assertEquals(point(20, 20).getLatitude(), act.resultat.w.getLatitude(), 1e-9);

        // Together with W at (20, 20), these corners close a 10 by 10 square, so the shape alert
        // must stay hidden.
        capturer(act, point(30, 20), R.id.btnCapturerSommet2);
        capturer(act, point(30, 30), R.id.btnCapturerSommet3);
        capturer(act, point(20, 30), R.id.btnCapturerSommet4);
        assertEquals(View.GONE, act.findViewById(R.id.tvAlerteFormeSommets).getVisibility());
        clic(act, R.id.btnContinuerSommets);
        etape(act, EtapeCarreFragment.class);
        clic(act, R.id.btnEnregistrerCarre);
        cloturer(act);

        Carre c = Terrain.carre(1);
        assertTrue(c.faisable);
        assertEquals("STANDARD", c.cas_construction);
        assertEquals(a, c.valeur_a);
        assertEquals(b, c.valeur_b);
        assertEquals(point(30, 30).getLatitude(), c.p3_latitude, 1e-9);
        assertEquals(point(20, 30).getLongitude(), c.p4_longitude, 1e-9);
        // The square from (20, 20) to (30, 30) gives 10 × 10 = 100 m², checked within 1 m² since
        // the area is computed from coordinates.
        assertEquals(100.0, c.superficie_m2, 1.0);
        assertEquals(42, (int) c.nb_pieds_culture);
        assertEquals("15/10/2025", c.date_recolte_probable);
        assertNotNull(c.date_pose);
        // Once the carré is closed its progress row is gone, so reopening the wizard would not
        // resume it.
        assertNull(TestDb.bg(() -> Terrain.db().carreProgressDao()
                .get(Terrain.CAS_KEY, Terrain.ID_CHAMP, Terrain.ID_PARCELLE, 1)));

        // The map's details popup has to show what closure saved: badge, plant count and harvest
        // status.
        Dialog details = Terrain.ouvrirDetailsCarte();
        assertEquals("Standard", texte(details, R.id.tvCarreBadge));
        assertEquals("42", texte(details, R.id.tvCarrePiedsComptes));
        assertEquals("Récolte prévue le 15/10/2025", texte(details, R.id.tvCarreStatutRecolte));
    }

    @Test
    public void nonFaisable_enregistreAvecSaRaison() throws Exception {
        // Launched directly, since the refusal path needs nothing from the map.
        CarreParcelleActivity act = lancer().get();
        etape(act, EtapeFaisabiliteFragment.class);
        // Choosing no and a reason makes validation save and close the wizard without any capture
        // step.
        clic(act, R.id.btnFaisableNon);
        clic(act, R.id.radioAccesImpossible);
        clic(act, R.id.btnValiderFaisabilite);
        StartSupport.attendre(act::isFinishing);

        Carre c = Terrain.carre(1);
        assertFalse(c.faisable);
        assertEquals(Carre.RAISON_ACCES_IMPOSSIBLE, (int) c.raison_refus_code);
        // A coded reason leaves the free-text reason empty.
        assertNull(c.raison_refus_autre);
    }

    @Test
    public void nouveauTirageSansAutreCouple_gardeLeCoupleTire() throws Exception {
        // 1,75 m de côté : demi-périmètre 3,5 m, seul le couple (1, 2) peut être tiré.
        TestDb.bg(() -> {
            // Replaces the walked outline with a four-corner square, corners inserted in polygon
            // order 1 to 4, off the main thread through TestDb.bg.
            Terrain.db().parcelleMarkerDao().deleteByParcelle(Terrain.CAS_KEY, Terrain.ID_CHAMP, Terrain.ID_PARCELLE);
            GeoPoint[] coins = {point(0, 0), point(1.75, 0), point(1.75, 1.75), point(0, 1.75)};
            for (int i = 0; i < coins.length; i++) {
                ParcelleMarker mk = new ParcelleMarker();
                mk.cas_key = Terrain.CAS_KEY;
                mk.id_champ = Terrain.ID_CHAMP;
                mk.id_parcelle = Terrain.ID_PARCELLE;
                mk.ordre_marker = i + 1;
                mk.latitude = coins[i].getLatitude();
                mk.longitude = coins[i].getLongitude();
                Terrain.db().parcelleMarkerDao().insert(mk);
            }
            return null;
        });
        CarreParcelleActivity act = jusquAuTirage(lancer().get());
        assertEquals(1, act.resultat.valeurA);
        assertEquals(2, act.resultat.valeurB);

        // With no other valid pair, a new draw must keep the pair (1, 2) rather than change it or
        // clear it.
        clic(act, R.id.btnRegenerer);
        assertEquals(1, act.resultat.valeurA);
        assertEquals(2, act.resultat.valeurB);
    }

    /** From the draw to the rectangle's dimensions (defaults 25 × 4 m for a 10 m side). */
    private static CarreParcelleActivity jusquAuPremierCoin() throws Exception {
        // The "doesn't fit" link leads to the special cases, then to the equivalent rectangle, and
        // validating keeps the default dimensions.
        CarreParcelleActivity act = jusquAuTirage(lancer().get());
        clic(act, R.id.tvCarreNeRentrePas);
        etape(act, EtapeCasParticulierFragment.class);
        clic(act, R.id.btnRectangleEquivalent);
        etape(act, EtapeDimensionsRectangleFragment.class);
        clic(act, R.id.btnValiderDimensions);
        etape(act, EtapeCoinRectangleFragment.class);
        return act;
    }

    /**
     * Reads the corner count kept in carré 1's progress, 0 when no row exists. It wraps exceptions
     * in an AssertionError so it can be called inside a polling lambda.
     */
    private static int coinsGardes() {
        try {
            CarreProgress p = TestDb.bg(() -> Terrain.db().carreProgressDao()
                    .get(Terrain.CAS_KEY, Terrain.ID_CHAMP, Terrain.ID_PARCELLE, 1));
            return p != null ? p.rectangle_nb_coins : 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the title "Coin n / 4" before each capture, so every fix lands on the corner the
     * screen expects; n is a fresh final local for the lambda.
     */
    private static void coins(CarreParcelleActivity act, GeoPoint... coins) throws Exception {
        for (int i = 0; i < coins.length; i++) {
            int n = i + 1;
            StartSupport.attendre(() -> ((TextView) act.findViewById(R.id.tvTitreCoinRectangle))
                    .getText().toString().equals("Coin " + n + " / 4"));
            capturer(act, coins[i], R.id.btnConfirmerCoinRectangle);
        }
    }

    @Test
    public void casParticulierRectangle_dimensionsQuatreCoinsCloture() throws Exception {
        CarreParcelleActivity act = jusquAuPremierCoin();
        // For the 10 m side, the default rectangle keeps the square's area: 25 × 4 = 100 m².
        assertEquals(25.0, act.rectangleLongueurM, 0);
        assertEquals(4.0, act.rectangleLargeurM, 0);
        // The corners are 25 by 4 apart, in order around the rectangle.
        coins(act, point(10, 10), point(35, 10), point(35, 14), point(10, 14));
        cloturer(act);

        Carre c = Terrain.carre(1);
        assertEquals("RECTANGLE", c.cas_construction);
        assertEquals(25.0, c.rectangle_longueur_m, 0);
        assertEquals(4.0, c.rectangle_largeur_m, 0);
        assertEquals(point(35, 14).getLatitude(), c.p3_latitude, 1e-9);
        assertEquals(100.0, c.superficie_m2, 1.0);
        assertEquals(42, (int) c.nb_pieds_culture);
    }

    @Test
    public void rectangleDontLAireEstFausse_estSignaleAvantLaCloture() throws Exception {
        CarreParcelleActivity act = jusquAuPremierCoin();
        // 30 × 30 m measured where 25 × 4 m (100 m²) was expected.
        coins(act, point(10, 10), point(40, 10), point(40, 40), point(10, 40));

        // A 30 × 30 m rectangle gives 900 m² instead of 100, so the alert shows and the confirm
        // button is relabelled. The wizard stays on the corner step and no carré is saved.
        assertEquals(View.VISIBLE, act.findViewById(R.id.tvAlerteFormeRectangle).getVisibility());
        assertEquals("Continuer quand même →",
                ((TextView) act.findViewById(R.id.btnConfirmerCoinRectangle)).getText().toString());
        etape(act, EtapeCoinRectangleFragment.class);
        assertNull(Terrain.carre(1));
        // The four corners stay kept in the progress, ready for « Continuer quand même ».
        StartSupport.attendre(() -> coinsGardes() == 4);
    }

    @Test
    public void captureRefuseeAPrecisionInsuffisante() throws Exception {
        CarreParcelleActivity act = jusquAuxSommets(lancer().get());

        // 12 disables the button and 4 enables it again, so the button follows the latest fix's
        // accuracy.
        Terrain.fix(point(20, 20), 12f);           // au-delà du seuil de 5 m
        assertFalse(act.findViewById(R.id.btnCapturerSommetW).isEnabled());
        Terrain.fix(point(20, 20), 4f);
        assertTrue(act.findViewById(R.id.btnCapturerSommetW).isEnabled());
    }
}
