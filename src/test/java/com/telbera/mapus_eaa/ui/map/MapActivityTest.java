/*
 * Drives MapActivity across the parcels of a field. In the first test the breadcrumb and parcel
 * chips follow the opened parcel, the next button moves to parcel 2, a manual household adds a
 * parcel through a name-and-crop form, and switching parcels is blocked while a trace runs. The
 * second test adds an empty field in ChampsActivity; tapping its header opens MapActivity straight
 * on the add form. There, cancelling finishes the activity, an empty name is refused, and a saved
 * trace later shows up in the field list as measured area.
 */
package com.telbera.mapus_eaa.ui.map;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.map.MapTest.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.prefs.ManualMenageManager;
import com.telbera.mapus_eaa.ui.TestUi;
import com.telbera.mapus_eaa.ui.champs.ChampsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends MapTest {

    /**
     * Reads the parcel the current fragment received as its "parcelle" argument; this is how the
     * tests see which parcel the activity has switched to.
     */
    private static Parcelle parcelle(MapActivity a) {
        return fragment(a).getArguments().getParcelable("parcelle");
    }

    /** The household of preparer() made manual, with manual households on. */
    private static AppDatabase menageManuel() throws Exception {
        AppDatabase db = preparer();
        // Every database call in these tests goes through bg; here the household row is read,
        // given origine MANUEL and written back.
        bg(() -> {
            Menage m = db.menageDao().getByCasKey(CAS);
            m.origine = "MANUEL";
            db.menageDao().update(m);
            return null;
        });
        // Both the MANUEL origin and the enabled manager are in place before any activity opens,
        // which is the setup under which the tests use the add-parcel button.
        new ManualMenageManager(RuntimeEnvironment.getApplication()).setEnabled(true);
        return db;
    }

    /** Waits for the add-parcel form shown after precedent, and returns it. */
    private static AlertDialog formulaire(Object precedent) {
        // A dialog counts only if it differs from precedent and is showing. Passing the refused
        // form waits for the fresh form that replaces it, and null accepts any showing
        // AlertDialog.
        attendre(() -> ShadowDialog.getLatestDialog() != precedent && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void remplir(AlertDialog form, String nom, String culture) {
        ((TextView) form.findViewById(R.id.etNomParcelle)).setText(nom);
        ((TextView) form.findViewById(R.id.etCultureParcelle)).setText(culture);
    }

    @Test
    public void parcellesDuChamp_suivanteAjoutEtVerrouPendantLeTrace() throws Exception {
        AppDatabase db = menageManuel();

        MapActivity a = ouvrir(1);
        TextView filAriane = a.findViewById(R.id.tvBreadcrumb);
        ChipGroup puces = a.findViewById(R.id.chipGroupParcelles);
        // The breadcrumb joins household, field and parcel with ›, and the two chips show that
        // field 1 holds two parcels in the prepared data.
        attendre(() -> filAriane.getText().toString().equals("Kouassi Yao › Champ Nord › Parcelle A"));
        assertEquals(2, puces.getChildCount());

        a.findViewById(R.id.btnNextParcelle).performClick();
        // The next button moves from parcel 1 to parcel 2, and the breadcrumb follows.
        attendre(() -> parcelle(a).id_parcelle == 2);
        assertEquals("Kouassi Yao › Champ Nord › Parcelle B", filAriane.getText().toString());

        // Ajouter une parcelle (ménage manuel) : nom et culture, puis elle s'ouvre.
        a.findViewById(R.id.btnAjouterParcelle).performClick();
        remplir(dialogue(), "Bas-fond", "Riz");
        confirmer();
        // The added parcel gets id 3, after the two existing ones, and opens at once. Its crop is
        // stored under field 1, parcel 3, and read back as the concatenated culture string.
        attendre(() -> parcelle(a).id_parcelle == 3);
        assertEquals("Bas-fond", parcelle(a).nom_parcelle);
        assertEquals("Riz", bg(() -> db.cultureDao().getCulturesConcat(CAS, 1, 3)));
        assertEquals(3, puces.getChildCount());

        // Pendant un tracé, on ne change pas de parcelle.
        fix(0, 0, 3f);
        clic(a, R.id.btnStart);
        assertFalse(puces.getChildAt(0).isEnabled());
        clic(a, R.id.btnPrevParcelle);
        assertEquals(3, parcelle(a).id_parcelle);
    }

    @Test
    public void champSansParcelle_lEnTeteOuvreLAjout_puisTraceEtSecondeParcelle() throws Exception {
        AppDatabase db = menageManuel();
        // ChampsActivity is built for the prepared household's cas_key, and the field added
        // through its dialog is the one later queried as field 2.
        ActivityController<ChampsActivity> champs = Robolectric.buildActivity(ChampsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChampsActivity.class).putExtra("cas_key", CAS)).setup();
        RecyclerView rv = champs.get().findViewById(R.id.recyclerView);
        champs.get().findViewById(R.id.fabAjouterChamp).performClick();
        android.app.AlertDialog champ = TestUi.dialogue("Ajouter un champ");
        ((TextView) champ.findViewById(R.id.etNomChamp)).setText("Champ du puits");
        champ.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        attendre(() -> TestUi.textes(rv, R.id.tvNomChamp).contains("Champ du puits"));
        View enTete = TestUi.ligne(rv, R.id.tvNomChamp, "Champ du puits").findViewById(R.id.headerChamp);

        // Annuler le formulaire ramène aux champs, sans rien créer.
        enTete.performClick();
        // suivante returns the MapActivity started by the header tap; the negative button of its
        // form finishes it without creating a parcel.
        MapActivity annulee = (MapActivity) StartSupport.suivante(champs.get());
        cliquer(formulaire(null), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(annulee.isFinishing());

        // The cancelled dialog is kept so that formulaire, on the second opening, waits for a new
        // form and not this one.
        Object annule = ShadowDialog.getLatestDialog();
        enTete.performClick();
        MapActivity a = (MapActivity) StartSupport.suivante(champs.get());
        AlertDialog form = formulaire(annule);
        cliquer(form, DialogInterface.BUTTON_POSITIVE); // nom vide : refusé, le formulaire revient
        assertEquals("Nom requis", ShadowToast.getTextOfLatestToast());
        // A refused submission shows a new form, so the wait is for a dialog other than form
        // before filling it in.
        form = formulaire(form);
        remplir(form, "Parcelle 1", "Maïs");
        cliquer(form, DialogInterface.BUTTON_POSITIVE);
        attendre(() -> fragment(a) instanceof MapNewFragment && fragment(a).getView() != null);
        assertEquals("Parcelle 1", parcelle(a).nom_parcelle);

        // The trace runs (0,0) → (0,30) → (30,30) and closes at (1,1): a right triangle with
        // 30-unit legs, 30 × 30 / 2 = 450, which matches the 450 ± 20 m² asserted below. The five
        // markers are the four positions plus the closing point.
        fix(0, 0, 3f);
        clic(a, R.id.btnStart);
        fix(0, 30, 3f);
        fix(30, 30, 3f);
        fix(1, 1, 3f);
        cloreEtEnregistrer(a);
        attendre(() -> bg(() -> db.parcelleDao().getByCasKeyChampParcelle(CAS, 2, 1)).statut_delimitation == 1);
        assertEquals(450, bg(() -> db.parcelleDao().getByCasKeyChampParcelle(CAS, 2, 1)).superficie_gps, 20);
        assertEquals(5, (int) bg(() -> db.parcelleMarkerDao().countByParcelle(CAS, 2, 1)));

        attendre(() -> fragment(a) instanceof MapEditFragment);
        clic(a, R.id.btnAjouterParcelle);
        // The second parcel is saved with an empty crop, which the form accepts, unlike an empty
        // name.
        remplir(dialogue(), "Parcelle 2", "");
        confirmer();
        ChipGroup puces = a.findViewById(R.id.chipGroupParcelles);
        attendre(() -> puces.getChildCount() == 2);

        a.finish();
        // The pause/resume cycle is how the test makes the field list show the saved area after
        // MapActivity is finished.
        champs.pause().resume();
        attendre(() -> TestUi.textes(rv, R.id.tvSuperficie).contains("450 m² mesurés"));
        TestUi.ligne(rv, R.id.tvNomChamp, "Champ du puits").findViewById(R.id.headerChamp).performClick();
        // After the header is expanded, the list holds two field rows and the parcel container
        // four children; the lookups below then find both parcels by name.
        attendre(() -> TestUi.textes(rv, R.id.tvNomChamp).size() == 2 && ((ViewGroup) TestUi.ligne(rv, R.id.tvNomChamp,
                "Champ du puits").findViewById(R.id.llParcelles)).getChildCount() == 4);
        ViewGroup parcelles = TestUi.ligne(rv, R.id.tvNomChamp, "Champ du puits").findViewById(R.id.llParcelles);
        TestUi.ligne(parcelles, R.id.tvNomParcelle, "Parcelle 1");
        TestUi.ligne(parcelles, R.id.tvNomParcelle, "Parcelle 2");
    }
}
