/*
 * Drives the Ménages tab end to end on the imported sample. One test creates a manual household
 * through CreerMenageActivity, edits it from the row menu, then deletes it. The other checks that
 * a manual household with field work refuses both edit and delete. manuel() reads the database
 * directly to verify each step. attendre polls, because the list and the spinners fill
 * asynchronously. Each test imports afresh in setUp and closes the database in tearDown.
 */
package com.telbera.mapus_eaa.ui.menages;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.TestUi.dialogue;
import static com.telbera.mapus_eaa.ui.TestUi.ligne;
import static com.telbera.mapus_eaa.ui.TestUi.menu;
import static com.telbera.mapus_eaa.ui.TestUi.textes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.ui.TestUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A manual household is created, edited and deleted; one with field work can be neither. */
@RunWith(RobolectricTestRunner.class)
public class MenageManuelTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        // importerSample gives the sample's imported households, from which the form also takes
        // its zones and enquêteur.
        db = TestUi.importerSample(ctx);
    }

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
    }

    @Test
    public void creerModifierSupprimer() throws Exception {
        AppCompatActivity onglet = TestUi.ouvrirMenages();
        RecyclerView rv = onglet.findViewById(R.id.recyclerView);
        onglet.findViewById(R.id.fabAjouterMenage).performClick();
        // The form is the activity the FAB click started.
        CreerMenageActivity form = (CreerMenageActivity) StartSupport.suivante(onglet);
        ((TextView) form.findViewById(R.id.etChefMenage)).setText("Bamba Awa");
        // district → localité: each level offers the imported zone once its parent is chosen
        for (int id : new int[]{R.id.spinnerDistrict, R.id.spinnerRegion, R.id.spinnerDepartement,
                R.id.spinnerSousPrefecture, R.id.spinnerLocalite}) {
            // Levels are filled in order: selecting one fills the next, so each spinner is awaited
            // before selecting.
            Spinner sp = form.findViewById(id);
            // Two entries: position 1 is the single imported zone at this level.
            attendre(() -> sp.getCount() == 2);
            sp.setSelection(1);
        }
        form.findViewById(R.id.btnEnregistrerMenage).performClick();
        // The form finishing shows the save went through.
        attendre(form::isFinishing);
        Menage m = manuel();
        assertTrue(m.cas_key.startsWith("MANUEL-"));
        // Kplessou is the sample's localité, so the chain of five selections reached it.
        assertEquals("Kplessou", m.nom_localite);
        assertEquals("Kouassi Jean", m.nom_enqueteur);      // taken from the imported households

        attendre(() -> textes(rv, R.id.tvNom).contains("Bamba Awa"));
        // no field yet: nothing to delimit, not one phantom parcel
        assertEquals("À DÉLIMITER · 0/0", ((TextView) ligne(rv, R.id.tvNom, "Bamba Awa")
                .findViewById(R.id.tvStatut)).getText().toString());
        form = modifier(onglet, "Bamba Awa");
        TextView nom = form.findViewById(R.id.etChefMenage);
        Spinner localite = form.findViewById(R.id.spinnerLocalite);
        // Waits until the edit form is loaded with the saved name and localité; changing the name
        // earlier could be overwritten by that load.
        attendre(() -> "Bamba Awa".contentEquals(nom.getText()) && "Kplessou".equals(localite.getSelectedItem()));
        nom.setText("Bamba Awa Fatou");
        form.findViewById(R.id.btnEnregistrerMenage).performClick();
        attendre(form::isFinishing);
        assertEquals("Bamba Awa Fatou", manuel().nom_chef_menage);
        // The cas_key is unchanged, so the edit updated the same row rather than adding a second
        // manual household.
        assertEquals(m.cas_key, manuel().cas_key);

        attendre(() -> textes(rv, R.id.tvNom).contains("Bamba Awa Fatou"));
        menu(ligne(rv, R.id.tvNom, "Bamba Awa Fatou").findViewById(R.id.btnMenuMenage), "Supprimer");
        // The delete is only applied after this confirmation dialog's positive button.
        AlertDialog confirmation = dialogue("Supprimer ce ménage ?");
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        attendre(() -> !textes(rv, R.id.tvNom).contains("Bamba Awa Fatou"));
        // No row with origine MANUEL remains.
        assertNull(manuel());
    }

    @Test
    public void avecTravailTerrain_niModifieNiSupprime() throws Exception {
        // Adds the manual household Traoré Ali in Lacs with field work ("Champ tracé"), which must
        // block both edit and delete.
        TestUi.menageManuel(db, "Lacs", "Champ tracé");

        AppCompatActivity onglet = TestUi.ouvrirMenages();
        RecyclerView rv = onglet.findViewById(R.id.recyclerView);
        attendre(() -> textes(rv, R.id.tvNom).contains("Traoré Ali"));
        CreerMenageActivity form = modifier(onglet, "Traoré Ali");
        // The edit form still opens but shows a refusal dialog; confirming it closes the form.
        dialogue("Modification impossible").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        attendre(form::isFinishing);

        menu(ligne(rv, R.id.tvNom, "Traoré Ali").findViewById(R.id.btnMenuMenage), "Supprimer");
        dialogue("Suppression impossible").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refused delete left the household in the database.
        assertNotNull(manuel());
    }

    /** The one manual household in the DB, or null. */
    private Menage manuel() throws Exception {
        // Scans every household and returns the first whose origine is "MANUEL", or null when none
        // has it.
        List<Menage> all = TestDb.bg(() -> db.menageDao().getAll());
        for (Menage m : all) if ("MANUEL".equals(m.origine)) return m;
        return null;
    }

    /** ⋮ Modifier on the row of nom: the form it opens. */
    private static CreerMenageActivity modifier(AppCompatActivity onglet, String nom) throws Exception {
        // Taps "Modifier" in the ⋮ menu of the row whose tvNom is nom.
        menu(ligne(onglet.findViewById(R.id.recyclerView), R.id.tvNom, nom).findViewById(R.id.btnMenuMenage), "Modifier");
        return (CreerMenageActivity) StartSupport.suivante(onglet);
    }
}
