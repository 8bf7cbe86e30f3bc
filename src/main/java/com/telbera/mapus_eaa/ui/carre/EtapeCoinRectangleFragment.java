package com.telbera.mapus_eaa.ui.carre;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.databinding.FragmentEtapeCoinRectangleBinding;
import com.telbera.mapus_eaa.prefs.PrecisionManager;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

/** Capture du N-ième coin d'un rectangle par GPS. Après confirmation du
 *  dernier coin, la forme est contrôlée puis le flux avance vers la
 *  clôture (l'aire attendue est `longueur × largeur`, déjà connue). */
public class EtapeCoinRectangleFragment extends Fragment {

    /**
     * This request code must match the one checked in onRequestPermissionsResult.
     */
    private static final int REQ_LOCATION_PERMISSION = 705;
    private static final String ARG_NUMERO = "numero";
    private static final String ARG_TOTAL = "total";

    private FragmentEtapeCoinRectangleBinding binding;
    private LocationManager locationManager;
    private Location lastLocation;
    private boolean precisionOk = false;
    private float seuilPrecisionActuel = AppConstants.GPS_PRECISION_DEFAULT;
    private int total = 4;
    /** true quand les 4 coins sont capturés mais que la forme ne
     *  correspond pas à l'aire attendue : l'avertissement est affiché et
     *  le bouton devient « Continuer quand même ». */
    private boolean dernierCoinEnAttenteConfirmation = false;

