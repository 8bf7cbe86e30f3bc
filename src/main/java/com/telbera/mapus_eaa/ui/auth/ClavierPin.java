package com.telbera.mapus_eaa.ui.auth;

import android.view.View;
import android.widget.TextView;

import com.telbera.mapus_eaa.R;

import java.util.function.Consumer;

/**
 * Clavier PIN à 4 chiffres de ChangePinActivity et ForgotPinActivity : le chiffre est lu sur le
 * texte de la touche, comme au login ; une touche masque l'erreur ; au 4e chiffre, le code saisi
 * est remis à l'écran, et les touches suivantes sont ignorées jusqu'à vider().
 */
final class ClavierPin {

    private final StringBuilder saisie = new StringBuilder();
    private final View[] dots;

    ClavierPin(TextView[] touches, View effacer, View[] dots, View erreur, Consumer<String> surSaisie) {
        this.dots = dots;
        View.OnClickListener chiffre = v -> {
            erreur.setVisibility(View.GONE);
            if (saisie.length() >= 4) return;
            saisie.append(((TextView) v).getText());
            refreshDots();
            if (saisie.length() == 4) surSaisie.accept(saisie.toString());
        };
        for (TextView t : touches) t.setOnClickListener(chiffre);
        effacer.setOnClickListener(v -> {
            if (saisie.length() > 0) saisie.deleteCharAt(saisie.length() - 1);
            refreshDots();
        });
    }

    void vider() {
        saisie.setLength(0);
        refreshDots();
    }

    private void refreshDots() {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(i < saisie.length()
                    ? R.drawable.pin_dot_filled
                    : R.drawable.pin_dot_empty);
        }
    }
}
