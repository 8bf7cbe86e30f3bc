/*
 * Hosts the app's main screen: it builds the layout, toolbar and status bar, schedules the
 * periodic sync, and starts the GPS warm-up service only when the setting and location permission
 * allow it. It hooks the Navigation component to a custom pill bar with three top-level tabs. It
 * also copies the saved location filters into the shared AppState. A destination listener keeps
 * the toolbar visibility, the pill highlight and the options menu in step. Update checks run on a
 * main-thread handler every four hours, only between onResume and onPause.
 */
package com.telbera.mapus_eaa.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.databinding.ActivityMainBinding;
import com.telbera.mapus_eaa.prefs.FilterPreferenceManager;
import com.telbera.mapus_eaa.prefs.GpsWarmupManager;
import com.telbera.mapus_eaa.service.GpsWarmupService;
import com.telbera.mapus_eaa.sync.SyncScheduler;
import com.telbera.mapus_eaa.update.UpdateManager;
import com.telbera.mapus_eaa.utils.AppState;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    private static final int REQ_NOTIF_PERMISSION = 2001;
    // Vérification automatique des mises à jour toutes les 4 heures
    private static final long UPDATE_CHECK_INTERVAL_MS = TimeUnit.HOURS.toMillis(4);

    /**
     * View binding created in onCreate; every view in this class is reached through it.
     */
    private ActivityMainBinding binding;
    /**
     * Stays null until onCreate reaches the NavHostFragment lookup, which is why
     * onPrepareOptionsMenu checks it for null.
     */
    private NavController nav;

    // Système de vérification périodique des mises à jour
    private final Handler updateCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt on each onResume and kept so that onPause removes exactly the pending instance.
     */
    private Runnable updateCheckRunnable;
    /**
     * Created once per activity instance in onCreate and released in onDestroy.
     */
    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        getWindow().setStatusBarColor(getColor(R.color.green_dark));
        // Icônes COULEUR sombre = texte et batterie/réseau/heure noirs
        getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        SyncScheduler.schedulePeriodic(this);

        // Vérification des mises à jour
        updateManager = new UpdateManager(this);

        // Service GPS en avant-plan.
        // Demarre uniquement si le reglage est actif ET que la permission est accordee.
        GpsWarmupManager gpsWarmup = new GpsWarmupManager(this);
        // The service needs both the user setting and fine location; without either, nothing is
        // started.
        if (gpsWarmup.isEnabled()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Android 13+ : permission notification requise pour afficher la notif du service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous, so on API 33+ the service below starts before the
                // user has answered.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        REQ_NOTIF_PERMISSION);
            }
            GpsWarmupService.start(this);
        }

        // The cast assumes nav_host_fragment in the layout is a NavHostFragment.
        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        nav = navHost.getNavController();

        // Destinations top-level (pas de bouton retour)
        AppBarConfiguration appBarCfg = new AppBarConfiguration.Builder(
                R.id.accueilFragment, R.id.menagesFragment, R.id.carteFragment)
                .build();
        // Only the three tab destinations listed above get no up arrow; every other screen shows
        // one.
        NavigationUI.setupActionBarWithNavController(this, nav, appBarCfg);

        // Branche les clics sur la pill-nav
        setupPillNav();

        // Restaure les filtres depuis les préférences dans AppState
        FilterPreferenceManager filterPrefs = new FilterPreferenceManager(this);
        // The six filter values are pushed from preferences on every onCreate, on the main thread.
        AppState appState = AppState.get();
        appState.filtreDistrict.setValue(filterPrefs.getDistrict());
        appState.filtreRegion.setValue(filterPrefs.getRegion());
        appState.filtreDepartement.setValue(filterPrefs.getDepartement());
        appState.filtreSousPrefecture.setValue(filterPrefs.getSousPref());
        appState.filtreLocalite.setValue(filterPrefs.getLocalite());
        appState.filtreZd.setValue(filterPrefs.getZd());

        // Masque la toolbar sur Accueil et Ménages
        // et l'affiche sur tous les autres écrans
        nav.addOnDestinationChangedListener((controller, destination, args) -> {
            // Forces onPrepareOptionsMenu to run again, so the settings icon hides or reappears
            // for the new screen.
            invalidateOptionsMenu();

            // Only Accueil and Ménages hide the toolbar; the map tab and all other screens show
            // it.
            boolean hideToolbar = destination != null
                    && (destination.getId() == R.id.accueilFragment
                    || destination.getId() == R.id.menagesFragment);
            binding.toolbar.setVisibility(hideToolbar
                    ? android.view.View.GONE : android.view.View.VISIBLE);

            // Met en surbrillance l'icône correspondante dans la pill-nav
            if (destination != null) updateNavSelection(destination.getId());

            // Icône retour en blanc
            if (binding.toolbar.getNavigationIcon() != null) {
                // The navigation icon can be replaced when the destination changes, so the white
                // tint is applied again each time.
                binding.toolbar.getNavigationIcon().setTint(getColor(R.color.white));
            }
        });
    }

    // ── Pill-nav : clics + mise à jour visuelle ────────────────────────────────

    private void setupPillNav() {
        // fabCarte is the map button; all three controls go through navigateTab.
        binding.navAccueil.setOnClickListener(v -> navigateTab(R.id.accueilFragment));
        binding.navMenages.setOnClickListener(v -> navigateTab(R.id.menagesFragment));
        binding.fabCarte.setOnClickListener(v -> navigateTab(R.id.carteFragment));
    }

    /**
     * Pops back to the graph's start destination while saving the state of the popped screens,
     * then restores the target tab's saved stack. Each tab therefore keeps its own history. For
     * example, with a detail open under Ménages, tapping Accueil saves that stack; tapping Ménages
     * again brings the detail back.
     */
    private void navigateTab(int destId) {
        // Ne rien faire si on est déjà sur cette destination
        if (nav.getCurrentDestination() != null
                && nav.getCurrentDestination().getId() == destId) return;

        NavOptions opts = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
                .setPopUpTo(nav.getGraph().getStartDestinationId(), false, true)
                .build();
        nav.navigate(destId, null, opts);
    }

    private void updateNavSelection(int destId) {
        boolean onAccueil = destId == R.id.accueilFragment;
        boolean onMenages = destId == R.id.menagesFragment;

        int active   = getColor(R.color.white);
        // Alpha 0x80 is 128 of 255, which gives white at about 50 % opacity. On the map or any
        // other screen, both tabs use this colour.
        int inactive = 0x80FFFFFF; // blanc 50 %

        binding.navAccueilIcon.setColorFilter(onAccueil ? active : inactive);
        binding.navAccueilLabel.setTextColor(onAccueil ? active : inactive);

        binding.navMenagesIcon.setColorFilter(onMenages ? active : inactive);
        binding.navMenagesLabel.setTextColor(onMenages ? active : inactive);
    }

    // ── Toolbar menu ────────────────────

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cache l'icône réglages quand on est déjà sur la page Réglages
        NavDestination dest = nav != null ? nav.getCurrentDestination() : null;
        // The settings item is hidden only while the settings screen is current.
        boolean onSettings = dest != null && dest.getId() == R.id.settingsFragment;
        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        if (settingsItem != null) settingsItem.setVisible(!onSettings);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Uses no NavOptions, so settings is pushed onto the current tab's back stack.
            nav.navigate(R.id.settingsFragment);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the navigation stack has nothing to pop, the activity's default up handling takes
        // over.
        return nav.navigateUp() || super.onSupportNavigateUp();
    }

    // ── Vérification périodique des mises à jour ──────────────────────────────

    @Override
    protected void onResume() {
        super.onResume();
        // Planifie la première vérification après l'intervalle (silencieuse si déjà à jour)
        updateCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // The empty callbacks keep the "up to date" and "failed" cases silent.
                updateManager.checkForUpdate(new UpdateManager.UpdateCallback() {
                    @Override public void onNoUpdate()    { }
                    @Override public void onCheckFailed() { }
                });
                // Planifie la prochaine vérification dans 4h
                updateCheckHandler.postDelayed(this, UPDATE_CHECK_INTERVAL_MS);
            }
        };
        updateCheckHandler.postDelayed(updateCheckRunnable, UPDATE_CHECK_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (updateCheckRunnable != null) {
            // Removes only the pending post; a check already handed to updateManager is not
            // cancelled.
            updateCheckHandler.removeCallbacks(updateCheckRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onCreate assigned the manager.
        if (updateManager != null) updateManager.destroy();
    }
}
