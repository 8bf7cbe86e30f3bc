/*
 * Walks the user through changing the PIN in steps held in the etape field. ClavierPin calls
 * valider once per full 4-digit entry, and valider uses the current step to decide whether to
 * check, store, compare or go back. allerA sets the step, empties the keypad and updates the
 * title.
 */
package com.telbera.mapus_eaa.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telbera.mapus_eaa.databinding.ActivityChangePinBinding;
import com.telbera.mapus_eaa.prefs.PinManager;

/**
 * Changement du code PIN : code actuel, nouveau code, confirmation.
 * Sans code enregistré, on commence directement au nouveau code.
 */
public class ChangePinActivity extends AppCompatActivity {

    private enum Etape { ANCIEN, NOUVEAU, CONFIRMATION }

    private ActivityChangePinBinding binding;
    private PinManager pinManager;

    private ClavierPin clavier;
    /**
     * Held between the NOUVEAU and CONFIRMATION steps, and compared with the second entry.
     */
    private String nouveauPin;
    private Etape etape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pinManager = new PinManager(this);
        clavier = new ClavierPin(new TextView[]{
                binding.btnPcKey0, binding.btnPcKey1, binding.btnPcKey2, binding.btnPcKey3,
                binding.btnPcKey4, binding.btnPcKey5, binding.btnPcKey6, binding.btnPcKey7,
                binding.btnPcKey8, binding.btnPcKey9},
                binding.btnPcBackspace,
                new View[]{binding.dotPc0, binding.dotPc1, binding.dotPc2, binding.dotPc3},
                binding.tvErrorPc, this::valider);

        allerA(pinManager.hasPin() ? Etape.ANCIEN : Etape.NOUVEAU);
    }

    private void allerA(Etape e) {
        etape = e;
        // Emptying the keypad is required, because ClavierPin ignores keys once it holds four
        // digits.
        clavier.vider();
        switch (e) {
            case ANCIEN:       binding.tvStepTitle.setText("Entrez votre code PIN actuel"); break;
            case NOUVEAU:      binding.tvStepTitle.setText("Choisissez le nouveau code PIN"); break;
            case CONFIRMATION: binding.tvStepTitle.setText("Confirmez le nouveau code PIN"); break;
        }
    }

    private void valider(String pin) {
        switch (etape) {
            case ANCIEN:
                // After a wrong code, the screen stays at ANCIEN with the error shown; ClavierPin
                // hides the error on the next key press.
                if (pinManager.verify(pin)) {
                    allerA(Etape.NOUVEAU);
                } else {
                    erreur("Code incorrect — réessayez");
                    allerA(Etape.ANCIEN);
                }
                break;
            case NOUVEAU:
                nouveauPin = pin;
                allerA(Etape.CONFIRMATION);
                break;
            case CONFIRMATION:
                // A mismatch restarts at NOUVEAU, so both codes are typed again. For example, 1234
                // then 1243 leads back to NOUVEAU.
                if (pin.equals(nouveauPin)) {
                    // The PIN is saved only after both entries match.
                    pinManager.setPin(pin);
                    Toast.makeText(this, "Code PIN modifié", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    erreur("Les deux codes ne correspondent pas — recommencez");
                    allerA(Etape.NOUVEAU);
                }
                break;
        }
    }

    private void erreur(String msg) {
        binding.tvErrorPc.setText(msg);
        binding.tvErrorPc.setVisibility(View.VISIBLE);
    }
}
