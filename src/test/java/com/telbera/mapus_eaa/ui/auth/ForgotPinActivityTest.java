/*
 * Drives the forgotten-PIN path end to end over the imported sample. A stored PIN of 1234 makes
 * the login screen show its forgot link, which opens ForgotPinActivity. A wrong answer shows an
 * error and keeps the question, while the right one reveals a keypad where the new PIN is typed
 * twice. A fresh LoginActivity then has to accept the new PIN. StartSupport's helpers poll the
 * asynchronous UI and tap views, and LoginActivityTest.ouvreLAccueil confirms that MainActivity
 * was started.
 */
package com.telbera.mapus_eaa.ui.auth;

import static com.telbera.mapus_eaa.StartSupport.attendre;
import static com.telbera.mapus_eaa.StartSupport.taper;
import static com.telbera.mapus_eaa.StartSupport.taperPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.prefs.PinManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The enumerator's code (101 in the sample) leads to a new PIN, which then unlocks. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPinActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test, so the next test starts from TestDb's reset state rather than from
     * this test's import and stored PIN.
     */
    @After public void tearDown() throws Exception { TestDb.reset(); }

    /**
     * The assertions after each call do not wait, so this test relies on the answer check updating
     * the views during the tap itself.
     */
    private static void repondre(Activity a, String reponse) {
        ((EditText) a.findViewById(R.id.etAnswer)).setText(reponse);
        taper(a, R.id.btnValidateAnswer);
    }

    @Test public void codeEnqueteur_nouveauPin_quiDeverrouilleEnsuite() throws Exception {
        StartSupport.importerEchantillon(ctx);
        new PinManager(ctx).setPin("1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link only becomes visible after setup, so the test polls for it before tapping, or
        // the tap could land on a hidden view.
        attendre(() -> login.findViewById(R.id.tvForgotPin).getVisibility() == View.VISIBLE);
        taper(login, R.id.tvForgotPin);
        Activity a = StartSupport.suivante(login);
        assertEquals(ForgotPinActivity.class, a.getClass());

        // A wrong answer has to leave the question section showing, so the user can try again on
        // the same screen.
        repondre(a, "999");
        TextView erreur = a.findViewById(R.id.tvErrorForgot);
        assertEquals(View.VISIBLE, erreur.getVisibility());
        assertEquals("Réponse incorrecte", erreur.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sectionQuestion).getVisibility());

        // Only the right answer brings up the keypad; the second entry of the same four digits
        // confirms the first.
        repondre(a, "101");
        assertEquals(View.VISIBLE, a.findViewById(R.id.gridKeypadForgot).getVisibility());
        taperPin(a, "btnFgKey", "5678");
        taperPin(a, "btnFgKey", "5678");
        LoginActivityTest.ouvreLAccueil(a);
        // The old PIN no longer verifies, which shows the new one replaced it instead of being
        // stored alongside it.
        assertFalse(new PinManager(ctx).verify("1234"));

        // A new activity instance shows the new PIN outlives the screen that set it.
        LoginActivity relance = Robolectric.buildActivity(LoginActivity.class).setup().get();
        attendre(() -> relance.findViewById(R.id.tvForgotPin).getVisibility() == View.VISIBLE);
        taperPin(relance, "btnKey", "5678");
        LoginActivityTest.ouvreLAccueil(relance);
    }
}
