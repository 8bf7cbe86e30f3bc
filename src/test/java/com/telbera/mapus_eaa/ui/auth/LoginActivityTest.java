/*
 * Tests LoginActivity's three ways in over the imported sample. With no stored PIN, the PIN is set
 * on a keypad and must be typed twice, and a mismatch sends the user back to the first entry. With
 * a stored PIN, a wrong code is refused and the right one accepted. When the biometric shadow
 * reports support, the fingerprint button followed by a successful prompt session opens
 * MainActivity. setUp imports the sample before each test, and tearDown resets the database.
 */
package com.telbera.mapus_eaa.ui.auth;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.StartSupport.taper;
import static com.telbera.mapus_eaa.StartSupport.taperPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.prefs.PinManager;
import com.telbera.mapus_eaa.ui.main.MainActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** The PIN is set and confirmed, then unlocks; a wrong PIN is refused; biometrics unlock. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After public void tearDown() throws Exception { TestDb.reset(); }

    @Before public void setUp() throws Exception {
        StartSupport.importerEchantillon(ctx);
    }

    /**
     * The enumerator's name from the sample arrives after setup, so each test waits for it and
     * only starts tapping once the screen has its data.
     */
    private LoginActivity ouvrir() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView nom = a.findViewById(R.id.tvNomEnqueteur);
        attendre(() -> nom.getText().toString().equals("Kouassi Jean"));
        return a;
    }

    /**
     * Package-private so ForgotPinActivityTest can reuse it. The peek only waits without consuming
     * the intent, and getNextStartedActivity then takes it for the class-name check.
     */
    static void ouvreLAccueil(Activity a) {
        attendre(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns null while the error view is hidden, so an assertion on the message fails if the
     * text is set but never shown.
     */
    private static String erreur(Activity a) {
        TextView tv = a.findViewById(R.id.tvError);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    @Test public void premiereConnexion_definitEtConfirmeLePin_unEcartFaitRecommencer() {
        LoginActivity a = ouvrir();
        assertEquals("Définissez votre code PIN", ((TextView) a.findViewById(R.id.tvPinLabel)).getText().toString());

        taperPin(a, "btnKey", "1234");
        // After the first four digits, the screen moves to the confirmation row instead of saving.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rowConfirm).getVisibility());
        // 1235 differs from 1234 in the last digit only; that mismatch must reset the flow to the
        // PIN row with the error message.
        taperPin(a, "btnKey", "1235");
        assertEquals("Les deux codes ne correspondent pas — recommencez", erreur(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rowPin).getVisibility());

        // After a mismatch, both the entry and its confirmation have to be typed again from the
        // start.
        taperPin(a, "btnKey", "1234");
        taperPin(a, "btnKey", "1234");
        ouvreLAccueil(a);
        assertTrue(new PinManager(ctx).verify("1234"));
    }

    @Test public void connexionSuivante_unPinFauxEstRefuse_leBonOuvre() {
        new PinManager(ctx).setPin("1234");
        LoginActivity a = ouvrir();

        // A wrong code shows the error and starts no activity; peek is used so nothing is
        // consumed.
        taperPin(a, "btnKey", "0000");
        assertEquals("Code incorrect — réessayez", erreur(a));
        assertEquals(null, shadowOf(a).peekNextStartedActivity());

        taperPin(a, "btnKey", "1234");
        ouvreLAccueil(a);
    }

    @Test public void biometrie_leBoutonEmpreinteOuvreLAccueil() {
        new PinManager(ctx).setPin("1234");
        // The shadow is set to report biometrics available before ouvrir, so the activity already
        // sees that when it is set up and shows the fingerprint button.
        ShadowBiometricManager bm = Shadow.extract(ctx.getSystemService(BiometricManager.class));
        bm.setCanAuthenticate(true);
        LoginActivity a = ouvrir();

        View empreinte = a.findViewById(R.id.btnFingerprint);
        assertEquals(View.VISIBLE, empreinte.getVisibility());
        taper(a, R.id.btnFingerprint);
        // Completes the prompt session started by the tap with a successful result, which must
        // lead to the main screen.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ouvreLAccueil(a);
    }
}
