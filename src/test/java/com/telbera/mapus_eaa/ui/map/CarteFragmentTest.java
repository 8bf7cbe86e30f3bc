/*
 * Checks the overview map screen once a parcel of the prepared household is delimited. The legend
 * must report one delimited parcel, and the last marker on the map must sit at lat(15). Tapping
 * that marker and confirming must start MapActivity showing MapEditFragment.
 */
package com.telbera.mapus_eaa.ui.map;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.map.MapTest.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.ui.TestUi;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.ui.carte.CarteFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarteFragmentTest extends MapTest {

    @Test
    public void vueDEnsemble_montreLaParcelleDelimiteeEtLOuvre() throws Exception {
        AppDatabase db = preparer();
        delimiter(db);
        AppCompatActivity hote = TestUi.heberger(new CarteFragment());

        TextView legende = hote.findViewById(R.id.tvLegendeCarte);
        // The legend is polled until it starts with the one-parcel count, so the map's contents
        // are only read after that text appears.
        attendre(() -> legende.getText().toString().startsWith("1 parcelle(s) délimitée(s)"));
        MapView carte = hote.findViewById(R.id.mapViewOverview);
        Marker pin = null;
        // The loop keeps the last Marker among the overlays as the parcel's pin; if no marker was
        // added, pin stays null and the next line throws.
        for (Overlay o : carte.getOverlays()) if (o instanceof Marker) pin = (Marker) o;
        assertEquals(lat(15), pin.getPosition().getLatitude(), 1e-6);

        // Toucher le repère : la fiche s'ouvre, « Ouvrir » lance l'écran carte de la parcelle.
        Field ecouteur = Marker.class.getDeclaredField("mOnMarkerClickListener");
        ecouteur.setAccessible(true);
        ((Marker.OnMarkerClickListener) ecouteur.get(pin)).onMarkerClick(pin, carte);
        confirmer();
        MapActivity a = (MapActivity) StartSupport.suivante(hote);
        attendre(() -> fragment(a) instanceof MapEditFragment);
    }
}
