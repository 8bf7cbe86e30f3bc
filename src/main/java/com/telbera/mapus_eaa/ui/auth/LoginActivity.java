/*
 * Runs a four-digit PIN lock screen that either unlocks the app or sets a new PIN the first time.
 * onCreate reads the household list and the last successful sync on a background thread, then
 * fills the header on the UI thread and calls setupMode. setupMode picks a Mode from whether a PIN
 * is stored and wires the keypad. Each digit goes to pinBuffer or confirmBuffer according to mode,
 * and the fourth digit triggers a delayed validateIfReady. validateIfReady either opens
 * MainActivity, moves on to confirmation, or clears the buffers and shows an error.
 */
package com.telbera.mapus_eaa.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.SyncLog;
import com.telbera.mapus_eaa.databinding.ActivityLoginBinding;
import com.telbera.mapus_eaa.prefs.AgentIdentity;
import com.telbera.mapus_eaa.prefs.PinManager;
import com.telbera.mapus_eaa.ui.main.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends AppCompatActivity {

    /**
     * UNLOCK checks pinBuffer against the stored PIN; SETUP_PIN collects a new PIN; SETUP_CONFIRM
     * collects it again into confirmBuffer for comparison.
     */
    private enum Mode { UNLOCK, SETUP_PIN, SETUP_CONFIRM }

    /** Pause (ms) avant la vérification du PIN saisi */
    private static final long VERIFY_DELAY_MS = 450;

    private ActivityLoginBinding binding;
    private PinManager pinManager;

    /**
     * Each buffer holds at most four digits, which onDigit enforces; their lengths drive the
     * filled dots on both rows.
     */
    private final StringBuilder pinBuffer     = new StringBuilder();
    private final StringBuilder confirmBuffer = new StringBuilder();
    /**
     * Stays null until the background load finishes and setupMode runs, and the keypad gets no
     * listeners before then.
     */
    private Mode mode;

    /** Les 4 points de l'étape 1 et de l'étape 2 */
    private View[] dotsPin;
    private View[] dotsConfirm;

    /** Tous les boutons du keypad pour gérer le disabled/enabled */
    private View[] keypadButtons;

    /**
     * Bound to the main looper so the delayed validation runs on the UI thread and can touch
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pinManager = new PinManager(this);

        // Cache les 8 dots en tableaux pour un accès direct
        dotsPin     = new View[]{binding.dotPin0, binding.dotPin1, binding.dotPin2, binding.dotPin3};
        dotsConfirm = new View[]{binding.dotConfirm0, binding.dotConfirm1, binding.dotConfirm2, binding.dotConfirm3};

        keypadButtons = new View[]{
            binding.btnKey0, binding.btnKey1, binding.btnKey2, binding.btnKey3,
            binding.btnKey4, binding.btnKey5, binding.btnKey6, binding.btnKey7,
            binding.btnKey8, binding.btnKey9, binding.btnBackspace, binding.btnFingerprint
        };

        // Chargement asynchrone — accès à Room hors du Main Thread
        AppDatabase db = AppDatabase.getInstance(this);
        // Room queries run here, off the main thread; only the results are handed back through
        // runOnUiThread.
        new Thread(() -> {
            List<Menage> list = db.menageDao().getAll();
            SyncLog lastSync  = db.syncLogDao().getLastSuccess();
            runOnUiThread(() -> {
                // Uses the first household's interviewer code and name to record the agent
                // identity and fill the greeting header.
                Menage m = list.get(0);
                if (m.code_enqueteur != null) {
                    new AgentIdentity(this).save(m.code_enqueteur, m.nom_enqueteur);
                }
                binding.tvNomEnqueteur.setText(m.nom_enqueteur != null ? m.nom_enqueteur : "—");
                showLastSync(lastSync);
                setupMode();
            });
        }).start();
    }

    private void showLastSync(SyncLog log) {
        // A missing log or missing date hides the whole last-sync row instead of showing an empty
        // value.
        if (log == null || log.date_sync == null) { binding.rowLastSync.setVisibility(View.GONE); return; }
        try {
            SimpleDateFormat in  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The stored text is parsed as "yyyy-MM-dd HH:mm:ss" and shown day first without
            // seconds, so a time of 14:30:00 displays as "à 14:30". Text in any other format
            // throws ParseException and hides the row.
            Date d = in.parse(log.date_sync);
            SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy 'à' HH:mm", Locale.getDefault());
            binding.tvLastSync.setText(out.format(d));
            binding.rowLastSync.setVisibility(View.VISIBLE);
        } catch (ParseException ignored) {
            binding.rowLastSync.setVisibility(View.GONE);
        }
    }

    private void setupMode() {
        // Only an existing PIN shows the forgotten-PIN link and the fingerprint button; first-time
        // setup hides both.
        if (pinManager.hasPin()) {
            mode = Mode.UNLOCK;
            binding.tvGreeting.setText("Bon retour");
            binding.tvPinLabel.setText("Entrez votre code PIN");
            binding.tvForgotPin.setVisibility(View.VISIBLE);
            binding.tvForgotPin.setOnClickListener(v ->
                startActivity(new Intent(this, ForgotPinActivity.class)));
            setupBiometric();
        } else {
            mode = Mode.SETUP_PIN;
            binding.tvGreeting.setText("Bienvenue");
            binding.tvPinLabel.setText("Définissez votre code PIN");
            binding.tvForgotPin.setVisibility(View.GONE);
            binding.btnFingerprint.setVisibility(View.GONE);
        }
        showStepPin();
        setupKeypad();
    }

    private void setupBiometric() {
        // The fingerprint button appears only when a weak-class biometric can authenticate right
        // now, for example with sensor hardware present and a fingerprint enrolled.
        boolean available = BiometricManager.from(this)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            == BiometricManager.BIOMETRIC_SUCCESS;
        binding.btnFingerprint.setVisibility(available ? View.VISIBLE : View.GONE);
        if (available) binding.btnFingerprint.setOnClickListener(v -> showBiometricPrompt());
    }

    private void showBiometricPrompt() {
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
            .setTitle("Déverrouillage")
            .setSubtitle("Confirmez votre identité")
            .setNegativeButtonText("Utiliser le PIN")
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .build();
        // Only success is handled; tapping the "Utiliser le PIN" negative button just closes the
        // prompt and leaves the keypad in use.
        BiometricPrompt prompt = new BiometricPrompt(this,
            ContextCompat.getMainExecutor(this),
            new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    goMain();
                }
            });
        prompt.authenticate(info);
    }

    private void showStepPin() {
        binding.tvPinLabel.setVisibility(View.VISIBLE);
        binding.rowPin.setVisibility(View.VISIBLE);
        binding.tvConfirmLabel.setVisibility(View.GONE);
        binding.rowConfirm.setVisibility(View.GONE);
    }

    private void showStepConfirm() {
        binding.tvPinLabel.setVisibility(View.GONE);
        binding.rowPin.setVisibility(View.GONE);
        binding.tvConfirmLabel.setVisibility(View.VISIBLE);
        binding.rowConfirm.setVisibility(View.VISIBLE);
    }

    private void setupKeypad() {
        View.OnClickListener digit = v -> {
            // The digit comes from the button's own label, so each number button must show exactly
            // its digit.
            onDigit(((TextView) v).getText().toString());
        };
        binding.btnKey0.setOnClickListener(digit);
        binding.btnKey1.setOnClickListener(digit);
        binding.btnKey2.setOnClickListener(digit);
        binding.btnKey3.setOnClickListener(digit);
        binding.btnKey4.setOnClickListener(digit);
        binding.btnKey5.setOnClickListener(digit);
        binding.btnKey6.setOnClickListener(digit);
        binding.btnKey7.setOnClickListener(digit);
        binding.btnKey8.setOnClickListener(digit);
        binding.btnKey9.setOnClickListener(digit);
        binding.btnBackspace.setOnClickListener(v -> onBackspace());
    }

    private void onDigit(String d) {
        hideError();
        // The same keypad feeds whichever buffer the current step owns, so onBackspace uses the
        // same choice.
        StringBuilder buf = (mode == Mode.SETUP_CONFIRM) ? confirmBuffer : pinBuffer;
        if (buf.length() >= 4) return;
        buf.append(d);
        refreshDots();
        // Validation starts only on the exact transition to four digits, so it is queued once per
        // full entry.
        if (buf.length() == 4) {
            // Validation différée une fois les 4 chiffres saisis
            startVerifying();
        }
    }

    /** Désactive le clavier et affiche le spinner pendant que la vérification se passe */
    private void startVerifying() {
        setKeypadEnabled(false);
        binding.progressPin.setVisibility(View.VISIBLE);
        // The keypad stays disabled during the 450 ms pause, which keeps a fifth tap or a
        // backspace from changing the buffer before validateIfReady reads it.
        handler.postDelayed(this::validateIfReady, VERIFY_DELAY_MS);
    }

    private void setKeypadEnabled(boolean enabled) {
        for (View v : keypadButtons) v.setEnabled(enabled);
    }

    private void onBackspace() {
        hideError();
        StringBuilder buf = (mode == Mode.SETUP_CONFIRM) ? confirmBuffer : pinBuffer;
        // Backspace on an empty buffer does nothing but still refreshes the dots.
        if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
        refreshDots();
    }

    private void refreshDots() {
        setDots(dotsPin,     pinBuffer.length());
        setDots(dotsConfirm, confirmBuffer.length());
    }

    private void setDots(View[] dots, int filled) {
        for (int i = 0; i < dots.length; i++) {
            // Dots with an index below the digit count are filled, so with two digits entered,
            // dots 0 and 1 are filled and dots 2 and 3 are empty.
            dots[i].setBackgroundResource(i < filled
                ? R.drawable.pin_dot_filled
                : R.drawable.pin_dot_empty);
        }
    }

    // ----------------------------------------------------------------
    // Validation du PIN une fois les 4 chiffres saisis
    // ----------------------------------------------------------------
    private void validateIfReady() {
        // The spinner is hidden and the keypad re-enabled before any branch, so the screen is
        // interactive again after an error or a step change.
        binding.progressPin.setVisibility(View.GONE);
        setKeypadEnabled(true);

        switch (mode) {
            case UNLOCK:
                // On failure only pinBuffer is cleared, and mode stays UNLOCK so the user simply
                // retries.
                if (pinManager.verify(pinBuffer.toString())) {
                    goMain();
                } else {
                    showError("Code incorrect — réessayez");
                    resetBuffer(pinBuffer);
                }
                break;

            case SETUP_PIN:
                // pinBuffer keeps its four digits here because SETUP_CONFIRM compares against it;
                // later taps fill confirmBuffer.
                mode = Mode.SETUP_CONFIRM;
                showStepConfirm();
                break;

            case SETUP_CONFIRM:
                // Example: a setup of 1234 confirmed as 1234 stores the PIN and opens the main
                // screen. A confirmation of 1235 fails here and leads to the reset below.
                if (pinBuffer.toString().contentEquals(confirmBuffer)) {
                    pinManager.setPin(pinBuffer.toString());
                    goMain();
                } else {
                    showError("Les deux codes ne correspondent pas — recommencez");
                    // Both buffers are cleared and the flow returns to the first step, so the user
                    // must enter the new PIN and its confirmation again.
                    resetBuffer(pinBuffer);
                    resetBuffer(confirmBuffer);
                    mode = Mode.SETUP_PIN;
                    binding.tvPinLabel.setText("Définissez votre code PIN");
                    showStepPin();
                }
                break;
        }
    }

    private void resetBuffer(StringBuilder buf) {
        // Setting the length to zero empties the buffer in place, so the final fields stay valid;
        // refreshDots then clears the dots on both rows.
        buf.setLength(0);
        refreshDots();
    }

    private void showError(String msg) {
        binding.tvError.setText(msg);
        binding.tvError.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        binding.tvError.setVisibility(View.GONE);
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the lock screen, so Back from MainActivity does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending validateIfReady so it cannot run against views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
