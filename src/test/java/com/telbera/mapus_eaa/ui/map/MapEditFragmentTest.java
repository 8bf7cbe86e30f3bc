/*
 * Exercises the edit screen of a parcel that is already delimited: its summary card, the details
 * bottom sheet, editing a square's plant count and date, and remeasuring. One Carre row is
 * inserted for square 1, so the sheet lists it as counted and square 2 as not placed. Remeasuring
 * must clear the stored markers and squares, reset statut_delimitation to 0 and return to
 * MapNewFragment. texte reads a TextView's text under a given root view.
 */
package com.telbera.mapus_eaa.ui.map;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.map.MapTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Carre;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapEditFragmentTest extends MapTest {

    private static String texte(View racine, int id) {
        return ((TextView) racine.findViewById(id)).getText().toString();
    }

    @Test
    public void contourMesuresFicheComptageEtRemesure() throws Exception {
        AppDatabase db = preparer();
        delimiter(db);
        bg(() -> {
            Carre c = new Carre();
            // The square's corners span offsets 10 to 15, a 5 × 5 square that matches
            // superficie_m2 25.0. nb_pieds_culture 10 is the count the sheet shows before editing.
            c.cas_key = CAS; c.id_champ = 1; c.id_parcelle = 1; c.id_culture = 1; c.numero_carre = 1;
            c.faisable = true; c.cas_construction = "STANDARD"; c.superficie_m2 = 25.0;
            c.nb_pieds_culture = 10; c.date_pose = "2026-01-06";
            c.w_latitude = lat(10); c.w_longitude = lng(10); c.p2_latitude = lat(10); c.p2_longitude = lng(15);
            c.p3_latitude = lat(15); c.p3_longitude = lng(15); c.p4_latitude = lat(15); c.p4_longitude = lng(10);
            db.carreDao().insert(c);
            return null;
        });

        MapActivity a = ouvrir(1);
        assertTrue(fragment(a) instanceof MapEditFragment);
        attendre(() -> a.findViewById(R.id.cardResumeParcelle).getVisibility() == View.VISIBLE);
        // The delimited boundary gives a 120 m perimeter. The regex accepts any area from 890 to
        // 909 m², so rounding of an area near 900 does not break the test.
        assertEquals("120 m", texte(a.findViewById(R.id.cardResumeParcelle), R.id.tvResumePerimetre));
        assertTrue(texte(a.findViewById(R.id.cardResumeParcelle), R.id.tvResumeSuperficie).matches("(89\\d|90\\d) m²"));

        // Fiche : ménage, parcelle, carrés.
        a.findViewById(R.id.fabDetails).performClick();
        attendre(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // getRootView climbs from a known field to the whole sheet, so the later lookups can reach
        // household, parcel and square views.
        View fiche = ShadowDialog.getLatestDialog().findViewById(R.id.txtMenageName).getRootView();
        assertEquals("Kouassi Yao", texte(fiche, R.id.txtMenageName));
        assertEquals("Champ Nord — Parcelle A", texte(fiche, R.id.idParcelle));
        assertEquals("Maïs", texte(fiche, R.id.cultureParcelle));
        LinearLayout carres = fiche.findViewById(R.id.containerCarresRendement);
        assertEquals("Carré 1", texte(carres.getChildAt(0), R.id.tvCarreTitre));
        assertEquals("10", texte(carres.getChildAt(0), R.id.tvCarrePiedsComptes));
        // Square 2 has no Carre row, and its entry is a plain TextView rather than a square row.
        assertEquals("Carré 2 — non posé", ((TextView) carres.getChildAt(1)).getText().toString());

        // Modifier le comptage : +2 pieds et la date du jour.
        carres.getChildAt(0).findViewById(R.id.tvCarreModifierComptage).performClick();
        AlertDialog comptage = dialogue();
        // Two taps on plus raise the count from 10 to 12, which is checked in the database below.
        comptage.findViewById(R.id.btnPlusModifier).performClick();
        comptage.findViewById(R.id.btnPlusModifier).performClick();
        comptage.findViewById(R.id.tvDateModifier).performClick();
        // The date picker is accepted unchanged, so it holds today's date. Idling the main looper
        // lets its callback update the count dialog before that dialog is confirmed.
        DatePickerDialog calendrier = (DatePickerDialog) ShadowDialog.getLatestDialog();
        calendrier.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        cliquer(comptage, DialogInterface.BUTTON_POSITIVE);
        // The expected date is built as dd/MM/yyyy in the French locale, the form the test
        // requires date_recolte_probable to have.
        String aujourdhui = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(new Date());
        attendre(() -> {
            Carre c = bg(() -> db.carreDao().getAllByParcelle(CAS, 1, 1)).get(0);
            return c.nb_pieds_culture == 12 && aujourdhui.equals(c.date_recolte_probable);
        });

        // Remesurer : contour et carrés effacés, retour au nouveau tracé.
        a.findViewById(R.id.btnReprendre).performClick();
        // Right after the tap the count dialog may still be the latest one, so the wait is for a
        // different AlertDialog that is showing.
        attendre(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != comptage && ShadowDialog.getLatestDialog().isShowing());
        confirmer();
        attendre(() -> fragment(a) instanceof MapNewFragment);
        assertEquals(0, (int) bg(() -> db.parcelleMarkerDao().countByParcelle(CAS, 1, 1)));
        assertFalse(bg(() -> db.carreDao().hasAnyCarre(CAS, 1, 1)));
        assertEquals(0, bg(() -> db.parcelleDao().getByCasKeyChampParcelle(CAS, 1, 1)).statut_delimitation);
    }
}
