/*
 * Base map screen for recording GPS traces of a plot, and for showing that plot's details and
 * yield squares. onCreateView builds an osmdroid map and a location overlay, binds the buttons and
 * HUD views, and lets the subclass configure its mode. After that it watches the shared
 * TraceManager's LiveData. Each GPS fix runs through the overlay into TraceManager.addLocation and
 * then onGpsUpdate, which refreshes the HUD and the start and resume buttons. Each new traced
 * point is upserted into the trace history table on a background thread. A watchdog, network and
 * GNSS callbacks feed warnings and HUD badges, and onDestroyView tears them down.
 */
package com.telbera.mapus_eaa.ui.map;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.PhotoCarre;
import com.telbera.mapus_eaa.data.entity.PhotoParcelle;
import com.telbera.mapus_eaa.data.entity.TraceHistoryParcelle;
import com.telbera.mapus_eaa.manager.TraceManager;
import com.telbera.mapus_eaa.ui.carre.CorrigerSommetActivity;
import com.telbera.mapus_eaa.ui.carre.EnregistrerRecolteActivity;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.GeoUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

/**
 * Subclasses must implement setupMode. They can override the hooks setupMode_extra,
 * shouldCenterOnFirstFix, demarrerCaptureCarreRepose and onAutoSave. The protected views and GPS
 * fields are filled before setupMode runs, so subclasses can use them there.
 */
public abstract class BaseMapFragment extends Fragment {

    /**
     * Set in onCreateView by casting the activity, so this fragment can only be hosted by a
     * MapActivity; the TraceManager and database both come from it.
     */
    protected MapActivity host;
    protected MapView mapView;
    protected MyLocationNewOverlay locationOverlay;
    protected TraceManager traceManager;
    protected AppDatabase db;
    protected Snackbar snackbar;

    protected String casKey = null;
    protected int idChamp = -1;
    /**
     * Plot currently being traced; while it is null, onAutoSave writes nothing to the history
     * table.
     */
    protected Parcelle parcelle = null;

    protected Button btnStart, btnPause, btnContinue, btnStop, btnSave, btnReprendre, btnSync, btnRetour, btnUndo, btnSupprimerTrace;
    protected FloatingActionButton fabNavigate, fabDetails, fabCarreRendement, fabPhoto;
    protected TextView tvPrecisionHud, tvLatHud, tvLngHud, tvPtsHud, tvSupHud, tvDistanceHud, tvSatelliteHud, tvNetworkHud;
    protected View dotPrecision;

    /**
     * Position and accuracy held for the paused trace; verifierEcartReprise compares live fixes
     * against them and skips the check while pausePosition is null.
     */
    protected GeoPoint pausePosition = null;
    protected float pauseAccuracy = 0f;
    protected GeoPoint dernierePositionConnue = null;
    protected float derniereAccuracyConnue = 0f;
    /**
     * True only when the last fix had a positive accuracy no larger than TraceManager's current
     * precision threshold; it gates the Start button.
     */
    protected boolean precisionOk = false;

    /**
     * The bottom sheet currently open, so a button inside it can close it before launching another
     * screen.
     */
    protected BottomSheetDialog bottomSheetDetailsActuel;

    /**
     * Number of traced points already handed to onAutoSave; it is reset to 0 when the trace state
     * becomes NEW_TRACE.
     */
    private int lastSavedPointCount = 0;

    /**
     * Wall-clock time of the last fix received by the overlay; the no-fix watchdog compares the
     * current time against it.
     */
    private long lastLocationTimestamp = 0L;
    private static final long NO_FIX_TIMEOUT_MS = 15_000L;
    private static final long NO_FIX_CHECK_INTERVAL_MS = 5_000L;
    private final Handler noFixHandler = new Handler(Looper.getMainLooper());
    private Runnable noFixWatchdog;

    private boolean networkAvailable = false;
    private ConnectivityManager.NetworkCallback networkCallback;
    private GnssStatus.Callback gnssCallback;

