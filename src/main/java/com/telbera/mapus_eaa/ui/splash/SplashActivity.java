/*
 * Startup screen that gets storage access, runs an update check through UpdateManager, imports the
 * data files found by CsdbRepository on a background thread, and opens LoginActivity only once the
 * database holds rows. Control runs from requestPerms, through a permission dialog or settings
 * screen whose result comes back in onRequestPermissionsResult, onResume or onActivityResult, into
 * checkUpdateThenImport, then through UpdateManager callbacks into startImport and
 * continuerVersConnexion. Download progress rearms a watchdog on the main looper that shows Cancel
 * and Retry buttons after 20 seconds without a progress callback. The listener, both buttons and
 * the back key share the flags telechargementTermine and downloadEnCours, which decide whether the
 * watchdog and the back-key confirmation still apply.
 */
package com.telbera.mapus_eaa.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.repository.CsdbRepository;
import com.telbera.mapus_eaa.ui.auth.LoginActivity;
import com.telbera.mapus_eaa.update.UpdateManager;

import java.io.File;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private TextView    tvStatus;
    private ProgressBar pb;
    /**
     * Set only after an all-files settings screen is launched; onResume clears it, so returning
     * from that screen continues the chain once and later resumes do nothing.
     */
    private boolean     waitingForManageResult = false;

    // Guard : évite que checkUpdateThenImport() soit appelé 2 fois
    private boolean updateCheckStarted = false;

    private static final int REQ_PERMS  = 10;
    private static final int REQ_MANAGE_FILES = 11;
    private static final long STALL_TIMEOUT_MS = 20_000L;

    private UpdateManager updateManager;
    /**
     * Kept so Retry can pass the same callback to relancerTelechargement, and a retried download
     * still ends in startImport; it is assigned in checkUpdateThenImport.
     */
    private UpdateManager.UpdateCallback importCallback;

    private View rowBoutonsBlocage;

    private final Handler stallHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the pending post.
     */
    private final Runnable stallWatchdog = this::afficherBoutonsBlocage;
    /**
     * -2 means no progress received yet, so the first callback with any other value counts as a
     * change.
     */
    private int dernierPercentConnu = -2;
    private boolean telechargementTermine = false;

    // true pendant le téléchargement de l'APK de mise à jour : le bouton retour
    // demande alors confirmation, car le téléchargement ne pourra pas reprendre.
    private boolean downloadEnCours = false;

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_splash);
        tvStatus      = findViewById(R.id.tvStatus);
        pb            = findViewById(R.id.progressBar);
        rowBoutonsBlocage = findViewById(R.id.rowBoutonsBlocage);
        MaterialButton btnAnnuler    = findViewById(R.id.btnAnnulerMaj);
        MaterialButton btnReessayer  = findViewById(R.id.btnReessayerMaj);

        updateManager = new UpdateManager(this);
        updateManager.setProgressListener(new UpdateManager.ProgressListener() {
            @Override public void onStatus(String msg) { setStatus(msg); }
            @Override public void onProgress(int percent) {
                // A negative percent makes the bar indeterminate. Any other value is shown on a
                // 0–100 scale. Every call, negative or not, goes through surProgression.
                if (percent < 0) pb.setIndeterminate(true);
                else { pb.setIndeterminate(false); pb.setMax(100); pb.setProgress(percent); }
                surProgression(percent);
            }
            @Override public void onDownloadStarting() { downloadEnCours = true; }
            @Override public void onDownloadFinished() {
                // The flag makes any later watchdog run or progress call a no-op, and
                // removeCallbacks drops the run already queued.
                telechargementTermine = true;
                stallHandler.removeCallbacks(stallWatchdog);
                masquerBoutonsBlocage();
            }
        });

        btnAnnuler.setOnClickListener(v -> annulerMiseAJour());
        btnReessayer.setOnClickListener(v -> {
            masquerBoutonsBlocage();
            // Resets the monitoring state so the watchdog works again for the new attempt.
            telechargementTermine = false;
            dernierPercentConnu = -2;
            updateManager.relancerTelechargement(importCallback);
        });

        requestPerms();
    }

    // Pendant un téléchargement d'APK (downloadEnCours), demande confirmation avant
    // d'annuler ; si l'utilisateur confirme, on arrête le téléchargement puis on
    // enchaîne vers l'import. Sinon comportement standard.
    @Override public void onBackPressed() {
        if (downloadEnCours) {
            new AlertDialog.Builder(this)
                .setTitle("Mise à jour en cours")
                .setMessage("Annuler la mise à jour en cours ? Le téléchargement ne pourra pas reprendre " +
                        "— il faudra recommencer depuis le début.")
                .setPositiveButton("Annuler la mise à jour", (d, w) -> annulerMiseAJour())
                .setNegativeButton("Continuer la mise à jour", null)
                .show();
            // Returning skips the default back handling, so the screen stays open while the dialog
            // decides. The negative button only dismisses it.
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stops the download for good: no later progress or pending watchdog shows the stall buttons
     * again. The import follows.
     */
    private void annulerMiseAJour() {
        updateManager.annulerTelechargement();
        downloadEnCours = false;
        telechargementTermine = true;
        stallHandler.removeCallbacks(stallWatchdog);
        masquerBoutonsBlocage();
        // Calls startImport directly, because updateCheckStarted is already true and
        // checkUpdateThenImport would return at once.
        startImport();
    }

    /**
     * The stall check only fires when callbacks stop, not when the percent stays the same.
     * Example: 40 arrives, then nothing for 20 s, so the buttons show. Another 40 then only rearms
     * the timer and leaves the buttons visible. A 41 hides them.
     */
    private void surProgression(int percent) {
        if (telechargementTermine) return;
        if (percent != dernierPercentConnu) {
            dernierPercentConnu = percent;
            masquerBoutonsBlocage();
        }
        stallHandler.removeCallbacks(stallWatchdog);
        stallHandler.postDelayed(stallWatchdog, STALL_TIMEOUT_MS);
    }

    private void afficherBoutonsBlocage() {
        // Runs on the main looper STALL_TIMEOUT_MS after the last progress callback, unless the
        // download was marked finished or cancelled first.
        if (telechargementTermine) return;
        setStatus("Le téléchargement semble bloqué — vérifiez votre connexion ou essayez un autre réseau (Wi-Fi ↔ données mobiles).");
        rowBoutonsBlocage.setVisibility(View.VISIBLE);
    }

    private void masquerBoutonsBlocage() {
        rowBoutonsBlocage.setVisibility(View.GONE);
    }

    private void requestPerms() {
        // API 29 and below use the runtime READ_EXTERNAL_STORAGE permission. Newer versions need
        // all-files access, which is granted on a system settings screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, and the chain continues there.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_PERMS);
                return;
            }
        } else {
            // On API 30 and above, all-files access is checked instead. Coming back from the
            // settings screen is picked up by onResume.
            if (!Environment.isExternalStorageManager()) {
                setStatus("Autorisation accès fichiers requise…");
                try {
                    Intent i = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    // The package URI opens this app's own access page. If that intent fails, the
                    // catch opens the general all-files list without it.
                    i.setData(Uri.parse("package:" + getPackageName()));
                    waitingForManageResult = true;
                    // requestCode 11 évite le conflit avec REQ_PERMS=10
                    startActivityForResult(i, REQ_MANAGE_FILES);
                    return;
                } catch (Exception e) {
                    try {
                        startActivityForResult(
                                new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                                REQ_MANAGE_FILES);
                        waitingForManageResult = true;
                        return;
                    } catch (Exception ignored) {}
                }
            }
        }
        // Reached when access is already held, or when neither settings screen could be opened, in
        // which case the chain continues with limited access.
        checkUpdateThenImport();
    }

    @Override protected void onResume() {
        super.onResume();
        if (waitingForManageResult) {
            waitingForManageResult = false;
            // Both outcomes continue the chain; only the status text differs.
            if (Environment.isExternalStorageManager()) {
                setStatus("Accès fichiers accordé ✓");
            } else {
                setStatus("Accès limité au stockage — recherche dans dossiers accessibles…");
            }
            checkUpdateThenImport();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues whether or not the permission was granted.
        checkUpdateThenImport();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code UpdateManager uses for the install-unknown-apps
        // permission. If that permission is now held, the APK download starts. Otherwise the
        // update is skipped and the import runs.
        if (requestCode == 999) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) updateManager.downloadApk();
                else startImport();
            }
            return;
        }
        // On ignore le ACTIVITY_RESULT du permis fichiers
        if (requestCode != REQ_MANAGE_FILES) {
            checkUpdateThenImport();
        }
    }

    // ── Vérification mise à jour AVANT l'import ─────────────────
    private void checkUpdateThenImport() {
        // Guard anti-double appel : onRequestPermissionsResult + onActivityResult
        // peuvent tous les deux déclencher cette méthode → sans guard, double import parallèle
        if (updateCheckStarted) return;
        // Never reset, so the update check and the import chain after it start at most once per
        // activity instance.
        updateCheckStarted = true;

        setStatus("Vérification des mises à jour…");

        // Both outcomes clear downloadEnCours, so the back key returns to default behaviour. A
        // failed check keeps its message on screen for 900 ms before the import.
        importCallback = new UpdateManager.UpdateCallback() {
            @Override public void onNoUpdate()  {
                downloadEnCours = false;
                startImport();
            }
            @Override public void onCheckFailed() {
                downloadEnCours = false;
                setStatus("Mise à jour non vérifiée (hors ligne ou serveur injoignable)");
                new Handler().postDelayed(SplashActivity.this::startImport, 900);
            }
        };

        // An available update is not reported through importCallback. It goes through the progress
        // listener and, for the install permission, onActivityResult with 999.
        updateManager.checkForUpdate(importCallback);
    }

    // ── Import CSDB ──────────────────────────────────────────────────────────────
    void startImport() {
        setStatus("Recherche des fichiers CSPro…");

        // Scanning, counting and importing run off the main thread; every view update goes back
        // through runOnUiThread.
        new Thread(() -> {
            try {
                List<File> all = CsdbRepository.findCsdbFiles(this);
                // With no file found, the blocking dialog is shown and the thread ends without
                // importing.
                if (all.isEmpty()) {
                    runOnUiThread(this::afficherAucunCsdbBloquant);
                    return;
                }

                List<File> toImport = CsdbRepository.filterChanged(this, all);

                if (toImport.isEmpty()) {
                    int count = AppDatabase.getInstance(this).menageDao().countTotal();
                    // An empty table forces a full import. Example: three files found,
                    // filterChanged returns none, and countTotal is 0, so all three are imported.
                    if (count == 0) {
                        toImport = all;
                    }
                }

                // Nothing to import while the table has rows: a short up-to-date message, then
                // continuerVersConnexion after 500 ms.
                if (toImport.isEmpty()) {
                    runOnUiThread(() -> {
                        setStatus("✓ Données déjà à jour");
                        new Handler().postDelayed(this::continuerVersConnexion, 500);
                    });
                    return;
                }

                final List<File> aImporter = toImport;
                runOnUiThread(() ->
                        setStatus("Import de " + aImporter.size() + " fichier(s) ménage(s)…"));

                // The returned count only chooses the message. Zero still leads to
                // continuerVersConnexion, which checks the table again.
                int count = CsdbRepository.importSelected(this, aImporter);
                runOnUiThread(() -> {
                    setStatus(count > 0 ? "✓ " + count + " ménage(s) importé(s)" : "Import terminé (aucune nouvelle donnée)");
                    new Handler().postDelayed(this::continuerVersConnexion, 700);
                });

            } catch (Exception e) {
                // Any failure in the scan or import ends in the error dialog instead of leaving
                // the screen on its last status.
                runOnUiThread(() -> showErr(e.getMessage()));
            }
        }).start();
    }

    /**
     * Not cancellable, so the user must choose Retry, which reruns startImport without a new
     * update check, or Quit.
     */
    private void afficherAucunCsdbBloquant() {
        setStatus("Aucune donnée exploitable trouvée");
        new AlertDialog.Builder(this)
            .setTitle("Aucune donnée trouvée")
            .setMessage("Aucune donnée exploitable (.csdb) n'a été trouvée sur cet appareil. " +
                    "Vérifiez que le fichier fourni par votre superviseur est bien présent dans le dossier Documents/Mapus, puis réessayez.")
            .setCancelable(false)
            .setPositiveButton("Réessayer", (d, w) -> startImport())
            .setNegativeButton("Quitter",  (d, w) -> finish())
            .show();
    }

    private void setStatus(String msg) { tvStatus.setText(msg); }

    /**
     * Counts rows off the main thread. With no rows, even Continue after an error leads back to
     * the blocking dialog and never to login.
     */
    private void continuerVersConnexion() {
        new Thread(() -> {
            boolean aDesDonnees = AppDatabase.getInstance(this).menageDao().countTotal() > 0;
            runOnUiThread(() -> {
                if (aDesDonnees) ouvrirConnexion();
                else          afficherAucunCsdbBloquant();
            });
        }).start();
    }

    private void ouvrirConnexion() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash screen, so pressing back on the login screen does not
        // return here.
        finish();
    }

    private void showErr(String msg) {
        new AlertDialog.Builder(this)
            .setTitle("Erreur").setMessage(msg).setCancelable(false)
            .setPositiveButton("Continuer", (d, w) -> continuerVersConnexion())
            .setNegativeButton("Quitter",  (d, w) -> finish()).show();
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // Removes the pending watchdog so it cannot run after the activity is gone, then releases
        // the UpdateManager.
        stallHandler.removeCallbacks(stallWatchdog);
        if (updateManager != null) updateManager.destroy();
    }
}
