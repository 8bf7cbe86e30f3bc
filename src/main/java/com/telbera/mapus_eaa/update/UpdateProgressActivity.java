package com.telbera.mapus_eaa.update;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_eaa.R;

/**
 * Shows the update APK download, with a stall watchdog that offers Cancel or Retry. It is started
 * through intentPour.
 */
public class UpdateProgressActivity extends AppCompatActivity {

    private static final String EXTRA_SHA256 = "sha256";
    /**
     * SplashActivity.onActivityResult checks the same value, 999, so both screens react to the
     * install-permission result.
     */
    private static final int REQ_INSTALL_PERMISSION = 999;

    // Filet de sécurité anti-blocage : après ce délai sans nouvelle progression,
    // on propose à l'utilisateur d'annuler ou de réessayer au lieu de rester
    // bloqué sur la barre de progression.
    private static final long STALL_TIMEOUT_MS = 20_000;

    private TextView tvStatus;
    private View rowBoutonsBlocage;
    private UpdateManager updateManager;

    private final Handler stallHandler = new Handler(Looper.getMainLooper());
    private final Runnable stallWatchdog = this::afficherBoutonsBlocage;
    private int dernierPercentConnu = -2; // -2 = aucune progression reçue pour l'instant
    private boolean telechargementTermine = false;

    // true dès que le téléchargement a commencé (onDownloadStarting) : le bouton
    // retour demande alors confirmation, car le téléchargement recommencera
    // depuis le début. Faux tant que rien n'est en cours de téléchargement.
    private boolean downloadEnCours = false;

    /**
     * The hash travels as an extra and is passed unchanged to demarrerTelechargement.
     */
    public static Intent intentPour(Context ctx, String sha256) {
        Intent i = new Intent(ctx, UpdateProgressActivity.class);
        i.putExtra(EXTRA_SHA256, sha256);
        return i;
    }

    private UpdateManager.UpdateCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_progress);
        tvStatus = findViewById(R.id.tvStatus);
        ProgressBar pb = findViewById(R.id.progressBar);
        rowBoutonsBlocage = findViewById(R.id.rowBoutonsBlocage);
        MaterialButton btnAnnuler = findViewById(R.id.btnAnnulerMaj);
        MaterialButton btnReessayer = findViewById(R.id.btnReessayerMaj);

        updateManager = new UpdateManager(this);
        updateManager.setProgressListener(new UpdateManager.ProgressListener() {
            @Override public void onStatus(String msg) { tvStatus.setText(msg); }
            @Override public void onProgress(int percent) {
                if (percent < 0) pb.setIndeterminate(true);
                else { pb.setIndeterminate(false); pb.setMax(100); pb.setProgress(percent); }
                surProgression(percent);
            }
            @Override public void onDownloadStarting() { downloadEnCours = true; }
            // Stops the watchdog for good: telechargementTermine also blocks later progress
            // callbacks from re-arming it.
            @Override public void onDownloadFinished() {
                telechargementTermine = true;
                stallHandler.removeCallbacks(stallWatchdog);
                masquerBoutonsBlocage();
            }
        });

        // With no update or a failed check there is nothing to download, so the screen simply
        // closes.
        callback = new UpdateManager.UpdateCallback() {
            @Override public void onNoUpdate() { downloadEnCours = false; finish(); }
            @Override public void onCheckFailed() { downloadEnCours = false; finish(); }
        };

        // Annuler ferme l'écran ; Réessayer relance le téléchargement sur place.
        btnAnnuler.setOnClickListener(v -> {
            updateManager.annulerTelechargement();
            downloadEnCours = false;
            finish();
        });
        btnReessayer.setOnClickListener(v -> {
            masquerBoutonsBlocage();
            telechargementTermine = false;
            dernierPercentConnu = -2;
            updateManager.relancerTelechargement(callback);
        });

        // Null when the activity is started without intentPour.
        String sha256 = getIntent().getStringExtra(EXTRA_SHA256);
        updateManager.demarrerTelechargement(sha256, callback);
    }

    // Pendant un téléchargement (downloadEnCours), demande confirmation avant
    // d'annuler, en précisant que tout recommencera depuis le début.
    // Sinon comportement standard du bouton retour : fermer l'écran, sans popup.
    @Override public void onBackPressed() {
        if (downloadEnCours) {
            new AlertDialog.Builder(this)
                    .setTitle("Mise à jour en cours")
                    .setMessage("Annuler la mise à jour en cours ? Le téléchargement ne pourra pas reprendre " +
                            "— il faudra recommencer depuis le début.")
                    .setPositiveButton("Annuler la mise à jour", (d, w) -> {
                        updateManager.annulerTelechargement();
                        downloadEnCours = false;
                        finish();
                    })
                    .setNegativeButton("Continuer la mise à jour", null)
                    .show();
            return;
        }
        super.onBackPressed();
    }

    // On n'efface les boutons de blocage que lorsque le pourcentage change
    // réellement ; chaque rappel relance le délai de surveillance.
    private void surProgression(int percent) {
        if (telechargementTermine) return; // déjà terminé, rien à surveiller
        if (percent != dernierPercentConnu) {
            dernierPercentConnu = percent;
            masquerBoutonsBlocage();
        }
        stallHandler.removeCallbacks(stallWatchdog);
        stallHandler.postDelayed(stallWatchdog, STALL_TIMEOUT_MS);
    }

    private void afficherBoutonsBlocage() {
        if (telechargementTermine) return; // pas d'alerte une fois le téléchargement terminé
        tvStatus.setText("Le téléchargement semble bloqué — vérifiez votre connexion ou essayez un autre réseau (Wi-Fi ↔ données mobiles).");
        rowBoutonsBlocage.setVisibility(View.VISIBLE);
    }

    private void masquerBoutonsBlocage() {
        rowBoutonsBlocage.setVisibility(View.GONE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_INSTALL_PERMISSION) {
            // On API below O, or if permission is still missing, the screen closes and the
            // download is not attempted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                updateManager.downloadApk();
            } else { downloadEnCours = false; finish(); }
        }
    }

    @Override protected void onDestroy() {
        // Removes the pending watchdog before teardown so it cannot touch views of a destroyed
        // activity.
        stallHandler.removeCallbacks(stallWatchdog);
        if (updateManager != null) updateManager.destroy();
        super.onDestroy();
    }
}