    /**
     * Request code that ties the location permission request to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQ_LOCATION_PERMISSION = 601;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the host window's screen on while this fragment is created, so the display does
        // not sleep during field tracing.
        super.onCreate(savedInstanceState);
        requireActivity().getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        host         = (MapActivity) requireActivity();
        traceManager = host.getTraceManager();
        db           = host.getDb();

        View root = inflater.inflate(R.layout.fragment_map, container, false);

        mapView = root.findViewById(R.id.mapView);
        // osmdroid sends this user agent with tile requests; the package name is used as its
        // value.
        Configuration.getInstance().setUserAgentValue(requireContext().getPackageName());
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true);
        mapView.getController().setZoom(18.0);

        // Tile cache sizes passed to osmdroid's global Configuration, so they apply to every map
        // in the process.
        Configuration.getInstance().setCacheMapTileCount((short) 9);
        Configuration.getInstance().setCacheMapTileOvershoot((short) 9);

        // Anonymous overlay subclass that intercepts every location update, so each fix reaches
        // both the map and the trace logic.
        locationOverlay = new MyLocationNewOverlay(
                new GpsMyLocationProvider(requireContext()), mapView) {

            @Override
            public void onLocationChanged(Location loc, IMyLocationProvider src) {
                // Fixes that arrive after the fragment is detached, or that are null, are dropped
                // before any state or view is touched.
                if (!isAdded()) return;
                if (loc == null) return;

                // Refreshing the timestamp first keeps the no-fix watchdog quiet as long as fixes
                // keep arriving.
                lastLocationTimestamp = System.currentTimeMillis();
                // super keeps the overlay's own drawing and follow behaviour; the fix is then
                // handed to TraceManager before onGpsUpdate refreshes the HUD from the same fix.
                super.onLocationChanged(loc, src);
                traceManager.addLocation(loc);
                onGpsUpdate(new GeoPoint(loc.getLatitude(), loc.getLongitude()),
                        loc.getAccuracy());
            }
        };

        // Location and satellite updates start only when fine location is already granted;
        // otherwise onRequestPermissionsResult starts them once the user answers.
        if (requireContext().checkSelfPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationOverlay.enableMyLocation();
            registerGnssCallback();
        } else {
            requestPermissions(
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQ_LOCATION_PERMISSION);
        }

        // Follow mode and the overlay are set up even without permission, so they take effect as
        // soon as fixes start.
        locationOverlay.enableFollowLocation();
        mapView.getOverlays().add(locationOverlay);
        // runOnFirstFix runs the block off the main thread, so the camera move is posted to the
        // map view. A subclass can refuse it through shouldCenterOnFirstFix.
        locationOverlay.runOnFirstFix(() -> {
            GeoPoint p = locationOverlay.getMyLocation();
            if (p == null) return;
            mapView.post(() -> {
                if (shouldCenterOnFirstFix()) {
                    mapView.getController().animateTo(p);
                }
            });
        });

        // Order matters: the views must be bound before setupMode and setupMode_extra, which show
        // and hide them, and before setupNetworkMonitor, which writes to tvNetworkHud.
        setupButtons(root);
        setupMode();
        setupMode_extra(root);

        traceManager.getTraceMessage().observe(getViewLifecycleOwner(), msg -> {
            if (msg != null && !msg.isEmpty()) showSnack(msg);
        });

        // Tracing enables the host's tracing lock and the no-fix watchdog. Stopped or new traces
        // release the lock and stop the watchdog. A pause stops only the watchdog, so the lock
        // stays on.
        traceManager.getTraceState().observe(getViewLifecycleOwner(), state -> {
            if (state == TraceManager.TraceState.TRACING) {
                host.enableTracingLock();
                startNoFixWatchdog();
            } else if (state == TraceManager.TraceState.STOPPED
                    || state == TraceManager.TraceState.NEW_TRACE) {
                host.disableTracingLock();
                if (state == TraceManager.TraceState.NEW_TRACE) lastSavedPointCount = 0;
                stopNoFixWatchdog();
            } else if (state == TraceManager.TraceState.PAUSED) {
                stopNoFixWatchdog();
            }
        });

        // Auto-save fires only while tracing and only when the point list has grown past the last
        // saved count. For example, going from 7 to 8 points saves point index 7 once; re-emitting
        // the same 8-point list saves nothing.
        traceManager.getTracePoints().observe(getViewLifecycleOwner(), pts -> {
            if (pts == null) return;

            if (pts.size() > lastSavedPointCount && traceManager.isTracing()) {
                onAutoSave();
                lastSavedPointCount = pts.size();
            }
        });

        // Colour scale for satellites used in the fix: 6 or more is green, 3 to 5 is gold, fewer
        // is red. For example, 4 shows "Sat: 4" in gold.
        traceManager.getSatelliteCount().observe(getViewLifecycleOwner(), count -> {
            if (tvSatelliteHud != null) {
                tvSatelliteHud.setText("Sat: " + count);
                int col = count >= 6 ? R.color.green
                        : count >= 3 ? R.color.gold : R.color.red;
                tvSatelliteHud.setTextColor(
                        requireContext().getColor(col));
            }
        });

        setupNetworkMonitor();

        return root;
    }

    /**
     * Reports how many satellites the current fix uses into TraceManager, which drives the
     * satellite HUD observer. It does nothing below API 24, where GnssStatus does not exist.
     */
    private void registerGnssCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        LocationManager lm = (LocationManager)
                requireContext().getSystemService(Context.LOCATION_SERVICE);
        // This can be called twice, once from onCreateView and once after a permission grant. The
        // old callback is unregistered first, so only one ever reports counts.
        if (gnssCallback != null) lm.unregisterGnssStatusCallback(gnssCallback);
        gnssCallback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(
                    @NonNull GnssStatus status) {
                int count = 0;
                // Only satellites flagged as used in the fix are counted, not every one visible.
                // For example, 12 visible with 7 used reports 7.
                for (int i = 0; i < status.getSatelliteCount(); i++)
                    if (status.usedInFix(i)) count++;
                traceManager.updateSatelliteCount(count);
            }
        };
        // Passing a main-looper Handler delivers the status updates on the UI thread.
        lm.registerGnssStatusCallback(gnssCallback, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_LOCATION_PERMISSION) return;
        // An empty result array, which happens when the request is cancelled, counts as a refusal
        // and shows the warning snackbar.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            locationOverlay.enableMyLocation();
            registerGnssCallback();
        } else {
            showSnack("⚠️ Localisation refusée — le tracé GPS ne fonctionnera pas");
        }
    }

    /**
     * Default auto-save: upserts the newest traced point under the current plot, using its list
     * index as the order. For example, with 5 points, index 4 is written with TraceManager's last
     * accuracy.
     */
    protected void onAutoSave() {
        if (parcelle == null) return;

        List<GeoPoint> pts = traceManager.getTracePoints().getValue();
        if (pts == null || pts.isEmpty()) return;

        GeoPoint last = pts.get(pts.size() - 1);
        saveHistoryPoint(
                parcelle.cas_key,
                parcelle.id_champ,
                parcelle.id_parcelle,
                pts.size() - 1,
                last.getLatitude(),
                last.getLongitude(),
                traceManager.getLastAccuracy()
        );
    }

    /**
     * The timestamp is reset before scheduling, so the first check 5 s later cannot warn about a
     * gap that predates tracing. Stopping first guarantees a single chain of checks.
     */
    private void startNoFixWatchdog() {
        lastLocationTimestamp = System.currentTimeMillis();
        stopNoFixWatchdog();
        noFixWatchdog = new Runnable() {
            @Override public void run() {
                // The warning repeats every 5 s for as long as no fix arrives for over 15 s. For
                // example, with no fix since the watchdog started, the checks at 5, 10 and 15 s
                // stay silent, and the checks at 20 s and after warn. showSnack drops a repeat
                // while the previous one is still on screen.
                if (isAdded() && System.currentTimeMillis() - lastLocationTimestamp > NO_FIX_TIMEOUT_MS) {
                    showSnack("⚠️ Aucun signal GPS depuis 15s — vérifiez le signal ou déplacez-vous à ciel ouvert");
                }
                // The runnable reposts itself unconditionally; only stopNoFixWatchdog, through
                // removeCallbacks, ends the chain.
                noFixHandler.postDelayed(this, NO_FIX_CHECK_INTERVAL_MS);
            }
        };
        noFixHandler.postDelayed(noFixWatchdog, NO_FIX_CHECK_INTERVAL_MS);
    }

    /**
     * Safe to call repeatedly; clearing the field lets startNoFixWatchdog tell whether a chain is
     * live.
     */
    private void stopNoFixWatchdog() {
        if (noFixWatchdog != null) {
            noFixHandler.removeCallbacks(noFixWatchdog);
            noFixWatchdog = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void setupNetworkMonitor() {
        ConnectivityManager cm = (ConnectivityManager)
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;

        // The flag starts from the active network, then follows the callbacks. It stays true
        // while at least one matching network is still available.
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
            networkAvailable = nc != null
                    && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        updateNetworkHud();

        // Tracks every network currently reported as available, so losing one network while
        // another remains does not flip the flag to false.
        final Set<Network> reseauxDisponibles = new HashSet<>();
        // ConnectivityManager delivers these callbacks off the main thread, so HUD and snackbar
        // work is routed through surThreadUi.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                reseauxDisponibles.add(network);
                networkAvailable = true;
                surThreadUi(() -> updateNetworkHud());
            }

            @Override
            public void onLost(@NonNull Network network) {
                reseauxDisponibles.remove(network);
                boolean perdu = reseauxDisponibles.isEmpty();
                networkAvailable = !perdu;
                surThreadUi(() -> {
                    updateNetworkHud();
                    // The loss warning appears only when the last tracked network is gone, not on
                    // every individual loss.
                    if (perdu) showSnack("📡 Réseau perdu — la synchronisation nécessite internet");
                });
            }
        };

        // Only networks that declare internet capability are tracked, which matches the check on
        // the active network above.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        cm.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Does nothing until setupButtons has bound tvNetworkHud; green means networkAvailable is
     * true, red means it is false.
     */
    private void updateNetworkHud() {
        if (tvNetworkHud == null) return;
        tvNetworkHud.setText(networkAvailable ? "🟢" : "🔴");
    }

    /**
     * Lets subclasses or the host check connectivity before a sync; the value comes from the
     * initial check plus the callbacks.
     */
    public boolean isNetworkAvailable() { return networkAvailable; }

    private void setupButtons(View root) {

        btnStart          = root.findViewById(R.id.btnStart);
        btnPause          = root.findViewById(R.id.btnPause);
        btnContinue       = root.findViewById(R.id.btnContinue);
        btnStop           = root.findViewById(R.id.btnStop);
        btnSave           = root.findViewById(R.id.btnSave);
        btnReprendre      = root.findViewById(R.id.btnReprendre);
        btnSync           = root.findViewById(R.id.btnSync);
        btnRetour         = root.findViewById(R.id.btnRetour);
        btnUndo           = root.findViewById(R.id.btnUndo);
        btnSupprimerTrace = root.findViewById(R.id.btnSupprimerTrace);
        fabNavigate       = root.findViewById(R.id.fabNavigate);
        fabDetails        = root.findViewById(R.id.fabDetails);
        fabCarreRendement = root.findViewById(R.id.fabCarreRendement);
        fabPhoto          = root.findViewById(R.id.fabPhoto);
        tvPrecisionHud    = root.findViewById(R.id.tvPrecisionHud);
        tvLatHud          = root.findViewById(R.id.tvLatHud);
        tvLngHud          = root.findViewById(R.id.tvLngHud);
        tvPtsHud          = root.findViewById(R.id.tvPtsHud);
        tvSupHud          = root.findViewById(R.id.tvSupHud);
        tvDistanceHud     = root.findViewById(R.id.tvDistanceHud);
        tvSatelliteHud    = root.findViewById(R.id.tvSatelliteHud);
        tvNetworkHud      = root.findViewById(R.id.tvNetworkHud);
        dotPrecision      = root.findViewById(R.id.dotPrecision);
        // The summary card views are optional; showResumeFixe and hideResumeFixe tolerate their
        // absence from the layout.
        cardResumeParcelle    = root.findViewById(R.id.cardResumeParcelle);
        tvResumeSuperficie    = root.findViewById(R.id.tvResumeSuperficie);
        tvResumePerimetre     = root.findViewById(R.id.tvResumePerimetre);

        // Recentres the map on the last known fix; with no fix yet the tap does nothing.
        fabNavigate.setOnClickListener(v -> {
            GeoPoint p = locationOverlay.getMyLocation();
            if (p != null) mapView.getController().animateTo(p);
        });
    }

    /**
     * The undo and delete-trace buttons are null-checked here, unlike the others, so a layout
     * without them still works.
     */
    protected void hideAllButtons() {
        btnStart.setVisibility(View.GONE);
        btnPause.setVisibility(View.GONE);
        btnContinue.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnReprendre.setVisibility(View.GONE);
        btnSync.setVisibility(View.GONE);
        btnRetour.setVisibility(View.GONE);
        if (btnUndo != null) btnUndo.setVisibility(View.GONE);
        if (btnSupprimerTrace != null) btnSupprimerTrace.setVisibility(View.GONE);
    }

    protected View cardResumeParcelle;
    protected TextView tvResumeSuperficie, tvResumePerimetre;

    /**
     * Shows a fixed area and perimeter summary, with values in square metres and metres formatted
     * by GeoUtils. Each missing view is skipped on its own.
     */
    protected void showResumeFixe(double supM2, double perM) {
        if (cardResumeParcelle == null) return;
        cardResumeParcelle.setVisibility(View.VISIBLE);
        if (tvResumeSuperficie != null)
            tvResumeSuperficie.setText(GeoUtils.fmtSuperficie(supM2));
        if (tvResumePerimetre != null)
            tvResumePerimetre.setText(GeoUtils.fmtPerimetre(perM));
    }

    protected void hideResumeFixe() {
        if (cardResumeParcelle != null)
            cardResumeParcelle.setVisibility(View.GONE);
    }

    protected void fermerSheetDetails() {
        if (bottomSheetDetailsActuel != null) bottomSheetDetailsActuel.dismiss();
    }

    /**
     * Shorthand for a sheet without yield squares or photos; the squares section is then built
     * from a null list.
     */
    protected void showParcelleBottomSheet(Menage m, Champ c, Parcelle p, String cultures) {
        showParcelleBottomSheet(m, c, p, cultures, null, null, null, null);
    }

    protected void showParcelleBottomSheet(Menage m, Champ c, Parcelle p,
                                           String cultures,
                                           List<Carre> carres,
                                           PhotoParcelle photoContour,
                                           Map<Integer, PhotoCarre> photosCarrePose,
                                           Map<Integer, PhotoCarre> photosProduitRecolte) {
        // Returns before creating anything if the fragment is detached, because the dialog and its
        // inflation need a live context.
        if (!isAdded()) return;

        BottomSheetDialog d = new BottomSheetDialog(requireContext());
        bottomSheetDetailsActuel = d;
        // The reference is cleared only if it still points to this dialog, so dismissing an older
        // sheet cannot erase a newer one.
        d.setOnDismissListener(dialog -> {
            if (bottomSheetDetailsActuel == dialog) bottomSheetDetailsActuel = null;
        });
        View sheet = LayoutInflater.from(requireContext())
                .inflate(R.layout.map_details_bottomsheet, null);
        d.setContentView(sheet);

        View bottomSheetContainer = d.findViewById(
                com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheetContainer != null) {
            // Makes the Material sheet container transparent, so only the inflated layout's own
            // background shows.
            bottomSheetContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }

        // The "#,##0.00" pattern with default-locale symbols. For example, 1234.5 formats as
        // 1,234.50 in an English locale.
        DecimalFormat df = new DecimalFormat("#,##0.00");

        // Missing household, household fields or plot fields fall back to an em dash instead of
        // leaving stale or blank text.
        setText(sheet, R.id.txtMenageName,
                m != null && m.nom_chef_menage != null ? m.nom_chef_menage : "—");
        setText(sheet, R.id.txtContactMenage,
                m != null && m.contact_enqueteur != null ? m.contact_enqueteur : "—");
        setText(sheet, R.id.localisationParcelle,
                m != null && m.nom_localite != null ? m.nom_localite : "—");

        if (p != null) {
            String nomChamp    = (c != null && c.nom_champ != null) ? c.nom_champ : "—";
            String nomParcelle = p.nom_parcelle != null ? p.nom_parcelle : "Parcelle " + p.id_parcelle;
            setText(sheet, R.id.idParcelle, nomChamp + " — " + nomParcelle);
            setText(sheet, R.id.numChamp, nomChamp);
            setText(sheet, R.id.cultureParcelle, cultures != null ? cultures : "—");
            setText(sheet, R.id.txtPerimetre,
                    p.perimetre_mesuree > 0 ? df.format(p.perimetre_mesuree) + " m" : "—");
            setText(sheet, R.id.txtSuperficie,
                    p.superficie_gps > 0 ? df.format(p.superficie_gps) + " m²" : "—");

            // Hectares are shown only for areas of 100 m² or more, with four decimals; smaller
            // positive areas read "< 0,01 ha". For example, 2500 m² gives 0.2500 ha, and 80 m²
            // gives "< 0,01 ha".
            double sup = p.superficie_gps;
            setText(sheet, R.id.txtSuperficieHectar,
                    sup > 0 ? (sup < 100 ? "< 0,01 ha"
                            : new DecimalFormat("#,##0.0000").format(sup / 10000) + " ha") : "—");
        }

        loadThumbnail(sheet, R.id.imgPhotoContour,
                photoContour != null ? photoContour.file_path : null);

        remplirCarresRendement(sheet, p, carres, photosCarrePose, photosProduitRecolte);

        d.show();
    }

    /**
     * Rebuilds the yield-square section from scratch. It always lists square 1, and lists square 2
     * unless the plot's target square count is set below 2. With no plot, the section is left
     * empty.
     */
    private void remplirCarresRendement(View sheet, Parcelle p,
                                        List<Carre> carres,
                                        Map<Integer, PhotoCarre> photosCarrePose,
                                        Map<Integer, PhotoCarre> photosProduitRecolte) {
        LinearLayout container = sheet.findViewById(R.id.containerCarresRendement);
        container.removeAllViews();
        if (p == null) return;

        Carre carre1 = null, carre2 = null;
        if (carres != null) {
            // Squares are picked by number, not by list position; squares with other numbers are
            // ignored, and a later duplicate number replaces an earlier one.
            for (Carre c : carres) {
                if (c.numero_carre == 1) carre1 = c;
                else if (c.numero_carre == 2) carre2 = c;
            }
        }
        // A null target count is treated as two squares expected. For example, a target of 1 shows
        // only square 1.
        boolean carre2Applicable = p.nombre_carre_cible == null
                || p.nombre_carre_cible >= 2;

        ajouterCarreVue(container, p, 1, carre1,
                photosCarrePose != null ? photosCarrePose.get(1) : null,
                photosProduitRecolte != null ? photosProduitRecolte.get(1) : null);
        if (carre2Applicable) {
            ajouterCarreVue(container, p, 2, carre2,
                    photosCarrePose != null ? photosCarrePose.get(2) : null,
                    photosProduitRecolte != null ? photosProduitRecolte.get(2) : null);
        }
    }

    /**
     * Squares that were never placed, or that were marked not feasible, get a single grey text
     * line with the refusal reason. Placed, feasible squares get a full card with photos, counts,
     * harvest status and edit actions.
     */
    private void ajouterCarreVue(LinearLayout container, Parcelle p, int numero,
                                 Carre carre,
                                 PhotoCarre photoCarrePose,
                                 PhotoCarre photoProduitRecolte) {
        // 8 dp converted to pixels for the gap below each text line. For example, at density 2.0
        // this is 16 px.
        int padBasPx = (int) (8 * getResources().getDisplayMetrics().density);

        if (carre == null || !carre.faisable) {
            TextView tv = new TextView(requireContext());
            String statut = carre == null
                    ? "non posé"
                    : "non faisable ("
                    + raisonRefusLabel(carre.raison_refus_code, carre.raison_refus_autre) + ")";
            tv.setText("Carré " + numero + " — " + statut);
            tv.setTextSize(13);
            tv.setTextColor(requireContext().getColor(R.color.text_secondary));
            tv.setPadding(0, 0, 0, padBasPx);
            container.addView(tv);
            return;
        }

        View card = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_carre_rendement_card, container, false);

        ((TextView) card.findViewById(R.id.tvCarreTitre))
                .setText("Carré " + numero);
        ((TextView) card.findViewById(R.id.tvCarreBadge))
                .setText(methodeCarreLabel(carre.cas_construction));
        ((TextView) card.findViewById(R.id.tvCarreDatePose))
                .setText("Posé le " + (carre.date_pose != null ? carre.date_pose : "—"));

        loadThumbnail(card, R.id.imgCarreCartePhotoCarre,
                photoCarrePose != null ? photoCarrePose.file_path : null);
        loadThumbnail(card, R.id.imgCarreCartePhotoProduit,
                photoProduitRecolte != null ? photoProduitRecolte.file_path : null);

        card.findViewById(R.id.btnModifierPhotoCarre).setOnClickListener(v -> {
            fermerSheetDetails();
            demarrerCaptureCarreRepose(numero);
        });

        // A null area counts as 0, and 0 or less displays a dash instead of "0.00 m²".
        double superficie = carre.superficie_m2 != null ? carre.superficie_m2 : 0;
        ((TextView) card.findViewById(R.id.tvCarreSuperficie))
                .setText(superficie > 0
                        ? new DecimalFormat("#,##0.00").format(superficie) + " m²"
                        : "—");

        TextView tvPiedsComptes = card.findViewById(R.id.tvCarrePiedsComptes);
        tvPiedsComptes.setText(carre.nb_pieds_culture != null
                ? String.valueOf(carre.nb_pieds_culture) : "—");

        LinearLayout groupeRecolteFaite = card.findViewById(R.id.groupeRecolteFaite);
        TextView tvStatut = card.findViewById(R.id.tvCarreStatutRecolte);
        // A harvest counts as done only when the harvest flag is explicitly true and a quantity is
        // recorded. Otherwise the status line replaces the quantity group.
        boolean recolteFaite = Boolean.TRUE.equals(carre.veut_recolte)
                && carre.quantite_recolte != null;
        if (recolteFaite) {
            groupeRecolteFaite.setVisibility(View.VISIBLE);
            tvStatut.setVisibility(View.GONE);
            // With no unit recorded, "kg" is shown. The pattern drops trailing zeros, so 12.50
            // displays as "12.5 kg".
            String u = carre.unite_recolte != null ? carre.unite_recolte : "kg";
            ((TextView) card.findViewById(R.id.tvCarreQuantiteRecoltee))
                    .setText(new DecimalFormat("#,##0.##").format(carre.quantite_recolte) + " " + u);
            ((TextView) card.findViewById(R.id.tvCarreCondition))
                    .setText(Carre.libelleCondition(carre.condition_recolte));
        } else {
            groupeRecolteFaite.setVisibility(View.GONE);
            tvStatut.setVisibility(View.VISIBLE);
            // A null harvest flag means undecided and shows the planned date if there is one. A
            // false flag, or true without a quantity, reads as not harvested.
            tvStatut.setText(carre.veut_recolte == null
                    ? (carre.date_recolte_probable != null
                    ? "Récolte prévue le " + carre.date_recolte_probable
                    : "Récolte en attente")
                    : "Récolte non effectuée sur ce carré");
        }

        TextView tvAction = card.findViewById(R.id.tvCarreActionRecolte);
        // The action reads Enregistrer with an add icon while the harvest flag is null, and
        // Modifier otherwise; both open the harvest screen for this square.
        boolean enAttente = carre.veut_recolte == null;
        tvAction.setText(enAttente ? "Enregistrer" : "Modifier");
        tvAction.setCompoundDrawablesWithIntrinsicBounds(
                enAttente ? R.drawable.ic_add_green : R.drawable.ic_edit, 0, 0, 0);
        tvAction.setOnClickListener(v -> {
            fermerSheetDetails();
            EnregistrerRecolteActivity.start(requireContext(),
                    p.cas_key, p.id_champ, p.id_parcelle, numero);
        });

        card.findViewById(R.id.tvCarreModifierComptage).setOnClickListener(v ->
                ouvrirDialogueModifierComptage(carre, numero, tvPiedsComptes, tvStatut));

        View tvCorrigerSommet = card.findViewById(R.id.tvCarreCorrigerSommet);
        // Vertex correction is offered only for squares not built as a plot polygon. The chosen
        // vertex label is passed to CorrigerSommetActivity as it is.
        if ("POLYGONE_PARCELLE".equals(carre.cas_construction)) {
            tvCorrigerSommet.setVisibility(View.GONE);
        } else {
            tvCorrigerSommet.setVisibility(View.VISIBLE);
            tvCorrigerSommet.setOnClickListener(v -> {
                fermerSheetDetails();
                String[] sommets = {"W", "P2", "P3", "P4"};
                new AlertDialog.Builder(requireContext())
                        .setTitle("Quel sommet corriger ?")
                        .setItems(sommets, (dlg, which) ->
                                CorrigerSommetActivity.start(requireContext(),
                                        p.cas_key, p.id_champ, p.id_parcelle,
                                        numero, sommets[which]))
                        .show();
            });
        }

        container.addView(card);
    }

    /**
     * Hook called from a square card's photo button after the sheet closes; the base class does
     * nothing.
     */
    protected void demarrerCaptureCarreRepose(int numeroCarre) {
    }

    /**
     * Edits the plant count and planned harvest date of a square in a dialog. It writes the square
     * to the database on a background thread and then updates the card's views directly, without
     * reloading the sheet.
     */
    private void ouvrirDialogueModifierComptage(Carre carre, int numero,
                                                TextView tvPiedsComptes,
                                                TextView tvStatut) {
        View dlgView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_modifier_comptage, null);

        EditText tvNb = dlgView.findViewById(R.id.tvNbPiedsModifier);
        TextView tvDate = dlgView.findViewById(R.id.tvDateModifier);

        // One-element arrays give the listeners and lambdas a mutable value to share; the square
        // itself is changed only when Enregistrer is pressed.
        final int[] nbPieds = {carre.nb_pieds_culture != null ? carre.nb_pieds_culture : 0};
        final String[] date = {carre.date_recolte_probable};

        tvNb.setText(String.valueOf(nbPieds[0]));
        if (date[0] != null) tvDate.setText(date[0]);

        dlgView.findViewById(R.id.btnMoinsModifier).setOnClickListener(v -> {
            // The minus button stops at 0; the plus button has no upper bound.
            if (nbPieds[0] > 0) {
                nbPieds[0]--;
                tvNb.setText(String.valueOf(nbPieds[0]));
            }
        });
        dlgView.findViewById(R.id.btnPlusModifier).setOnClickListener(v -> {
            nbPieds[0]++;
            tvNb.setText(String.valueOf(nbPieds[0]));
        });

        tvNb.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
            @Override public void onTextChanged(CharSequence s, int st, int b, int c) {}
            @Override public void afterTextChanged(Editable s) {
                String txt = s.toString().trim();
                try {
                    // Typed text overrides the buttons: empty or non-numeric input becomes 0, and
                    // negatives are clamped to 0. For example, "-3" becomes 0 and " 14 " becomes
                    // 14.
                    nbPieds[0] = txt.isEmpty() ? 0 : Math.max(0, Integer.parseInt(txt));
                } catch (NumberFormatException e) { nbPieds[0] = 0; }
            }
        });

        tvDate.setOnClickListener(v -> {
            // The picker opens on today's date, not on the stored date. The chosen day is stored
            // as dd/MM/yyyy text.
            Calendar cal = Calendar.getInstance();
            new DatePickerDialog(requireContext(), (view, y, m, d) -> {
                Calendar sel = Calendar.getInstance();
                sel.set(y, m, d);
                date[0] = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(sel.getTime());
                tvDate.setText(date[0]);
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)).show();
        });

        new AlertDialog.Builder(requireContext())
                .setTitle("Modifier le comptage — Carré " + numero)
                .setView(dlgView)
                .setPositiveButton("Enregistrer", (d, w) -> {
                    // The square is changed in place, so the same object held by the sheet
                    // reflects the edit immediately. The database update runs on a plain thread,
                    // and its outcome is not reported back.
                    carre.nb_pieds_culture = nbPieds[0];
                    carre.date_recolte_probable = date[0];
                    carre.updated_at = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date());
                    new Thread(() -> db.carreDao().update(carre)).start();

                    tvPiedsComptes.setText(String.valueOf(nbPieds[0]));
                    // The status line is rewritten only for undecided harvests, which is the only
                    // case in which it shows the planned date.
                    if (carre.veut_recolte == null) {
                        tvStatut.setText(date[0] != null
                                ? "Récolte prévue le " + date[0]
                                : "Récolte en attente");
                    }
                })
                .setNegativeButton("Annuler", null)
                .show();
    }

    /**
     * Any construction value other than the polygon or rectangle cases, null included, is labelled
     * Standard.
     */
    private String methodeCarreLabel(String casConstruction) {
        if ("POLYGONE_PARCELLE".equals(casConstruction)) return "Polygone de densité";
        if ("RECTANGLE".equals(casConstruction)) return "Rectangle équivalent";
        return "Standard";
    }

    /**
     * Converts a refusal code into a short French label. A null or unknown code gives a dash, and
     * the "other" code shows the free text when there is any.
     */
    private String raisonRefusLabel(Integer code, String autre) {
        if (code == null) return "—";
        if (code == Carre.RAISON_RECOLTE_DEJA_FAITE) return "récolte déjà faite";
        if (code == Carre.RAISON_CULTURE_EN_GERMINATION) return "culture en germination";
        if (code == Carre.RAISON_ACCES_IMPOSSIBLE) return "accès impossible";
        if (code == Carre.RAISON_REFUS_EXPLOITANT) return "refus exploitant";
        if (code == Carre.RAISON_AUTRE) return autre != null ? autre : "autre";
        return "—";
    }

    /**
     * Decodes on a background thread with inSampleSize 4, which keeps a quarter of the width and
     * height. For example, a 4000×3000 photo becomes a 1000×750 thumbnail. The tap-to-enlarge
     * listener is attached only after a successful decode.
     */
    private void loadThumbnail(View sheet, int imgId, String filePath) {
        ImageView img = sheet.findViewById(imgId);
        // A null path leaves the layout's default image and no click handler.
        if (filePath == null) return;
        new Thread(() -> {
            BitmapFactory.Options thumbOpts = new BitmapFactory.Options();
            thumbOpts.inSampleSize = 4;
            Bitmap thumb = BitmapFactory.decodeFile(filePath, thumbOpts);
            if (thumb != null && isAdded()) {
                requireActivity().runOnUiThread(() -> {
                    img.setImageBitmap(thumb);

                    img.setOnClickListener(v -> showFullscreenPhoto(filePath));
                });
            }
        }).start();
    }

    /**
     * The full-screen dialog opens at once and the image fills in when decoding finishes. Tapping
     * the image or the close button dismisses it.
     */
    private void showFullscreenPhoto(String filePath) {
        if (!isAdded()) return;
        Dialog dialog = new Dialog(
                requireContext(),
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        View dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_photo_fullscreen, null);
        dialog.setContentView(dialogView);

        ImageView imgFull = dialogView.findViewById(R.id.imgFullscreen);
        dialogView.findViewById(R.id.btnCloseFullscreen)
                .setOnClickListener(v -> dialog.dismiss());
        imgFull.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

        new Thread(() -> {
            // Decodes at full resolution, unlike the thumbnail; if the file cannot be decoded, the
            // dialog stays open with an empty image.
            Bitmap full = BitmapFactory.decodeFile(filePath);
            if (full != null && isAdded()) {
                requireActivity().runOnUiThread(() -> imgFull.setImageBitmap(full));
            }
        }).start();
    }

    /**
     * Missing views are skipped, and null or empty values display an em dash.
     */
    private void setText(View root, int id, String val) {
        TextView tv = root.findViewById(id);
        if (tv != null)
            tv.setText((val != null && !val.isEmpty()) ? val : "—");
    }

    /**
     * Upserts one trace point keyed by plot and order index inside one transaction, on a
     * background thread. An existing row for that order gets new coordinates and precision;
     * otherwise a new GPS-sourced row is inserted with synced set to 0.
     */
    protected void saveHistoryPoint(String casKey, int idChamp, int idParcelle,
                                    int ordre, double lat, double lng, float prec) {
        new Thread(() -> db.runInTransaction(() -> {
            int existing = db.traceHistoryParcelleDao()
                    .countByOrdre(casKey, idChamp, idParcelle, ordre);
            // Running the count and the write in one transaction keeps the check and the insert
            // together, which matters when the same order index is saved twice.
            if (existing > 0) {
                db.traceHistoryParcelleDao().updatePoint(
                        casKey, idChamp, idParcelle, ordre, lat, lng, prec);
                return;
            }
            TraceHistoryParcelle h = new TraceHistoryParcelle();
            h.cas_key      = casKey;
            h.id_champ     = idChamp;
            h.id_parcelle  = idParcelle;
            h.ordre_marker = ordre;
            h.latitude     = lat;
            h.longitude    = lng;
            h.precision_gps= prec;
            h.source       = "GPS";
            // The creation time uses the default locale and the yyyy-MM-dd HH:mm:ss pattern, for
            // example 2 followed by the usual year digits; only new rows receive it here.
            h.date_creation= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date());
            h.synced       = 0;
            db.traceHistoryParcelleDao().insert(h);
        })).start();
    }

    /**
     * Stores the fix for other checks, runs the resume-distance and start-precision checks, and
     * then paints the HUD. The two checks run even when the precision HUD view is absent.
     */
    protected void onGpsUpdate(GeoPoint pos, float accuracy) {
        dernierePositionConnue = pos;
        derniereAccuracyConnue = accuracy;
        float seuilPrecision = traceManager.getSeuilPrecisionActuel();
        // An accuracy of 0 counts as unknown, so it never enables Start.
        precisionOk = accuracy > 0 && accuracy <= seuilPrecision;

        verifierEcartReprise(pos);
        verifierPrecisionDemarrage(accuracy, seuilPrecision);

        if (tvPrecisionHud == null) return;

        float seuilRejet = traceManager.getSeuilRejetActuel();
        // With a precision threshold of 10 m and a rejection threshold of 20 m, 8 m is green, 15 m
        // is gold and 25 m is red. The HUD text for 8.26 m would be "8.3 / 20m".
        int col = accuracy <= seuilPrecision ? R.color.green
                : accuracy <= seuilRejet     ? R.color.gold : R.color.red;

        tvPrecisionHud.setText(String.format("%.1f / %.0fm", accuracy, seuilRejet));
        tvPrecisionHud.setTextColor(requireContext().getColor(col));
        if (dotPrecision != null) dotPrecision.setBackgroundResource(col);

        // Hemisphere letters replace the sign. For example, latitude -12.34567 shows "12.3457°S",
        // and a west longitude uses "O".
        String latHem  = pos.getLatitude()  >= 0 ? "N" : "S";
        String lngHem  = pos.getLongitude() >= 0 ? "E" : "O";
        tvLatHud.setText(String.format("%.4f°%s",
                Math.abs(pos.getLatitude()),  latHem));
        tvLngHud.setText(String.format("%.4f°%s",
                Math.abs(pos.getLongitude()), lngHem));
    }

    /**
     * Acts only while Start is visible. With poor precision it disables and dims the button and
     * shows the accuracy. For example, 23.6 m reads "Signal GPS insuffisant (24 m)".
     */
    private void verifierPrecisionDemarrage(float accuracy, float seuilPrecision) {
        if (btnStart == null || btnStart.getVisibility() != View.VISIBLE) return;
        btnStart.setEnabled(precisionOk);
        btnStart.setAlpha(precisionOk ? 1.0f : 0.5f);
        btnStart.setText(precisionOk
                ? "Démarrer"
                : String.format(Locale.getDefault(),
                "Signal GPS insuffisant (%.0f m)", accuracy));
    }

    /**
     * Enables Continue only when the live position is close enough to where the trace paused, and
     * only while the state is PAUSED and the button is visible.
     */
    private void verifierEcartReprise(GeoPoint pos) {
        if (btnContinue == null) return;
        if (pausePosition == null) return;
        if (traceManager.getTraceState().getValue() != TraceManager.TraceState.PAUSED) return;
        if (btnContinue.getVisibility() != View.VISIBLE) return;

        double ecart = GeoUtils.distance(pausePosition, pos);
        // The allowed gap grows with both accuracies. For example, with a pause accuracy of 5 m
        // and a current accuracy of 8 m, the threshold is the larger of PAUSE_RESUME_MAX_ECART_M
        // and 13 m plus PAUSE_RESUME_MARGE_ACCURACY_M.
        double seuil = Math.max(AppConstants.PAUSE_RESUME_MAX_ECART_M,
                pauseAccuracy + derniereAccuracyConnue + AppConstants.PAUSE_RESUME_MARGE_ACCURACY_M);
        boolean ok = ecart <= seuil;

        btnContinue.setEnabled(ok);
        btnContinue.setAlpha(ok ? 1.0f : 0.5f);
        btnContinue.setText(ok
                ? "▶ Continuer"
                : String.format(Locale.getDefault(),
                "Rapprochez-vous (%.0f m / seuil %.0f m)", ecart, seuil));
    }

    /**
     * Shows the point count, the distance rounded to whole metres and, when positive, the area.
     * For example, 152.4 m with 3 rejected fixes reads "152 m  🚫3".
     */
    protected void updateHudPoints(int nbPts, double distM, double supM2,
                                    int nbRejected) {
        if (tvPtsHud == null)      return;
        tvPtsHud.setText(String.valueOf(nbPts));
        if (tvDistanceHud != null) {
            String dist = String.format("%.0f m", distM);
            tvDistanceHud.setText(nbRejected > 0
                    ? dist + "  🚫" + nbRejected
                    : dist);
        }
        tvSupHud.setText(supM2 > 0 ? GeoUtils.fmtSuperficie(supM2) : "");
    }

    protected void updateHudPoints(int nbPts, double distM, double supM2) {
        updateHudPoints(nbPts, distM, supM2, 0);
    }

    /** Poste r sur le thread principal depuis un thread de travail ; rien si le fragment est détaché. */
    protected void surThreadUi(Runnable r) {
        Activity act = getActivity();
        if (act != null) act.runOnUiThread(() -> { if (isAdded()) r.run(); });
    }

    /**
     * Ignored once the view is gone, and a new message is dropped while another snackbar is still
     * showing. Up to five lines are allowed, so long warnings stay readable.
     */
    protected void showSnack(String msg) {

        if (getView() == null) return;
        if (snackbar != null && snackbar.isShown()) return;
        snackbar = Snackbar.make(getView(), msg, Snackbar.LENGTH_SHORT);

        TextView tv = snackbar.getView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        tv.setMaxLines(5);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        snackbar.show();
    }

    /**
     * Called once from onCreateView after the views are bound; it sets the initial button layout
     * for the subclass's mode.
     */
    protected abstract void setupMode();

    /**
     * Optional hook that receives the root view, for binding views that only the subclass knows
     * about.
     */
    protected void setupMode_extra(View root) {
    }

    /**
     * Lets a subclass keep its own camera position instead of jumping to the first GPS fix.
     */
    protected boolean shouldCenterOnFirstFix() { return true; }

    @Override
    public void onDestroyView() {
        // Stops the watchdog first, so no check runs against a view that is being destroyed.
        super.onDestroyView();
        stopNoFixWatchdog();

        if (networkCallback != null) {
            // Unregistering is wrapped so that an exception during teardown cannot interrupt the
            // rest of the cleanup.
            try {
                ConnectivityManager cm = (ConnectivityManager)
                        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) cm.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {}
        }
        if (gnssCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocationManager lm = (LocationManager)
                    requireContext().getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) lm.unregisterGnssStatusCallback(gnssCallback);
            gnssCallback = null;
        }
        // Disabling the overlay stops location updates. Clearing the overlays before onDetach
        // releases the map's tile and overlay resources.
        if (locationOverlay != null) {
            locationOverlay.disableMyLocation();
            locationOverlay.disableFollowLocation();
        }
        if (mapView != null) {
            mapView.getOverlays().clear();
            mapView.onDetach();
        }
    }
}
