package com.telbera.mapus_eaa.ui.map;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.map.MapTest.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.ChipGroup;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.prefs.ManualMenageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends MapTest {

    private static Parcelle parcelle(MapActivity a) {
        return fragment(a).getArguments().getParcelable("parcelle");
    }

    @Test
    public void parcellesDuChamp_suivanteAjoutEtVerrouPendantLeTrace() throws Exception {
        AppDatabase db = preparer();
        bg(() -> {
            Menage m = db.menageDao().getByCasKey(CAS);
            m.origine = "MANUEL";
            db.menageDao().update(m);
            return null;
        });
        new ManualMenageManager(RuntimeEnvironment.getApplication()).setEnabled(true);

        MapActivity a = ouvrir(1);
        TextView filAriane = a.findViewById(R.id.tvBreadcrumb);
        ChipGroup puces = a.findViewById(R.id.chipGroupParcelles);
        attendre(() -> filAriane.getText().toString().equals("Kouassi Yao › Champ Nord › Parcelle A"));
        assertEquals(2, puces.getChildCount());

        a.findViewById(R.id.btnNextParcelle).performClick();
        attendre(() -> parcelle(a).id_parcelle == 2);
        assertEquals("Kouassi Yao › Champ Nord › Parcelle B", filAriane.getText().toString());

        // Ajouter une parcelle (ménage manuel) : nom et culture, puis elle s'ouvre.
        a.findViewById(R.id.btnAjouterParcelle).performClick();
        AlertDialog form = dialogue();
        ((TextView) form.findViewById(R.id.etNomParcelle)).setText("Bas-fond");
        ((TextView) form.findViewById(R.id.etCultureParcelle)).setText("Riz");
        confirmer();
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
}
