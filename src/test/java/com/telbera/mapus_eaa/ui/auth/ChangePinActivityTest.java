package com.telbera.mapus_eaa.ui.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.prefs.PinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePinActivityTest {

    private static final int[] TOUCHES = {R.id.btnPcKey0, R.id.btnPcKey1, R.id.btnPcKey2,
            R.id.btnPcKey3, R.id.btnPcKey4, R.id.btnPcKey5, R.id.btnPcKey6, R.id.btnPcKey7,
            R.id.btnPcKey8, R.id.btnPcKey9};

    private static void taper(Activity a, String pin) {
        for (char c : pin.toCharArray()) a.findViewById(TOUCHES[c - '0']).performClick();
    }

    @Test
    public void ancienPuisNouveauEtConfirmation_leNouveauDeverrouille() {
        PinManager pins = new PinManager(RuntimeEnvironment.getApplication());
        pins.setPin("1234");

        Activity a = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        taper(a, "1234");
        taper(a, "5678");
        taper(a, "5678");

        assertTrue(pins.verify("5678"));
        assertFalse(pins.verify("1234"));
        assertTrue(a.isFinishing());
    }
}
