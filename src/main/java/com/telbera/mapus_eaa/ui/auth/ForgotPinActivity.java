/*
 * Resets a forgotten PIN in three steps numbered by etape. Step 0 shows a text question, and
 * validerReponse moves to step 1 when the answer matches the stored code. Steps 1 and 2 show the
 * shared ClavierPin, which calls surPin with each 4-digit entry. afficherEtape is the single place
 * that switches steps: it updates the indicator dots, the visible sections and the titles, hides
 * the error and empties the keypad. Once the two entries match, the PIN is saved and the main
 * screen replaces the task.
 */
package com.telbera.mapus_eaa.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.databinding.ActivityForgotPinBinding;
import com.telbera.mapus_eaa.prefs.AgentIdentity;
import com.telbera.mapus_eaa.prefs.PinManager;
import com.telbera.mapus_eaa.ui.main.MainActivity;

/**
 * PIN oublié, en 3 étapes : 0 = question (le code enquêteur, seule identité que l'app connaît,
 * enregistrée par LoginActivity), 1 = nouveau PIN, 2 = confirmation ; puis l'écran principal.
 */
public class ForgotPinActivity extends AppCompatActivity {

    private ActivityForgotPinBinding binding;
    private AgentIdentity identity;

    /**
     * Takes only the values 0, 1 and 2, which are set by afficherEtape.
     */
    private int etape;
    private ClavierPin clavier;
    private String nouveauPin;

    /**
     * One dot per step, lit up to and including the current step.
     */
    private View[] dotsEtape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        identity = new AgentIdentity(this);
        dotsEtape = new View[]{binding.dotEtapeFg0, binding.dotEtapeFg1, binding.dotEtapeFg2};

        // With an empty name, the greeting set in the layout stays as it is.
        if (!identity.nom().isEmpty()) binding.tvGreetingForgot.setText("Bonjour " + identity.nom());
        binding.btnAnnulerForgot.setOnClickListener(v -> finish());
        binding.btnValidateAnswer.setOnClickListener(v -> validerReponse());

        clavier = new ClavierPin(new TextView[]{
                binding.btnFgKey0, binding.btnFgKey1, binding.btnFgKey2, binding.btnFgKey3,
                binding.btnFgKey4, binding.btnFgKey5, binding.btnFgKey6, binding.btnFgKey7,
                binding.btnFgKey8, binding.btnFgKey9},
                binding.btnFgBackspace,
                new View[]{binding.dotFg0, binding.dotFg1, binding.dotFg2, binding.dotFg3},
                binding.tvErrorForgot, this::surPin);

        afficherEtape(0);
    }

    private void validerReponse() {
        // Spaces around the answer are trimmed. For example, if code() gives 42, typing " 42 "
        // still matches.
        String reponse = binding.etAnswer.getText().toString().trim();
        if (reponse.equals(String.valueOf(identity.code()))) {
            afficherEtape(1);
        } else {
            showError("Réponse incorrecte");
        }
    }

    private void afficherEtape(int e) {
        etape = e;
        // afficherEtape hides the error, so a message must be shown after the call, not before.
        binding.tvErrorForgot.setVisibility(View.GONE);
        for (int i = 0; i < dotsEtape.length; i++) {
            // For example, with e = 1, dots 0 and 1 turn white and dot 2 stays green_mid.
            dotsEtape[i].setBackgroundResource(i <= e ? R.color.white : R.color.green_mid);
        }
        boolean question = e == 0;
        binding.sectionQuestion.setVisibility(question ? View.VISIBLE : View.GONE);
        binding.rowForgot.setVisibility(question ? View.GONE : View.VISIBLE);
        // At step 0 the keypad is hidden, so only steps 1 and 2 can reach surPin.
        binding.gridKeypadForgot.setVisibility(question ? View.GONE : View.VISIBLE);
        if (question) {
            binding.tvStepTitleForgot.setText("Question de sécurité");
            binding.tvStepSubtitleForgot.setText("Quel est votre code enquêteur ?");
        } else if (e == 1) {
            binding.tvStepTitleForgot.setText("Nouveau code PIN");
            binding.tvStepSubtitleForgot.setText("Choisissez 4 chiffres");
        } else {
            binding.tvStepTitleForgot.setText("Confirmez le code PIN");
            binding.tvStepSubtitleForgot.setText("Saisissez à nouveau les 4 chiffres");
        }
        clavier.vider();
    }

    private void surPin(String pin) {
        // Any step other than 1 here is step 2, and by then nouveauPin has been set at step 1.
        if (etape == 1) {
            nouveauPin = pin;
            afficherEtape(2);
        } else if (nouveauPin.equals(pin)) {
            new PinManager(this).setPin(nouveauPin);
            // Comme LoginActivity : aucun écran de connexion ne reste derrière l'écran principal.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // Closes this screen once the main screen has been launched.
            finish();
        } else {
            // On a mismatch, the screen goes back to step 1 and the error is shown after it,
            // because afficherEtape hides the error.
            afficherEtape(1);
            showError("Les deux codes ne correspondent pas — recommencez");
        }
    }

    private void showError(String msg) {
        binding.tvErrorForgot.setText(msg);
        binding.tvErrorForgot.setVisibility(View.VISIBLE);
    }
}