    /**
     * Updates are requested from the main thread without a Looper, so callbacks arrive on that
     * thread and can update views. Each fix replaces the previous one.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override public void onLocationChanged(@NonNull Location location) {
            lastLocation = location;
            afficherPrecision(location.getAccuracy());
            actualiserEtatBoutonConfirmer();
        }
        @Override public void onStatusChanged(String provider, int status, android.os.Bundle extras) {}
        @Override public void onProviderEnabled(@NonNull String provider) {}
        @Override public void onProviderDisabled(@NonNull String provider) {}
    };

    public static EtapeCoinRectangleFragment newInstance(int numero, int total) {
        EtapeCoinRectangleFragment fragment = new EtapeCoinRectangleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NUMERO, numero);
        args.putInt(ARG_TOTAL, total);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEtapeCoinRectangleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();

        // Without arguments, this falls back to corner 1 of 4.
        int numero = getArguments() != null ? getArguments().getInt(ARG_NUMERO) : 1;
        total = getArguments() != null ? getArguments().getInt(ARG_TOTAL) : 4;
        binding.tvTitreCoinRectangle.setText("Coin " + numero + " / " + total);
        binding.esquisseRectangle.setEtat(numero, total);

        binding.btnRetourCoinRectangle.setOnClickListener(v -> host.etapePrecedenteDepuisCoinRectangle(numero));

        // Désactivé par défaut : l'utilisateur doit attendre d'avoir une
        // précision suffisante avant de pouvoir confirmer.
        binding.btnConfirmerCoinRectangle.setEnabled(false);
        binding.btnConfirmerCoinRectangle.setAlpha(0.5f);
        binding.btnConfirmerCoinRectangle.setOnClickListener(v -> {
            // A second click after a shape warning goes straight to the closing step. It does not
            // capture or record a new point.
            if (dernierCoinEnAttenteConfirmation) {
                host.continuerVersCloture();
                return;
            }
            if (lastLocation == null) return;
            GeoPoint point = new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
            // A point outside the closed contour only triggers a warning and is still confirmed.
            // The check is skipped when there is no contour.
            if (host.contourFerme != null && !GeoUtils.estDansPolygone(host.contourFerme, point)) {
                Toast.makeText(requireContext(),
                        "Attention : ce coin semble à l'extérieur de la parcelle", Toast.LENGTH_LONG).show();
            }
            host.confirmerCoinRectangle(point, lastLocation.getAccuracy());

            // While fewer than total corners are captured, the flow moves to the next corner step.
            // If rectangleCoins is null, the click falls through to the shape check, which accepts
            // the shape.
            if (host.rectangleCoins != null && host.rectangleCoins.size() < total) {
                host.goToEtapeCoinRectangle();
                return;
            }
            // Tous les coins sont capturés : contrôle de la forme.
            if (verifierFormeRectangle(host)) {
                host.continuerVersCloture();
            } else {
                // Forme erronée : on laisse l'utilisateur voir
                // l'avertissement, mais on ouvre une porte de sortie explicite.
                dernierCoinEnAttenteConfirmation = true;
                binding.btnConfirmerCoinRectangle.setText("Continuer quand même →");
            }
        });

        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        startUpdates();
    }

    /** Compare l'aire du rectangle mesuré (les 4 coins GPS) à l'aire
     *  attendue (`longueurM × largeurM`) et avertit si l'écart dépasse
     *  la marge de tolérance.
     *
     *  On autorise 25 % d'écart d'aire, marge élargie selon la plus
     *  mauvaise précision GPS parmi les coins, rapportée au périmètre
     *  attendu sur l'aire attendue.
     *
     *  Renvoie `true` si la forme est acceptable (rien d'affiché), `false`
     *  sinon (l'alerte est visible et la confirmation doit être encore
     *  cliquée 1 fois de plus). Ne bloque jamais définitivement : même
     *  le résultat `false` autorise l'avance vers la clôture. */
    private boolean verifierFormeRectangle(CarreParcelleActivity host) {
        // With fewer than 4 corners, there is nothing to compare: the alert is hidden and the
        // shape is accepted.
        if (host.rectangleCoins == null || host.rectangleCoins.size() < 4) {
            if (binding != null) {
                binding.tvAlerteFormeRectangle.setVisibility(View.GONE);
                binding.esquisseFormeRectangle.setVisibility(View.GONE);
            }
            return true;
        }
        double attendue = host.rectangleLongueurM * host.rectangleLargeurM;
        // If either dimension is zero or negative, the check is skipped. This also avoids dividing
        // by zero below.
        if (attendue <= 0) return true;
        List<GeoPoint> ordonnes = new ArrayList<>(host.rectangleCoins);
        // This works on a copy, so host.rectangleCoins is left untouched. Repeating the first
        // point closes the ring in the order the corners were captured.
        ordonnes.add(ordonnes.get(0));
        double mesuree = GeoUtils.superficieM2(ordonnes);
        // Example: an expected area of 100 m² and a measured area of 80 m² give a ratio of 0.20.
        double ecartRatio = Math.abs(mesuree - attendue) / attendue;

        // On retient également le coin le moins précis pour informer lequel.
        List<Float> accs = host.rectangleCoinsAccuracy;
        // If no accuracy is above 0, the GPS margin stays 0 and the alert names no corner.
        float accuracyMax = 0f;
        int coinLePlusImprecis = -1;
        if (accs != null) {
            // Only the first 4 accuracies are read, matching the four corner rows.
            for (int i = 0; i < accs.size() && i < 4; i++) {
                float a = accs.get(i);
                if (a > accuracyMax) {
                    accuracyMax = a;
                    coinLePlusImprecis = i + 1;
                }
            }
        }

        // 25 % d'écart d'aire, marge élargie selon la précision GPS la plus
        // mauvaise parmi les 4 coins, proportionnellement au périmètre.
        double perimetreAttendu = 2 * (host.rectangleLongueurM + host.rectangleLargeurM);
        // The GPS margin is roughly the area of a band as wide as the worst corner accuracy
        // running along the expected perimeter, taken relative to the expected area. Example: 40 ×
        // 25 m gives 1000 m² and a 130 m perimeter; with 3 m accuracy the margin is 390 / 1000 =
        // 0.39, so the threshold is 0.64.
        double margeGpsAires = (accuracyMax * AppConstants.AIRE_MARGE_ACCURACY_FACTOR * perimetreAttendu)
                / attendue;
        double seuilRatio = AppConstants.AIRE_CARRE_ECART_MAX_RATIO + margeGpsAires;
        boolean ok = ecartRatio <= seuilRatio;

        // Once the view is destroyed, the result is still returned, but the UI is not touched.
        if (binding == null) return ok;
        if (!ok) {
            String ligneCoin = coinLePlusImprecis > 0
                    ? String.format(Locale.FRANCE, " (coin %d : %.1f m)", coinLePlusImprecis, accuracyMax)
                    : "";
            binding.tvAlerteFormeRectangle.setText(String.format(Locale.FRANCE,
                    "Écart %.0f%% (aire mesurée %.1f m², attendue %.1f m²) — au-delà de la marge élargie à %.0f%% vu la précision GPS de ce relevé%s. Reprenez un coin.",
                    ecartRatio * 100, mesuree, attendue, seuilRatio * 100, ligneCoin));
        }
        // The alert and its companions are also hidden when the result is ok, which clears a
        // warning left by an earlier check.
        binding.tvAlerteFormeRectangle.setVisibility(ok ? View.GONE : View.VISIBLE);
        // Esquisse de la forme tracée : visible uniquement avec l'alerte.
        binding.esquisseFormeRectangle.setVisibility(ok ? View.GONE : View.VISIBLE);
        // Ligne de précision GPS par coin : visible uniquement quand il y
        // a un écart d'aire (cohérence avec l'alerte).
        binding.rowPrecisionParCoin.setVisibility(ok ? View.GONE : View.VISIBLE);
        if (!ok) {
            binding.esquisseFormeRectangle.setForme(
                    host.rectangleCoins, host.rectangleCoinsAccuracy,
                    host.rectangleLongueurM, host.rectangleLargeurM);
            afficherPrecisionParCoin(host.rectangleCoinsAccuracy);
        }
        return ok;
    }

