/*
 * Guides the user on foot from point A along the parcel contour to the boundary point X, then
 * hands X back to the hosting CarreParcelleActivity. On view creation it reads the target
 * distance, contour and point A from the host, draws them on the map, and computes X as the end of
 * the clockwise sub-path of that length. It also draws a short preview of that path with a
 * direction arrow on A. GPS updates then feed one listener that refreshes the accuracy indicator,
 * the "my position" marker and the off-contour alert. Updates start only once the location
 * permission is granted and stop in onDestroyView, which also clears the binding that every
 * callback checks.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.databinding.FragmentEtapeCaptureSimpleBinding;
import com.telbera.mapus_eaa.prefs.PrecisionManager;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.GeoUtils;

import java.util.List;
import java.util.Locale;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

/**
 * Etape de capture du point X : guide vers une borne X située sur le contour,
 * à valeurB mètres (sens horaire) de A. Affiche une flèche de direction en A,
 * la position courante et la précision GPS.
 */
public class EtapeCaptureSimpleFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onViewCreated.
     */
    private static final String ARG_INSTRUCTION = "instruction";
    private static final String ARG_TITRE = "titre";
    private static final int REQ_LOCATION_PERMISSION = 704;

    private FragmentEtapeCaptureSimpleBinding binding;
    private LocationManager locationManager;
    private Location lastLocation;
    /**
     * Recomputed on each GPS update: true only when the reported accuracy is positive and within
     * the current threshold.
     */
    private boolean precisionOk = false;
    /**
     * Refreshed from PrecisionManager on every fix, so a threshold changed in settings applies
     * from the next update.
     */
    private float seuilPrecisionActuel = AppConstants.GPS_PRECISION_DEFAULT;

    /**
     * Length in metres from A to X along the contour, taken from host.resultat.valeurB, or 0 when
     * there is no result.
     */
    private double distanceCible = 0;
    /**
     * Stays null unless initialiserCarte finds a sub-path of at least two points; the "Continue"
     * button then falls back to point A.
     */
    private GeoPoint pointCibleX = null;
    private List<GeoPoint> contourPourDistance;
    private GeoPoint pointDepartPourDistance;
    private String instructionOriginale = "";
    /**
     * Created lazily on the first fix and reset in onDestroyView, because it belongs to the map
     * view that is detached there.
     */
    private Marker markerMaPosition;

    /**
     * Called for each GPS fix; lastLocation is stored first so that the off-contour threshold in
     * majPositionEtDistance uses the accuracy of this same fix.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override public void onLocationChanged(Location location) {
            lastLocation = location;
            afficherPrecision(location.getAccuracy());
            majPositionEtDistance(new GeoPoint(location.getLatitude(), location.getLongitude()));
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onProviderDisabled(String provider) {}
    };

    /**
     * Only titre and instruction travel through the arguments; the geometry is read from the host
     * activity when the view is created.
     */
    public static EtapeCaptureSimpleFragment newInstance(String titre, String instruction) {
        EtapeCaptureSimpleFragment f = new EtapeCaptureSimpleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITRE, titre);
        args.putString(ARG_INSTRUCTION, instruction);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEtapeCaptureSimpleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the fragment to be hosted by CarreParcelleActivity; any other activity
        // throws ClassCastException here.
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        Bundle args = getArguments();
        instructionOriginale = args != null ? args.getString(ARG_INSTRUCTION) : "";

        binding.tvTitreCapture.setText(args != null ? args.getString(ARG_TITRE) : "");
        binding.tvInstructionCapture.setText(instructionOriginale);

        binding.btnRetourCapture.setOnClickListener(v -> host.etapePrecedente("X"));
        binding.btnContinuerCapture.setText("Continuer →");
        // The button is always enabled, so the user can go on before reaching X or getting a
        // precise fix.
        binding.btnContinuerCapture.setEnabled(true);
        binding.btnContinuerCapture.setAlpha(1f);
        binding.btnContinuerCapture.setOnClickListener(v -> {
            // "Continuer" valide la borne X sur le pourtour si elle a pu être placée,
            // sinon le point A.
            GeoPoint pointX = pointCibleX != null ? pointCibleX : pointDepartPourDistance;
            host.confirmerX(pointX);
            host.goToEtapeSommets234();
        });

        // These fields must be set before initialiserCarte, which reads distanceCible to compute X
        // and the preview length.
        distanceCible = host.resultat != null ? host.resultat.valeurB : 0;
        contourPourDistance = host.contourFerme;
        pointDepartPourDistance = host.pointA;

        initialiserCarte(host, host.pointA);
        afficherObjectif("Point A", "Point X", distanceCible);

        // Location updates start only after the map and its overlays exist, so the first fix can
        // add its marker on top of them.
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        startUpdates();
    }

    /**
     * Example: cible 42.4 shows "Point A → Point X : 42 m", since %.0f rounds to whole metres.
     */
    private void afficherObjectif(String depart, String arrivee, double cible) {
        binding.tvObjectifDistanceCapture.setText(String.format(Locale.getDefault(),
                "%s → %s : %.0f m", depart, arrivee, cible));
    }

    /**
     * Centre la carte sur `pointA` (sinon sur le premier point du contour) ; ajoute
     * le contour, le marqueur du point A, le tracé orange de guidage et la flèche
     * de direction sur A.
     */
    private void initialiserCarte(CarreParcelleActivity host, GeoPoint pointA) {
        // The user agent is set before the tile source, so tile requests identify the app by its
        // package name.
        org.osmdroid.config.Configuration.getInstance().setUserAgentValue(requireContext().getPackageName());
        binding.mapCapture.setTileSource(TileSourceFactory.MAPNIK);
        binding.mapCapture.setMultiTouchControls(true);
        binding.mapCapture.getController().setZoom(19.0);

        // An empty or null contour draws no polygon, and the map then centres only on A when A
        // exists.
        if (host.contourFerme != null && !host.contourFerme.isEmpty()) {
            Polygon contour = new Polygon(binding.mapCapture);
            contour.setPoints(host.contourFerme);
            contour.setStrokeColor(Color.GREEN);
            contour.setStrokeWidth(3f);
            contour.setFillColor(Color.argb(20, 0, 200, 100));
            contour.setInfoWindow(null);
            binding.mapCapture.getOverlays().add(contour);
        }

        // The map centres on A; without A it falls back to the first contour point, and with
        // neither nothing is animated.
        GeoPoint centre = pointA;
        if (pointA != null) {
            Marker m = new Marker(binding.mapCapture);
            m.setPosition(pointA);
            m.setTitle("Point A");
            m.setIcon(requireContext().getDrawable(R.drawable.ic_pin_point_a));
            m.setAnchor(0.5f, 1.0f);
            binding.mapCapture.getOverlays().add(m);
        } else if (host.contourFerme != null && !host.contourFerme.isEmpty()) {
            centre = host.contourFerme.get(0);
        }

        // Both A and the contour are needed to locate X; otherwise pointCibleX stays null.
        if (pointA != null && host.contourFerme != null) {
            List<GeoPoint> sousChemin = GeoUtils.sousCheminHoraire(host.contourFerme, pointA, distanceCible);
            // A path needs at least two points; a shorter result, such as one for a distance of 0,
            // leaves X unset.
            if (sousChemin.size() >= 2) {
                pointCibleX = sousChemin.get(sousChemin.size() - 1);

                // Aperçu du début du chemin depuis A (au plus 15 m) et flèche de
                // direction sur A.
                double apercuM = Math.min(distanceCible * 0.5, AppConstants.APERCU_DIRECTION_MAX_M);
                List<GeoPoint> apercu = GeoUtils.sousCheminHoraire(host.contourFerme, pointA, apercuM);
                if (apercu.size() >= 2) {
                    Polyline surlignage = new Polyline(binding.mapCapture);
                    surlignage.setPoints(apercu);
                    surlignage.setColor(Color.parseColor("#EA580C"));
                    surlignage.setWidth(6f);
                    surlignage.setInfoWindow(null);
                    binding.mapCapture.getOverlays().add(surlignage);

                    // The bearing from the first to the second preview point is the direction in
                    // which to leave A.
                    float cap = GeoUtils.bearingDeg(apercu.get(0), apercu.get(1));
                    Marker fleche = new Marker(binding.mapCapture);
                    fleche.setPosition(pointA);
                    fleche.setTitle("Direction à suivre en quittant A (sens horaire)");
                    fleche.setIcon(requireContext().getDrawable(R.drawable.ic_direction_arrow));
                    // Mirrors the compass bearing for the marker rotation: a bearing of 90 gives
                    // 270, and a bearing of 0 gives 0 rather than 360.
                    fleche.setRotation((360f - cap) % 360f);
                    fleche.setAnchor(0.5f, 0.5f);
                    binding.mapCapture.getOverlays().add(fleche);
                }
            }
        }

        // invalidate redraws the map so that all the overlays added above appear.
        if (centre != null) binding.mapCapture.getController().animateTo(centre);
        binding.mapCapture.invalidate();
    }

    /** Met à jour le marqueur "Ma position" et l'alerte d'éloignement du pourtour. */
    private void majPositionEtDistance(GeoPoint pos) {
        // Fixes can still arrive after the view is destroyed; binding is then null and the update
        // is ignored.
        if (binding == null) return;
        if (markerMaPosition == null) {
            markerMaPosition = new Marker(binding.mapCapture);
            markerMaPosition.setTitle("Ma position");
            markerMaPosition.setIcon(requireContext().getDrawable(org.osmdroid.library.R.drawable.person));
            markerMaPosition.setAnchor(0.5f, 0.5f);
            binding.mapCapture.getOverlays().add(markerMaPosition);
        }
        markerMaPosition.setPosition(pos);
        binding.mapCapture.invalidate();

        // Alerte si la position s'écarte du pourtour de plus que la précision GPS + 5 m.
        double ecart = GeoUtils.ecartAuPourtour(contourPourDistance, pos);
        // Before any fix the accuracy counts as 0, so only the fixed minimum distance applies.
        float accuracyActuelle = lastLocation != null ? lastLocation.getAccuracy() : 0f;
        // The threshold widens with poor accuracy: the larger of the fixed maximum and the
        // accuracy plus the margin.
        double seuil = Math.max(AppConstants.ECART_HORS_POURTOUR_MAX_M,
                accuracyActuelle + AppConstants.MARGE_HORS_POURTOUR_ACCURACY_M);
        // Without a contour no alert is raised, whatever value ecartAuPourtour returned.
        boolean alerte = contourPourDistance != null && ecart > seuil;
        if (alerte) {
            binding.tvAlerteHorsPourtour.setText("Vous semblez loin du pourtour de la parcelle");
        }
        binding.rowAlerteHorsPourtour.setVisibility(alerte ? View.VISIBLE : View.GONE);
    }

    private void afficherPrecision(float accuracy) {
        if (binding == null) return;
        seuilPrecisionActuel = new PrecisionManager(requireContext()).get();
        // An accuracy of 0 means none was reported, so it never counts as good.
        precisionOk = accuracy > 0 && accuracy <= seuilPrecisionActuel;

        binding.tvPrecisionCapture.setText(String.format(Locale.FRANCE, "Précision GPS : %.1f m", accuracy));

        // Example with a threshold of 5 m: 4 m shows green, 8 m gold (within 2 × 5), and 12 m red.
        int col;
        if (precisionOk) col = R.color.green;
        else if (accuracy <= seuilPrecisionActuel * 2) col = R.color.gold;
        else col = R.color.red;
        binding.dotPrecisionCapture.setBackgroundResource(col);
    }

    private void startUpdates() {
        // Without permission this method requests it and returns; onRequestPermissionsResult calls
        // it again once permission is granted.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQ_LOCATION_PERMISSION);
            return;
        }
        if (locationManager != null) {
            // A minimum distance of 0 delivers fixes on the time interval alone, even when the
            // user stands still.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    AppConstants.GPS_UPDATE_MS, 0f, locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes belong to other requesters and are ignored.
        if (requestCode != REQ_LOCATION_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startUpdates();
        } else {
            Toast.makeText(requireContext(),
                    "Autorisation de localisation refusée — impossible de capturer ce point",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before binding is cleared, so that no more fixes are delivered
        // for this view.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        if (binding != null) {
            binding.mapCapture.getOverlays().clear();
            binding.mapCapture.onDetach();
        }
        markerMaPosition = null;
        binding = null;
    }
}
