/*
 * Runs the settings screen. Each control reads its current value from a preferences manager when
 * the view is created, writes back on change, and refreshes the summary text through
 * afficherValeurs. The warm-up switch and mode dialog store the setting first, then call
 * GpsWarmupService.start, which rereads it to decide whether to run; location permission is
 * requested when missing. Backup, restore and update check run asynchronously and report into
 * status text views. Their status writes check getView so a late callback does not write after the
 * view is gone. The update manager created with the view is destroyed in onDestroyView.
 */
package com.telbera.mapus_eaa.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.SyncLog;
import com.telbera.mapus_eaa.data.repository.CsdbBackupRepository;
import com.telbera.mapus_eaa.data.repository.CsdbRestoreRepository;
import com.telbera.mapus_eaa.data.repository.ExportRepository;
import com.telbera.mapus_eaa.data.repository.PhotoRestoreRepository;
import com.telbera.mapus_eaa.data.repository.SyncRestoreRepository;
import com.telbera.mapus_eaa.databinding.BottomSheetSettingBinding;
import com.telbera.mapus_eaa.prefs.AgentIdentity;
import com.telbera.mapus_eaa.prefs.GpsWarmupManager;
import com.telbera.mapus_eaa.prefs.ManualMenageManager;
import com.telbera.mapus_eaa.prefs.PasPasManager;
import com.telbera.mapus_eaa.prefs.PrecisionManager;
import com.telbera.mapus_eaa.service.GpsWarmupService;
import com.telbera.mapus_eaa.ui.auth.ChangePinActivity;
import com.telbera.mapus_eaa.ui.carre.AideCarreActivity;
import com.telbera.mapus_eaa.update.UpdateManager;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * Paramètres : enquêteur et version, réglages GPS (seuil de précision, pas,
 * préchauffage), ménages manuels, sauvegarde / restauration, mise à jour,
 * code PIN, aide carré et liste des cultures.
 */
public class SettingsFragment extends Fragment {

    /**
     * Parallel arrays indexed together: MODES_WARMUP[i] is the stored value shown as
     * LIBELLES_WARMUP[i], and the dialog's selected index is the shared key. Reordering one
     * requires reordering the other.
     */
    private static final String[] MODES_WARMUP = {
            GpsWarmupManager.MODE_ELEVE, GpsWarmupManager.MODE_MOYEN, GpsWarmupManager.MODE_FAIBLE};
    private static final String[] LIBELLES_WARMUP = {"Élevée", "Moyenne", "Faible"};

    private PrecisionManager precision;
    private PasPasManager pasPas;
    private GpsWarmupManager warmup;
    private UpdateManager updateManager;

    /**
     * Held as fields because afficherValeurs and the asynchronous callbacks update them after
     * onViewCreated returns.
     */
    private TextView tvPrecisionValue, tvPasValue, tvGpsWarmupMode;
    private TextView tvSauvegardeStatus, tvRestaurerStatus, tvMajStatus;