    /** Affiche la précision GPS de chacun des 4 coins sous l'esquisse.
     *  Une sous-ligne par coin avec un point coloré : vert (≤ 5 m),
     *  doré (5–10 m), rouge (&gt; 10 m), gris si non renseigné. */
    private void afficherPrecisionParCoin(List<Float> accs) {
        TextView[] tv = new TextView[] {
                binding.tvPrecisionCoin1, binding.tvPrecisionCoin2,
                binding.tvPrecisionCoin3, binding.tvPrecisionCoin4
        };
        View[] dot = new View[] {
                binding.dotPrecisionCoin1, binding.dotPrecisionCoin2,
                binding.dotPrecisionCoin3, binding.dotPrecisionCoin4
        };
        // There are always 4 rows. A missing entry or a value of 0 or below is shown in grey as
        // unknown. These color bands are fixed and do not follow the user threshold.
        for (int i = 0; i < 4; i++) {
            float val = accs != null && i < accs.size() ? accs.get(i) : 0f;
            if (val <= 0f) {
                tv[i].setText("Coin " + (i + 1) + " · précision inconnue");
                dot[i].setBackgroundResource(R.color.grey);
            } else {
                tv[i].setText(String.format(Locale.FRANCE,
                        "Coin %d · précision %.1f m", i + 1, val));
                int color = val <= 5f ? R.color.green
                        : val <= 10f ? R.color.gold : R.color.red;
                dot[i].setBackgroundResource(color);
            }
        }
    }

    private void afficherPrecision(float accuracy) {
        if (binding == null) return;
        // The threshold is read again on every fix, so a changed preference applies without
        // leaving the step.
        seuilPrecisionActuel = new PrecisionManager(requireContext()).get();
        // An accuracy of 0 means Location has no estimate, so it never passes the threshold.
        precisionOk = accuracy > 0 && accuracy <= seuilPrecisionActuel;
        binding.tvPrecisionCoinRectangle.setText(String.format(Locale.FRANCE, "Précision GPS : %.1f m", accuracy));
        // Example with a 5 m threshold: green up to 5 m, gold up to 10 m, red above that.
        int color = precisionOk ? R.color.green : accuracy <= seuilPrecisionActuel * 2 ? R.color.gold : R.color.red;
        binding.dotPrecisionCoinRectangle.setBackgroundResource(color);
        binding.esquisseRectangle.setPrecisionCouleur(requireContext().getColor(color));
    }

    private void actualiserEtatBoutonConfirmer() {
        if (binding == null) return;
        // Tant que l'avertissement "forme suspecte" est visible, on autorise
        // toujours la sortie via "Continuer quand même" sans attendre une
        // nouvelle mesure GPS suffisamment précise.
        boolean activer = dernierCoinEnAttenteConfirmation || (lastLocation != null && precisionOk);
        binding.btnConfirmerCoinRectangle.setEnabled(activer);
        binding.btnConfirmerCoinRectangle.setAlpha(activer ? 1f : 0.5f);
    }

    private void startUpdates() {
        if (ActivityCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult, which calls startUpdates again.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_LOCATION_PERMISSION);
            return;
        }
        if (locationManager != null) {
            // Uses the GPS provider only, at most once per second, with no minimum distance.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    AppConstants.GPS_UPDATE_MS, 0, locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_LOCATION_PERMISSION) {
            // An empty result, for example an interrupted dialog, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startUpdates();
            } else {
                Toast.makeText(requireContext(),
                        "Autorisation de localisation refusée — impossible de capturer ce coin",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates are tied to the view's lifetime. Removing them here stops fixes from arriving
        // once binding is null.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        binding = null;
    }
}
