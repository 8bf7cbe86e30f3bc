/*
 * Covers the boundary photo taken from the map. The camera is played by writing a green JPEG at
 * the output URI the app asked for and returning RESULT_OK; the app must then stamp the picture
 * and record a PhotoParcelle row with the current position. Native graphics mode makes bitmaps
 * really encode and decode, so tamponnee can detect the stamp by one light pixel in the lower-left
 * corner. A retake, chosen from a list dialog, must replace both the first file and its row.
 */
package com.telbera.mapus_eaa.ui.map;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.ui.map.MapTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.PhotoParcelle;
import com.telbera.mapus_eaa.utils.PhotoGpsStamp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapPhotoTest extends MapTest {

    /** Plays the camera: writes a plain green JPEG where the app asked, and returns RESULT_OK. */
    private static File photographier(MapActivity a) throws Exception {
        // Only the last path segment of EXTRA_OUTPUT is used: the file is written under the app's
        // external Pictures folder, the place the test expects the app to read it from.
        attendre(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult demande = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, demande.intent.getAction());
        Uri sortie = demande.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = new File(a.getExternalFilesDir(null), "Pictures/" + sortie.getLastPathSegment());
        ecrireJpeg(f);
        shadowOf(a).receiveResult(demande.intent, Activity.RESULT_OK, null);
        confirmer();
        return f;
    }

    private static void ecrireJpeg(File f) throws Exception {
        // The picture is 400 × 300 and filled with rgb(0,150,0), whose red channel is 0, so any
        // stamped pixel with high red stands out; it is saved as JPEG at quality 90.
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(0, 150, 0));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The cartouche at the bottom left is white where the camera's picture was green. */
    private static boolean tamponnee(File f) {
        Bitmap b = BitmapFactory.decodeFile(f.getPath());
        // Pixel (20,286) is 14 rows above the bottom of the 300-high picture. A red value above
        // 200 there means the stamp covered the green. A null bitmap, when the file cannot be
        // decoded yet, counts as not stamped.
        return b != null && Color.red(b.getPixel(20, 286)) > 200;
    }

    @Test
    public void photoDuPourtour_tamponneeEnregistreePuisRemplacee() throws Exception {
        // The native graphics' JNI tables are filled on first use, and filling them from one of the
        // app's threads may abort the JVM: stamp a scratch picture on the test's thread first.
        File essai = File.createTempFile("essai", ".jpg");
        ecrireJpeg(essai);
        // The scratch stamp is made before any activity opens, on the test's own thread, as the
        // comment above requires.
        PhotoGpsStamp.tamponner(essai.getPath(), 0, 0, null, "essai", null, null, null);
        AppDatabase db = preparer();
        delimiter(db);
        bg(() -> {
            Carre c = new Carre();
            c.cas_key = CAS; c.id_champ = 1; c.id_parcelle = 1; c.id_culture = 1; c.numero_carre = 1;
            c.faisable = true; c.cas_construction = "STANDARD";
            // The square's corners lie at offsets 10 and 20, and the position (10,10) given below
            // is its corner w; that position is what the photo row must record.
            c.w_latitude = c.p2_latitude = lat(10); c.p3_latitude = c.p4_latitude = lat(20);
            c.w_longitude = c.p4_longitude = lng(10); c.p2_longitude = c.p3_longitude = lng(20);
            return db.carreDao().insert(c);
        });
        MapActivity a = ouvrir(1);
        fix(10, 10, 4f);
        attendre(() -> a.findViewById(R.id.fabPhoto).getVisibility() == View.VISIBLE);

        // A carré's photo, from the details sheet, cancelled in the camera: the next one is the boundary's.
        a.findViewById(R.id.fabDetails).performClick();
        attendre(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnModifierPhotoCarre) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnModifierPhotoCarre).performClick();
        attendre(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult carre = shadowOf(a).getNextStartedActivityForResult();
        // The square's camera request is answered with RESULT_CANCELED and no data before the
        // boundary photo button is used.
        shadowOf(a).receiveResult(carre.intent, Activity.RESULT_CANCELED, null);

        a.findViewById(R.id.fabPhoto).performClick();
        File premiere = photographier(a);
        attendre(() -> tamponnee(premiere));
        PhotoParcelle ph = bg(() -> db.photoParcelleDao().getLatest(CAS, 1, 1));
        // The row must point to the file the camera wrote, carry the (10,10) position and have
        // statut_sync 0.
        assertEquals(premiere.getPath(), ph.file_path);
        assertEquals(lat(10), ph.latitude, 1e-9);
        assertEquals(lng(10), ph.longitude, 1e-9);
        assertEquals(0, ph.statut_sync);

        // Reprise : la nouvelle photo remplace l'ancienne, fichier et ligne.
        Thread.sleep(5);
        a.findViewById(R.id.fabPhoto).performClick();
        attendre(() -> dialogue() != null && dialogue().isShowing() && dialogue().getListView() != null);
        AlertDialog choix = dialogue();
        // Item 0 of the choice list is the retake the test picks; the new capture then goes
        // through the same camera round trip.
        shadowOf(choix.getListView()).performItemClick(0);
        File seconde = photographier(a);
        attendre(() -> tamponnee(seconde));
        attendre(() -> seconde.getPath().equals(bg(() -> db.photoParcelleDao().getLatest(CAS, 1, 1)).file_path));
        // Replacing the photo deletes the old file as well as updating the row's file_path.
        assertFalse(premiere.exists());
    }
}