    /** Localisation demandée quand on active le préchauffage sans l'avoir encore. */
    private final ActivityResultLauncher<String[]> demandeLocalisation = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), res -> {
                // Registered in a field initializer so it exists before the fragment is created,
                // as registerForActivityResult requires. Only a granted fine permission starts the
                // service, because GpsWarmupService.start checks that one. The getContext test
                // skips the start if the fragment is detached when the result arrives.
                if (Boolean.TRUE.equals(res.get(Manifest.permission.ACCESS_FINE_LOCATION))
                        && getContext() != null) {
                    GpsWarmupService.start(requireContext());
                }
            });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Context ctx = requireContext();
        precision = new PrecisionManager(ctx);
        pasPas    = new PasPasManager(ctx);
        warmup    = new GpsWarmupManager(ctx);
        // Bound to the activity and released in onDestroyView, so it lives only as long as this
        // view.
        updateManager = new UpdateManager(requireActivity());

        tvPrecisionValue   = v.findViewById(R.id.tvPrecisionValue);
        tvPasValue         = v.findViewById(R.id.tvPasValue);
        tvGpsWarmupMode    = v.findViewById(R.id.tvGpsWarmupMode);
        tvSauvegardeStatus = v.findViewById(R.id.tvSauvegardeStatus);
        tvRestaurerStatus  = v.findViewById(R.id.tvRestaurerStatus);
        tvMajStatus        = v.findViewById(R.id.tvMajStatus);

        // Enquêteur et version
        String nom = new AgentIdentity(ctx).nom();
        ((TextView) v.findViewById(R.id.tvEnqueteurNom)).setText(nom.isEmpty() ? "—" : nom);
        // If the package lookup fails, the version text is left as the layout defines it.
        try {
            String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            ((TextView) v.findViewById(R.id.tvVersion)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException ignored) {}

        // Seuil de précision GPS et pas entre deux points (TraceManager, assistant carré)
        afficherValeurs();
        // Both buttons share editerValeur, reading the current value at click time and passing the
        // manager's setter as the save action.
        v.findViewById(R.id.btnPrecision).setOnClickListener(b ->
                editerValeur("Seuil de précision GPS (m)", precision.get(), precision::set));
        v.findViewById(R.id.btnPas).setOnClickListener(b ->
                editerValeur("Distance minimale entre deux points (m)", pasPas.get(), pasPas::set));

        // Préchauffage GPS
        SwitchMaterial switchWarmup = v.findViewById(R.id.switchGpsWarmup);
        // The checked state is restored before the listener is attached, so setting up the view
        // neither starts nor stops the service.
        switchWarmup.setChecked(warmup.isEnabled());
        switchWarmup.setOnCheckedChangeListener((b, actif) -> {
            // Saved before start is called, because start rereads isEnabled to choose between
            // starting and stopping the service.
            warmup.setEnabled(actif);
            // Réglage désactivé : start() arrête le service.
            if (actif) demarrerWarmup();
            else GpsWarmupService.start(requireContext());
        });
        v.findViewById(R.id.btnGpsWarmupMode).setOnClickListener(b -> choisirModeWarmup());

        // Ménages manuels (chips d'origine, ajout/modification de ménages et de champs)
        ManualMenageManager manuel = new ManualMenageManager(ctx);
        SwitchMaterial switchManuel = v.findViewById(R.id.switchMenageManuel);
        // Same order as the warm-up switch: the state is restored first, so setup writes nothing;
        // afterwards each toggle only stores the flag.
        switchManuel.setChecked(manuel.isEnabled());
        switchManuel.setOnCheckedChangeListener((b, actif) -> manuel.setEnabled(actif));

        // Sauvegarde et restauration
        v.findViewById(R.id.btnSave).setOnClickListener(b -> sauvegarder());
        v.findViewById(R.id.btnRestaurer).setOnClickListener(b -> restaurer());
        // Shows the last recorded backup as soon as the screen opens, without waiting for a new
        // backup.
        afficherDerniereSauvegarde();

        v.findViewById(R.id.cardVerifierMaj).setOnClickListener(b -> verifierMaj());
        v.findViewById(R.id.btnChangerPin).setOnClickListener(b ->
                startActivity(new Intent(ctx, ChangePinActivity.class)));
        v.findViewById(R.id.cardAideCarre).setOnClickListener(b ->
                startActivity(new Intent(ctx, AideCarreActivity.class)));
        v.findViewById(R.id.cardListeCultures).setOnClickListener(b ->
                startActivity(new Intent(ctx, CultureListActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the status reflects the connection when the user comes
        // back. A missing ConnectivityManager or active network counts as offline.
        ConnectivityManager cm = (ConnectivityManager)
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean connecte = ni != null && ni.isConnected();
        requireView().findViewById(R.id.dotReseau)
                .setBackgroundResource(connecte ? R.color.green : R.color.red);
        ((TextView) requireView().findViewById(R.id.tvReseauStatus))
                .setText(connecte ? "Connecté" : "Hors ligne");
    }

    // ── Seuil de précision et pas ───────────────────────────────────────────

    private void afficherValeurs() {
        tvPrecisionValue.setText(metres(precision.get()));
        tvPasValue.setText(metres(pasPas.get()));
        // The label and the interval both come from the stored mode; for example, an interval of
        // 30000 ms under MOYEN would show "Moyenne · 30 s". Integer division drops any remainder
        // below a second.
        tvGpsWarmupMode.setText(LIBELLES_WARMUP[indexMode()] + " · "
                + warmup.intervalMs() / 1000 + " s");
    }

    private static String metres(float v) {
        // Whole values print with no decimals and others with one French decimal: 5.0 gives "5 m"
        // and 2.5 gives "2,5 m".
        return v == Math.round(v)
                ? Math.round(v) + " m"
                : String.format(Locale.FRANCE, "%.1f m", v);
    }

    /** Feuille du bas : un champ numérique ; la valeur doit être > 0. */
    private void editerValeur(String libelle, float actuelle, Consumer<Float> enregistrer) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        BottomSheetSettingBinding sb = BottomSheetSettingBinding.inflate(getLayoutInflater());
        sb.textFieldLayout.setHint(libelle);
        // Prefills the field with the displayed number minus its unit, so it may contain a comma,
        // such as "2,5". The parser below accepts this by turning commas into dots.
        sb.editText.setText(metres(actuelle).replace(" m", ""));
        sb.dismiss.setOnClickListener(b -> {
            float valeur;
            try {
                // Unparseable text becomes 0 and so hits the same error as zero or negative input.
                // The sheet stays open and nothing is saved.
                valeur = Float.parseFloat(
                        String.valueOf(sb.editText.getText()).trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                valeur = 0;
            }
            if (valeur <= 0) {
                sb.textFieldLayout.setError("Entrez une valeur supérieure à 0");
                return;
            }
            // Saved before afficherValeurs so the refreshed text reads the new value.
            enregistrer.accept(valeur);
            afficherValeurs();
            dialog.dismiss();
        });
        dialog.setContentView(sb.getRoot());
        dialog.show();
    }

    // ── Préchauffage GPS ────────────────────────────────────────────────────

    private int indexMode() {
        // An unrecognised stored mode falls back to index 1, Moyenne, matching the MOYEN default
        // of the manager.
        for (int i = 0; i < MODES_WARMUP.length; i++) {
            if (MODES_WARMUP[i].equals(warmup.getMode())) return i;
        }
        return 1;
    }

    private void demarrerWarmup() {
        // With the permission already granted, the service is (re)started at once; otherwise the
        // launcher asks, and its result callback starts it.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            GpsWarmupService.start(requireContext());
        } else {
            // Coarse is requested alongside fine, but only the fine result is checked in the
            // callback.
            demandeLocalisation.launch(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    private void choisirModeWarmup() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Fréquence du préchauffage")
                .setSingleChoiceItems(LIBELLES_WARMUP, indexMode(), (d, i) -> {
                    // Stored before demarrerWarmup because the service reads intervalMs when it
                    // restarts. With warm-up disabled, only the text changes.
                    warmup.setMode(MODES_WARMUP[i]);
                    afficherValeurs();
                    // Le service relit l'intervalle à son (re)démarrage.
                    if (warmup.isEnabled()) demarrerWarmup();
                    d.dismiss();
                })
                .show();
    }

    // ── Sauvegarde : .csdb vers le serveur + copie locale de la base ────────

    private void afficherDerniereSauvegarde() {
        AppDatabase db = AppDatabase.getInstance(requireContext());
        new Thread(() -> {
            // Only the latest BACKUP_CSDB log is shown. Nothing is displayed if none exists or if
            // the fragment has left its activity.
            SyncLog log = db.syncLogDao().getLatestByType("BACKUP_CSDB");
            Activity activite = getActivity();
            if (log == null || activite == null) return;
            activite.runOnUiThread(() -> {
                // Rechecked on the UI thread because the view may have been destroyed while the
                // query ran.
                if (getView() != null) {
                    tvSauvegardeStatus.setText(log.date_sync + " — " + log.message);
                }
            });
        }).start();
    }

    private void sauvegarder() {
        Context app = requireContext().getApplicationContext();
        View bouton = requireView().findViewById(R.id.btnSave);
        // The button stays disabled for the whole run and is re-enabled in fin, whichever callback
        // fires.
        bouton.setEnabled(false);
        tvSauvegardeStatus.setText("Sauvegarde en cours…");
        new Thread(() -> {
            String copie;
            // The local export runs first on this background thread. Its outcome line is kept and
            // shown under the server message, so a failed copy does not prevent the server backup.
            try {
                copie = "✓ Copie locale : " + new ExportRepository(app).export().getName();
            } catch (ExportRepository.ExportException e) {
                copie = "✗ Copie locale — " + e.getMessage();
            }
            // Effectively final copy so the anonymous callback can capture it.
            String ligneCopie = copie;
            new CsdbBackupRepository(app).backup(new CsdbBackupRepository.BackupCallback() {
                @Override public void onSuccess(String message) { fin(message); }
                @Override public void onError(String message)   { fin(message); }

                private void fin(String message) {
                    bouton.setEnabled(true);
                    if (getView() != null) tvSauvegardeStatus.setText(message + "\n" + ligneCopie);
                }
            });
        }).start();
    }

    // ── Restauration depuis le serveur ──────────────────────────────────────

    /**
     * Les .csdb d'abord (ménages, champs, parcelles, cultures), puis les
     * données synchronisées (contours, carrés), puis les photos qui s'y
     * rattachent. Chaque étape ajoute sa ligne au statut, même en échec.
     */
    private void restaurer() {
        // Application context, so the chained repositories keep no reference to the fragment's
        // activity.
        Context app = requireContext().getApplicationContext();
        View bouton = requireView().findViewById(R.id.btnRestaurer);
        bouton.setEnabled(false);
        tvRestaurerStatus.setText("Restauration en cours…");
        StringBuilder lignes = new StringBuilder();
        // Each step starts the next from its callback, on success or error, so the steps run in
        // order: csdb, then data, then photos. The innermost runnable re-enables the button. Lines
        // accumulate in one builder, for example "Fichiers .csdb : …", then "Données : …", then
        // "Photos : …".
        new CsdbRestoreRepository(app).restore(new EtapeRestauration(lignes, "Fichiers .csdb", () ->
                new SyncRestoreRepository(app).restore(new EtapeRestauration(lignes, "Données", () ->
                        new PhotoRestoreRepository(app).restore(new EtapeRestauration(lignes, "Photos", () ->
                                bouton.setEnabled(true)))))));
    }

    /**
     * Implements all three repositories' callback interfaces so one class can drive any step. As
     * an inner class it can reach tvRestaurerStatus and getView.
     */
    private class EtapeRestauration implements CsdbRestoreRepository.RestoreCallback,
            SyncRestoreRepository.RestoreCallback, PhotoRestoreRepository.RestoreCallback {
        private final StringBuilder lignes;
        private final String etape;
        private final Runnable suite;

        EtapeRestauration(StringBuilder lignes, String etape, Runnable suite) {
            this.lignes = lignes;
            this.etape = etape;
            this.suite = suite;
        }

        @Override public void onSuccess(String message) { ajouter(message); }
        @Override public void onError(String message)   { ajouter(message); }

        private void ajouter(String message) {
            // A newline goes only between lines, so the first step's line has none before it.
            if (lignes.length() > 0) lignes.append('\n');
            lignes.append(etape).append(" : ").append(message);
            if (getView() != null) tvRestaurerStatus.setText(lignes);
            // The next step runs even when the view is gone, so the chain completes after the user
            // leaves the screen.
            suite.run();
        }
    }

    // ── Mise à jour ─────────────────────────────────────────────────────────

    private void verifierMaj() {
        View v = requireView();
        // The spinner is shown and the open icon hidden until finMaj swaps them back.
        v.findViewById(R.id.pbVerifierMaj).setVisibility(View.VISIBLE);
        v.findViewById(R.id.ivMajOuvrir).setVisibility(View.GONE);
        tvMajStatus.setText("Vérification en cours…");
        // Only the no-update and failed-check outcomes are overridden here; finMaj restores the
        // row for both.
        updateManager.checkForUpdate(new UpdateManager.UpdateCallback() {
            @Override public void onNoUpdate()    { finMaj("L'application est à jour"); }
            @Override public void onCheckFailed() { finMaj("Vérification impossible — réessayez plus tard"); }
        });
    }

    private void finMaj(String message) {
        // Returns early if the view was destroyed before the check finished.
        View v = getView();
        if (v == null) return;
        v.findViewById(R.id.pbVerifierMaj).setVisibility(View.GONE);
        v.findViewById(R.id.ivMajOuvrir).setVisibility(View.VISIBLE);
        tvMajStatus.setText(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the manager together with the view it was created for.
        updateManager.destroy();
    }
}
