/*
 * Tests the per-household field list opened from the Ménages tab, on the imported sample plus a
 * manually created household. setUp gives two parcels an interrupted trace; ouvrir taps a
 * household row, captures the started ChampsActivity and keeps its RecyclerView in rv for the
 * assertions. The first test adds, renames and deletes a field of the manual household and checks
 * that deleting the traced field is refused; the second checks an imported household's header, its
 * parcel badges and the intent that opens a parcel's map.
 */
package com.telbera.mapus_eaa.ui.champs;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.TestUi.dialogue;
import static com.telbera.mapus_eaa.ui.TestUi.ligne;
import static com.telbera.mapus_eaa.ui.TestUi.menu;
import static com.telbera.mapus_eaa.ui.TestUi.textes;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.ui.TestUi;
import com.telbera.mapus_eaa.ui.map.MapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import sample.SampleCsdb;

/** The fields of a household, opened from the Ménages tab. */
@RunWith(RobolectricTestRunner.class)
public class ChampsActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AppDatabase db;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        // importerSample returns the database holding the sample, which the tests then query
        // directly.
        db = TestUi.importerSample(ctx);
        // the manual household's parcel and Konan Paul's parcel 2 have an interrupted trace
        TestUi.menageManuel(db, "Lacs", "Champ tracé");
        // Run through TestDb.bg like the other database writes; the lambda returns null to fit a
        // value-returning call.
        TestDb.bg(() -> { TestUi.tracer(db, SampleCsdb.CAS_KEY_1, 2, 1); return null; });
    }

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
    }

    /** Taps the household's row in the Ménages tab and opens the screen it starts. */
    private ChampsActivity ouvrir(String nom) throws Exception {
        AppCompatActivity onglet = TestUi.ouvrirMenages();
        RecyclerView menages = onglet.findViewById(R.id.recyclerView);
        // Waiting for the row first keeps the tap from landing before the list has loaded.
        attendre(() -> textes(menages, R.id.tvNom).contains(nom));
        ligne(menages, R.id.tvNom, nom).performClick();
        // StartSupport.suivante turns the start recorded by the tab into the new screen; the cast
        // fails if another screen was started.
        ChampsActivity a = (ChampsActivity) StartSupport.suivante(onglet);
        rv = a.findViewById(R.id.recyclerView);
        return a;
    }

    @Test
    public void champsDUnMenageManuel_ajouterRenommerSupprimer_etRefus() throws Exception {
        ChampsActivity a = ouvrir("Traoré Ali");
        attendre(() -> textes(rv, R.id.tvNomChamp).equals(Arrays.asList("Champ tracé")));
        // The add button shows for the manual household, while the second test expects it gone for
        // an imported one.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fabAjouterChamp).getVisibility());

        a.findViewById(R.id.fabAjouterChamp).performClick();
        enregistrer("Ajouter un champ", "Champ du bas-fond");
        attendre(() -> textes(rv, R.id.tvNomChamp).equals(Arrays.asList("Champ tracé", "Champ du bas-fond")));
        // A freshly added field reports NON APPLICABLE as its progression.
        assertEquals("NON APPLICABLE", ((TextView) ligne(rv, R.id.tvNomChamp, "Champ du bas-fond")
                .findViewById(R.id.tvProgression)).getText().toString());

        menu(ligne(rv, R.id.tvNomChamp, "Champ du bas-fond").findViewById(R.id.btnMenuChamp), "Modifier");
        enregistrer("Modifier le champ", "Champ du plateau");
        attendre(() -> textes(rv, R.id.tvNomChamp).contains("Champ du plateau"));
        // The renamed field is the household's second, so it is read back under MANUEL-1 with id
        // 2.
        assertEquals("Champ du plateau", TestDb.bg(() -> db.champDao().getByCasKeyAndIdChamp("MANUEL-1", 2)).nom_champ);

        menu(ligne(rv, R.id.tvNomChamp, "Champ du plateau").findViewById(R.id.btnMenuChamp), "Supprimer");
        dialogue("Supprimer ce champ ?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        attendre(() -> textes(rv, R.id.tvNomChamp).equals(Arrays.asList("Champ tracé")));

        menu(ligne(rv, R.id.tvNomChamp, "Champ tracé").findViewById(R.id.btnMenuChamp), "Supprimer");
        // Deleting the field that carries a trace is refused: the dialog is acknowledged and the
        // household still holds exactly one field.
        dialogue("Suppression impossible").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, (int) TestDb.bg(() -> db.champDao().getByMenage("MANUEL-1").size()));
    }

    @Test
    public void menageImporte_badgeDuTraceInterrompu_etParcelleOuvreLaCarte() throws Exception {
        ChampsActivity a = ouvrir("Konan Paul");
        attendre(() -> textes(rv, R.id.tvNomChamp).equals(Arrays.asList("Champ nord")));
        // An imported household gets no add button.
        assertEquals(View.GONE, a.findViewById(R.id.fabAjouterChamp).getVisibility());
        assertEquals("Konan Paul", ((TextView) a.findViewById(R.id.tvNomChefMenageChamps)).getText().toString());

        // Tapping the header expands the field; the wait then requires one field row whose parcel
        // container holds four rows.
        ligne(rv, R.id.tvNomChamp, "Champ nord").findViewById(R.id.headerChamp).performClick();
        attendre(() -> textes(rv, R.id.tvNomChamp).size() == 1
                && ((ViewGroup) rv.getChildAt(0).findViewById(R.id.llParcelles)).getChildCount() == 4);
        ViewGroup parcelles = rv.getChildAt(0).findViewById(R.id.llParcelles);
        View p1 = ligne(parcelles, R.id.tvNomParcelle, "Parcelle 1");
        View p2 = ligne(parcelles, R.id.tvNomParcelle, "Parcelle 2");
        // Only parcel 2, given an interrupted trace in setUp, shows the trace badge.
        assertEquals(View.GONE, p1.findViewById(R.id.tvBadgeTraceParcelle).getVisibility());
        assertEquals(View.VISIBLE, p2.findViewById(R.id.tvBadgeTraceParcelle).getVisibility());

        p2.performClick();
        // The tap must record a start of MapActivity carrying the parcel keys, the field name as
        // nom_benef and CHOOSE as trace mode; the extra keys are written literally here, so they
        // must match the strings the screen uses.
        Intent carte = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), carte.getComponent().getClassName());
        assertEquals(SampleCsdb.CAS_KEY_1, carte.getStringExtra("cas_key"));
        assertEquals(Arrays.asList(1, 2), Arrays.asList(carte.getIntExtra("id_champ", 0), carte.getIntExtra("id_parcelle", 0)));
        assertEquals("Champ nord", carte.getStringExtra("nom_benef"));
        assertEquals("CHOOSE", carte.getStringExtra("trace_mode"));
    }

    /** Types nom in the field dialog titled titre and taps Enregistrer. */
    private static void enregistrer(String titre, String nom) throws Exception {
        // dialogue looks the open dialog up by its title, and the name is typed into its
        // field-name input before confirming.
        AlertDialog d = dialogue(titre);
        ((TextView) d.findViewById(R.id.etNomChamp)).setText(nom);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
