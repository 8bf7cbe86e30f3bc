/*
 * Exercises the harvest-recording screen reached from the map's carré card. Terrain seeds the
 * parcel and carré n° 1, the card's action opens the activity, and the tests fill the form, answer
 * the camera request through Robolectric's activity-result shadows, save, then read the carré and
 * its product photo back from the database. The second test recreates the activity while the
 * camera request is pending and hands the result to the new instance. tearDown resets shared state
 * after each test.
 */
package com.telbera.mapus_eaa.ui.carre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.PhotoCarre;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Recording the harvest of a laid carré, as the map's carré card opens it. */
@RunWith(RobolectricTestRunner.class)
public class EnregistrerRecolteActivityTest {

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
        StartSupport.fileProviderNeuf();
    }

    @Test
    public void recolteDansUneAutreUnite_avecSaConversionEtLaPhotoDuProduit() throws Exception {
        Terrain.creer();
        Terrain.poserCarre();
        TextView action = Terrain.ouvrirDetailsCarte().findViewById(R.id.tvCarreActionRecolte);
        // Before any harvest is saved the card's action reads Enregistrer; the end of the test
        // expects Modifier once one exists.
        assertEquals("Enregistrer", action.getText().toString());
        action.performClick();
        EnregistrerRecolteActivity act = Terrain.suivante(EnregistrerRecolteActivity.class).get();
        // A non-empty planned-date reminder is taken as the sign that the activity has loaded the
        // carré before the form is filled.
        StartSupport.attendre(() -> ((TextView) act.findViewById(R.id.tvDateRecoltePrevueRappel))
                .getText().length() > 0);

        act.findViewById(R.id.btnRecolteOui).performClick();
        act.findViewById(R.id.btnConditionSec).performClick();
        ((EditText) act.findViewById(R.id.editQuantite)).setText("3,5");
        // The quantity 3,5 is typed with a decimal comma and must be stored as 3.5; with the other
        // unit chosen, the typed unit sac is expected both as the unit and as the other unit, with
        // 50 kg per sac.
        act.findViewById(R.id.btnUniteAutre).performClick();
        ((EditText) act.findViewById(R.id.editAutreUnite)).setText("sac");
        ((EditText) act.findViewById(R.id.editConversionKg)).setText("50");

        act.findViewById(R.id.framePhotoProduit).performClick();
        // The tap must start an image-capture request for a result; that intent is replayed as
        // RESULT_OK with no data, yet a photo row with a file path is expected, so the activity
        // must track the capture on its own.
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);

        act.findViewById(R.id.btnEnregistrerRecolte).performClick();
        StartSupport.attendre(act::isFinishing);

        Carre c = Terrain.carre(1);
        assertTrue(c.veut_recolte);
        assertEquals(Carre.CONDITION_SEC, c.condition_recolte);
        assertEquals(3.5, c.quantite_recolte, 0);
        assertEquals("sac", c.unite_recolte);
        assertEquals("sac", c.autre_unite_recolte);
        assertEquals(50.0, c.conversion_kg, 0);
        // The photo is looked up by carré number 1 and the product-harvest type, taking the latest
        // such row.
        PhotoCarre photo = TestDb.bg(() -> Terrain.db().photoCarreDao().getLatestByType(Terrain.CAS_KEY,
                Terrain.ID_CHAMP, Terrain.ID_PARCELLE, 1, PhotoCarre.TYPE_PRODUIT_RECOLTE));
        assertNotNull(photo.file_path);
        TextView relu = Terrain.ouvrirDetailsCarte().findViewById(R.id.tvCarreActionRecolte);
        assertEquals("Modifier", relu.getText().toString());
    }

    @Test
    public void recreeeSousLAppareilPhoto_laPhotoPriseEstGardee() throws Exception {
        Terrain.creer();
        Terrain.poserCarre();
        Terrain.ouvrirDetailsCarte().findViewById(R.id.tvCarreActionRecolte).performClick();
        ActivityController<EnregistrerRecolteActivity> ctrl = Terrain.suivante(EnregistrerRecolteActivity.class);
        ctrl.get().findViewById(R.id.framePhotoProduit).performClick();
        // The request code is kept because the recreated instance must receive the result under
        // the same code.
        int requete = shadowOf(ctrl.get()).getNextStartedActivityForResult().requestCode;

        EnregistrerRecolteActivity act = ctrl.recreate().get();   // rotated while the camera is open
        // callOnActivityResult delivers straight to the new instance, as happens when the camera
        // returns after a rotation.
        shadowOf(act).callOnActivityResult(requete, Activity.RESULT_OK, null);
        StartSupport.attendre(() -> ((TextView) act.findViewById(R.id.tvDateRecoltePrevueRappel))
                .getText().length() > 0);
        act.findViewById(R.id.btnRecolteOui).performClick();
        act.findViewById(R.id.btnConditionSec).performClick();
        ((EditText) act.findViewById(R.id.editQuantite)).setText("2");
        act.findViewById(R.id.btnEnregistrerRecolte).performClick();
        StartSupport.attendre(act::isFinishing);

        // Finding a product photo after the save shows the capture started before recreation was
        // kept.
        assertNotNull(TestDb.bg(() -> Terrain.db().photoCarreDao().getLatestByType(Terrain.CAS_KEY,
                Terrain.ID_CHAMP, Terrain.ID_PARCELLE, 1, PhotoCarre.TYPE_PRODUIT_RECOLTE)));
    }
}
