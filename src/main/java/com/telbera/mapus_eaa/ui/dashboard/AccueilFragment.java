/*
 * Home dashboard screen that shows survey progress counters read from the local database, the
 * network state, the time of the last successful sync and a colored status banner. Three LiveData
 * observers (latest sync log, the unique work "sync_pending", the import flag) and a connectivity
 * receiver, registered from onResume to onPause, update the shared fields workEnCours,
 * etapeEnCours, dernierLogSync and dernierResumeTexte/dernierResumeOk. actualiserBanniereStatut
 * reads these fields to pick the banner content. Database reads run on plain threads and post
 * their results back with runOnUiThread. Each UI callback therefore checks binding, because
 * onDestroyView nulls it while those threads may still finish.
 */
package com.telbera.mapus_eaa.ui.dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.SyncLog;
import com.telbera.mapus_eaa.databinding.FragmentAccueilBinding;
import com.telbera.mapus_eaa.prefs.ManualMenageManager;
import com.telbera.mapus_eaa.sync.SyncScheduler;
import com.telbera.mapus_eaa.update.UpdateManager;
import com.telbera.mapus_eaa.utils.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AccueilFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; background results and late broadcasts
     * test it before touching any view.
     */
    private FragmentAccueilBinding binding;

    private SyncLog dernierLogSync;
    /**
     * Keeps the running state seen at the previous WorkInfo emission, so the observer can detect
     * the moment a sync stops running.
     */
    private boolean workEnCours = false;

    /**
     * Value of the "etape" progress key while the work is RUNNING; null when it is only ENQUEUED
     * or not active.
     */
    private String etapeEnCours;
    private boolean dernierResumeOk;
    /**
     * Stays null until a sync finishes while this screen is observing. Once set, it outranks the
     * sync-log error in the banner, and nothing in this class sets it back to null.
     */
    private String dernierResumeTexte;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccueilBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.btnSynchroniserAccueil.setOnClickListener(v -> {
            // The same tap both enqueues a manual sync and starts an update check. The empty
            // callbacks mean the user gets no message when there is no update or the check fails.
            SyncScheduler.triggerManualSync(requireContext());
            new UpdateManager(requireActivity()).checkForUpdate(
                    new UpdateManager.UpdateCallback() {
                        @Override public void onNoUpdate() {}
                        @Override public void onCheckFailed() {}
                    });
        });

        binding.btnSettingsAccueil.setOnClickListener(v ->
                NavHostFragment.findNavController(this)
                        .navigate(R.id.settingsFragment));

        // Observe le dernier log de sync en live
        AppDatabase.getInstance(requireContext())
                .syncLogDao()
                .getLatestSyncLive()
                .observe(getViewLifecycleOwner(), log -> {
                    // The observer is bound to the view lifecycle, but the guard still keeps the
                    // banner update from running without a view.
                    if (binding == null) return;
                    dernierLogSync = log;
                    actualiserBanniereStatut();
                });

        // Observe les WorkInfo
        WorkManager.getInstance(requireContext())
                .getWorkInfosForUniqueWorkLiveData("sync_pending")
                .observe(getViewLifecycleOwner(), workInfos -> {
                    if (binding == null) return;

                    // Defaults cover a null or empty list: the work counts as idle with no step,
                    // so the button can be enabled and the banner falls through to its other
                    // cases.
                    boolean nowRunning = false;
                    String etape = null;
                    WorkInfo info = null;

                    if (workInfos != null && !workInfos.isEmpty()) {
                        // The last entry of the unique-work list is taken as the current run.
                        info = workInfos.get(workInfos.size() - 1);
                        // ENQUEUED counts as in progress too, so the button stays disabled and the
                        // banner shows a waiting state while the work is queued.
                        if (info.getState() == WorkInfo.State.RUNNING
                                || info.getState() == WorkInfo.State.ENQUEUED) {
                            nowRunning = true;
                            if (info.getState() == WorkInfo.State.RUNNING) {
                                etape = info.getProgress().getString("etape");
                            }
                        }
                    }

                    // True only on a running-to-idle transition. For example, RUNNING then
                    // SUCCEEDED or FAILED gives true. An emission that finds the work already
                    // finished, with workEnCours still false, gives false and shows no summary.
                    boolean vientDeFinir = workEnCours && !nowRunning;
                    // The fields must be updated before the refresh calls, because
                    // refreshBoutonSync and actualiserBanniereStatut read them.
                    workEnCours = nowRunning;
                    etapeEnCours = etape;
                    refreshBoutonSync();
                    actualiserBanniereStatut();

                    if (vientDeFinir) {
                        rafraichirDerniereSynchro();
                        afficherResumeSync();
                    }
                });

        // Observe AppState.donneesImportees — rafraîchit dès qu'un import a lieu
        AppState.get().donneesImportees.observe(getViewLifecycleOwner(), importees -> {
            // LiveData delivers the current value to a new observer if one is set, so this can
            // reload right after the load() call below.
            if (binding != null) load();
        });

        loadVersion();
        load();
    }

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (binding != null) updateNetworkUI();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. Receiving connectivity changes only while resumed
        // keeps the dot, label and button current without leaking the receiver.
        requireContext().registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        updateNetworkUI();
        // Reloads the counters each time the screen comes back. On first display this runs after
        // the load in onViewCreated, so two loads happen.
        if (binding != null) load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is ignored.
        try {
            requireContext().unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException ignored) {}
    }

    private boolean isConnected() {
        // Uses the active NetworkInfo. Both a missing service and a missing active network mean
        // offline.
        ConnectivityManager cm = (ConnectivityManager)
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private void updateNetworkUI() {
        if (binding == null) return;
        boolean connecte = isConnected();
        binding.dotReseauAccueil.setBackgroundResource(
                connecte ? R.color.green : R.color.red);
        binding.tvReseauStatusAccueil.setText(connecte ? "Connecté" : "Hors ligne");
        refreshBoutonSync();
        actualiserBanniereStatut();
    }

    private void refreshBoutonSync() {
        if (binding == null) return;
        // Enabled only when online and no sync is queued or running. Offline with idle work, or
        // online with queued work, both give a disabled button at half opacity.
        boolean activer = isConnected() && !workEnCours;
        binding.btnSynchroniserAccueil.setEnabled(activer);
        binding.btnSynchroniserAccueil.setAlpha(activer ? 1.0f : 0.5f);
    }

    // ── Bannière statut synchronisation ───────────────────────────────────────

    private void actualiserBanniereStatut() {
        // Priority order: a sync in progress, then the summary of the last finished cycle, then an
        // ERREUR sync log, otherwise the card is hidden.
        if (binding == null) return;

        // En cours
        if (workEnCours) {
            // The offline message appears only when no step has been reported (queued, or running
            // before the first progress) and the device is offline. Otherwise the step text is
            // shown.
            if (etapeEnCours == null && !isConnected()) {
                afficherStatutAccueil("📡",
                        "Pas de connexion réseau — la synchronisation reprendra automatiquement dès qu'une connexion sera disponible",
                        "#FDF3DC", R.color.gold);
            } else {
                afficherStatutAccueil("⏳",
                        texteEtape(etapeEnCours), "#F3F4F6", R.color.text_secondary);
            }
            return;
        }

        // Résultat du dernier cycle
        if (dernierResumeTexte != null) {
            if (dernierResumeOk) {
                afficherStatutAccueil("✓", dernierResumeTexte, "#EAF7EE", R.color.green);
            } else {
                afficherStatutAccueil("⚠️", dernierResumeTexte, "#FCEBEB", R.color.red);
            }
            return;
        }

        // Erreur du dernier log de sync
        if (dernierLogSync != null && "ERREUR".equals(dernierLogSync.statut)) {
            String msg = dernierLogSync.message != null ? dernierLogSync.message : "";
            afficherStatutAccueil("⚠️",
                    "Échec de synchronisation — " + msg, "#FCEBEB", R.color.red);
            return;
        }

        // Rien à afficher
        binding.cardStatutAccueil.setVisibility(View.GONE);
    }

    private String texteEtape(String etape) {
        if ("PHOTOS".equals(etape)) return "Envoi des photos en cours…";
        if ("BACKUP_CSDB".equals(etape)) return "Sauvegarde du fichier .csdb en cours…";
        // Any other step, null included, falls back to the generic data message.
        return "Synchronisation des données en cours…";
    }

    // ── Résumé fin de synchronisation (affiché dans la bannière) ──────────────

    private void afficherResumeSync() {
        AppDatabase db = AppDatabase.getInstance(requireContext());
        new Thread(() -> {
            SyncLog dernierLogDonnees = db.syncLogDao().getLatestByType("ALL");
            SyncLog dernierLogPhoto = db.syncLogDao().getLatestByType("PHOTOS");
            SyncLog dernierLogCsdb = db.syncLogDao().getLatestByType("BACKUP_CSDB");

            // The data log must exist and not be ERREUR. Missing photo or .csdb logs count as
            // success, so a cycle that never sent photos can still be complete.
            boolean donneesOk = dernierLogDonnees != null
                    && !"ERREUR".equals(dernierLogDonnees.statut);
            boolean photoOk = dernierLogPhoto == null
                    || !"ERREUR".equals(dernierLogPhoto.statut);
            boolean csdbOk = dernierLogCsdb == null
                    || !"ERREUR".equals(dernierLogCsdb.statut);
            boolean tout = donneesOk && photoOk && csdbOk;

            StringBuilder sb = new StringBuilder();
            // With all three logs present and fine, the text reads "Synchronisation terminée —
            // données, photos, sauvegarde .csdb à jour". Without photo or .csdb logs, those parts
            // are left out.
            if (tout) {
                sb.append("Synchronisation terminée — données");
                if (dernierLogPhoto  != null) sb.append(", photos");
                if (dernierLogCsdb   != null) sb.append(", sauvegarde .csdb");
                sb.append(" à jour");
            } else {
                if (!donneesOk)
                    sb.append("Échec données — ")
                            .append(dernierLogDonnees != null ? dernierLogDonnees.message : "");
                if (!photoOk) {
                    // The separator is added only when an earlier failure is already in the text,
                    // so the message never starts with it.
                    if (sb.length() > 0) sb.append("  ·  ");
                    sb.append("Échec photos — ").append(dernierLogPhoto.message);
                }
                if (!csdbOk) {
                    if (sb.length() > 0) sb.append("  ·  ");
                    sb.append("Échec sauvegarde .csdb — ").append(dernierLogCsdb.message);
                }
            }

            Activity activite = getActivity();
            // A detached fragment drops the result; the query results are discarded.
            if (activite == null) return;

            activite.runOnUiThread(() -> {
                if (binding == null) return;
                // The summary fields are written on the UI thread, so the observers that read them
                // never race with this worker.
                dernierResumeTexte = sb.toString();
                dernierResumeOk = tout;
                actualiserBanniereStatut();
            });
        }).start();
    }

    private void rafraichirDerniereSynchro() {
        AppDatabase db = AppDatabase.getInstance(requireContext());
        new Thread(() -> {
            // Only the last successful log is used here, so a failed cycle leaves the previous
            // success time on screen.
            SyncLog dernier = db.syncLogDao().getLastSuccess();
            Activity activite = getActivity();
            if (activite == null) return;
            activite.runOnUiThread(() -> {
                if (binding != null) showLastSync(dernier);
            });
        }).start();
    }

    private void afficherStatutAccueil(String icone, String texte,
                                        String bgHex, int textColorRes) {
        if (binding == null) return;
        binding.cardStatutAccueil.setVisibility(View.VISIBLE);
        binding.tvIconStatutAccueil.setText(icone);
        binding.tvStatutAccueil.setText(texte);
        ((GradientDrawable) binding.cardStatutAccueil.getBackground().mutate())
                .setColor(Color.parseColor(bgHex));
        binding.tvStatutAccueil.setTextColor(
                ContextCompat.getColor(requireContext(), textColorRes));
    }

    private void loadVersion() {
        try {
            PackageInfo info = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0);
            // On any failure the version label keeps its layout default.
            binding.tvVersionAccueil.setText("v" + info.versionName);
        } catch (Exception ignored) {}
    }

    private void load() {
        AppDatabase db = AppDatabase.getInstance(requireContext());
        Context ctx = requireContext();
        // The spinner is hidden only in the UI post below, after every count has been read off the
        // main thread.
        binding.progressAccueil.setVisibility(View.VISIBLE);
        new Thread(() -> {
            int totalDelimitees  = db.parcelleDao().countDelimitees();
            int totalSynced      = db.parcelleDao().countSynced();
            int totalADelimiter  = db.parcelleDao().countNonDelimitees();
            int nbCarresPoses  = db.carreDao().countAll();
            double superficieM2  = db.parcelleDao().sumSuperficieTotal();
            List<Menage> menages = db.menageDao().getAll();
            SyncLog lastSync     = db.syncLogDao().getLastSuccess();
            int totalMenages     = db.menageDao().countTotal();
            int nbManuels        = db.menageDao().countManuels();
            boolean manuelActif  = new ManualMenageManager(ctx).isEnabled();

            Activity activite = getActivity();
            if (activite == null) return;
            activite.runOnUiThread(() -> {
                if (binding == null) return;
                binding.progressAccueil.setVisibility(View.GONE);

                // The enumerator name is taken from the first household returned; with no
                // households, or a null name, the label is left unchanged.
                if (!menages.isEmpty() && menages.get(0).nom_enqueteur != null)
                    binding.tvNomEnqueteurAccueil.setText(menages.get(0).nom_enqueteur);

                // Pluralization example: 0 or 1 gives "ménage", 5 gives "5 ménages". With manual
                // entry enabled and 2 manual households, it becomes "5 ménages  ·  dont 2 ajoutés
                // manuellement".
                String menageText = totalMenages
                        + (totalMenages > 1 ? " ménages" : " ménage");
                if (manuelActif && nbManuels > 0) {
                    menageText += "  ·  dont " + nbManuels + " ajouté"
                            + (nbManuels > 1 ? "s" : "") + " manuellement";
                }
                binding.tvTotalMenagesAccueil.setText(menageText);

                binding.tvCarresPoses.setText(String.valueOf(nbCarresPoses));
                binding.tvSuperficieTotal.setText(
                        String.format(Locale.getDefault(), "%.0f ha", superficieM2 / 10000));

                int total = totalADelimiter + totalDelimitees;
                // Delimited share of all plots. For example, 30 delimited and 10 to delimit gives
                // round(3000/40) = 75%. With no plots the result is 0, which avoids dividing by
                // zero.
                int pct = total > 0 ? Math.round(totalDelimitees * 100f / total) : 0;
                binding.tvPourcentageProgression.setText(pct + "%");

                setSegmentWeight(binding.segADelimiter, totalADelimiter);
                // The middle segment holds plots delimited but not yet synced. For example, 30
                // delimited and 12 synced gives weight 18. It is clamped at 0 if the synced count
                // ever exceeds the delimited count.
                setSegmentWeight(binding.segDelimitees,
                        Math.max(totalDelimitees - totalSynced, 0));
                setSegmentWeight(binding.segSynchronisees, totalSynced);

                binding.tvLegendeDelimitees.setText(String.valueOf(totalDelimitees));
                binding.tvLegendeADelimiter.setText(String.valueOf(totalADelimiter));
                binding.tvLegendeSynchronisees.setText(String.valueOf(totalSynced));

                showLastSync(lastSync);

                actualiserBanniereStatut();
            });
        }).start();
    }

    /**
     * Reassigning the params is what makes the layout re-measure with the new weight. The cast
     * requires the segment to sit in a LinearLayout.
     */
    private void setSegmentWeight(View v, int weight) {
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.weight = weight;
        v.setLayoutParams(lp);
    }

    /**
     * Indexed by Calendar.MONTH, which is zero-based, so January maps to the first entry.
     */
    private static final String[] MOIS_ABBREV = {
            "Jan", "Fév", "Mar", "Avr", "Mai", "Juin",
            "Juil", "Août", "Sept", "Oct", "Nov", "Déc"
    };

    /**
     * binding is not checked here; every caller runs this on the UI thread only after its own
     * binding guard.
     */
    private void showLastSync(SyncLog lastSync) {
        if (lastSync != null && lastSync.date_sync != null) {
            try {
                // The stored date must match this pattern exactly. The result is formatted as a
                // two-digit day, month abbreviation, year and a 24-hour time. A null or
                // unparseable value shows "Jamais".
                SimpleDateFormat in = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(in.parse(lastSync.date_sync));
                String label = String.format(Locale.getDefault(),
                        "%02d %s %d · %02d:%02d",
                        cal.get(java.util.Calendar.DAY_OF_MONTH),
                        MOIS_ABBREV[cal.get(java.util.Calendar.MONTH)],
                        cal.get(java.util.Calendar.YEAR),
                        cal.get(java.util.Calendar.HOUR_OF_DAY),
                        cal.get(java.util.Calendar.MINUTE));
                binding.tvLastSyncAccueil.setText(label);
            } catch (ParseException e) {
                binding.tvLastSyncAccueil.setText("Jamais");
            }
        } else {
            binding.tvLastSyncAccueil.setText("Jamais");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null binding tells pending threads, posts and the network receiver that the view is
        // gone.
        binding = null;
    }
}
