/*
 * Guides the capture of the square's four corners: stake W comes first, then corners 2 to 4 in any
 * order. Each corner is taken from the latest GPS fix held in lastLocation, which the location
 * listener keeps current. The listener also sets the accuracy colour and which capture buttons are
 * enabled: W needs an accurate fix, and the other three also need W already stored on the host
 * activity. Each capture writes through the host with confirmerW or confirmerSommet, then
 * refreshes the sketch, the waiting labels and the Continue button, and that refresh also runs the
 * square-area check. GPS updates start in onViewCreated and stop in onDestroyView, which clears
 * binding; most refresh methods return early once binding is null.
 */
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.telbera.mapus_eaa.R;
import com.telbera.mapus_eaa.databinding.FragmentEtapeSommetsFinauxBinding;
import com.telbera.mapus_eaa.manager.CarreParcelleCalculator;
import com.telbera.mapus_eaa.prefs.PrecisionManager;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

/**
 * Étape "Sommets".
 * <p>
 * L'ordre est : piquet W (obligatoire, 1er sommet) puis Sommet 2, 3 et 4 dans
 * l'ordre de choix du praticien — chaque ligne affiche donc les DEUX mesures
 * acceptables (côté ET diagonale, mesurées depuis W). Le bouton « Continuer »
 * ne s'active qu'une fois les quatre points capturés.
 * </p>
 */
public class EtapeSommetsFinauxFragment extends Fragment {

    /**
     * Request code that onRequestPermissionsResult matches to tell this fragment's location
     * request apart from any other.
     */
    private static final int REQ_LOCATION_PERMISSION = 706;

    private FragmentEtapeSommetsFinauxBinding binding;
    private LocationManager locationManager;
    /**
     * Latest GPS fix. It stays null until the first update, and while it is null every capture
     * click returns without storing anything.
     */
    private Location lastLocation;
    /**
     * True only when the last fix has a positive accuracy within seuilPrecisionActuel. Together
     * with lastLocation it gates all four capture buttons.
     */
    private boolean precisionOk = false;
    /**
     * Tolerance in metres. It holds the default until the first fix, then is reloaded from
     * PrecisionManager on each fix. The corner distance check also reuses it as its allowed gap.
     */
    private float seuilPrecisionActuel = AppConstants.GPS_PRECISION_DEFAULT;
    /**
     * Expected W-to-opposite-corner distance, side × √2; for example, a 20 m side gives about
     * 28.28 m.
     */
    private double diagonale;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stored first, because actualiserEtatBoutonsCapture reads both lastLocation and the
            // precisionOk that afficherPrecision has just set.
            lastLocation = location;
            afficherPrecision(location.getAccuracy());
            actualiserEtatBoutonsCapture();
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentEtapeSommetsFinauxBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the fragment to be hosted by CarreParcelleActivity; any other activity
        // throws ClassCastException here.
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        diagonale = host.coteM * Math.sqrt(2);
        // The X-to-W distance is the drawn value a. With no result yet it falls back to 0, shown
        // as "0,0 m" because the format uses French decimals.
        double distanceA = host.resultat != null ? host.resultat.valeurA : 0;
        binding.tvInstructionSommets.setText(String.format(Locale.FRANCE,
                "Depuis le piquet X, entrez perpendiculairement vers l'intérieur de la parcelle "
                        + "sur %.1f m pour planter W, premier sommet du carré. Puis, à partir de W, "
                        + "mesurez et plantez les 3 piquets restants pour former le carré, dans l'ordre "
                        + "de votre choix.", distanceA));

        binding.btnRetourSommets.setOnClickListener(v -> host.etapePrecedente("SOMMETS"));

        // Piquet W (premier sommet) : parcouru depuis X perpendiculairement, vers W.
        configurerLigneW(host);

        // Sommets 2, 3, 4 : un seul point de mesure chacun, distance variable
        // (côté ou diagonale) depuis W.
        configurerLigne(binding.btnCapturerSommet2, binding.tvStatutSommet2, "P2");
        configurerLigne(binding.btnCapturerSommet3, binding.tvStatutSommet3, "P3");
        configurerLigne(binding.btnCapturerSommet4, binding.tvStatutSommet4, "P4");

        binding.tvObjectifSommetW.setText(String.format(Locale.FRANCE,
                "Point X → W : %.1f m (perpendiculairement vers l'intérieur)", distanceA));
        afficherObjectifSommet(binding.tvObjectifSommet2, "Sommet 2", host.coteM, diagonale);
        afficherObjectifSommet(binding.tvObjectifSommet3, "Sommet 3", host.coteM, diagonale);
        afficherObjectifSommet(binding.tvObjectifSommet4, "Sommet 4", host.coteM, diagonale);

        // Reprise d'écran : restaure les statuts déjà capturés.
        if (host.resultat != null) {
            // When the screen is shown again, corners already stored on the host are relabelled as
            // captured. Only the labels are restored here; the points themselves live on the host.
            if (host.resultat.w != null) marquerCapture(binding.btnCapturerSommetW, binding.tvStatutSommetW);
            if (host.resultat.p2 != null) marquerCapture(binding.btnCapturerSommet2, binding.tvStatutSommet2);
            if (host.resultat.p3 != null) marquerCapture(binding.btnCapturerSommet3, binding.tvStatutSommet3);
            if (host.resultat.p4 != null) marquerCapture(binding.btnCapturerSommet4, binding.tvStatutSommet4);
        }
        // The sketch and waiting labels are refreshed before the buttons so that all views reflect
        // the restored state at once.
        actualiserEsquisse(host);
        actualiserStatutsAttenteW(host);
        actualiserEtatBoutonsCapture();
        actualiserBoutonContinuer(host);

        binding.btnContinuerSommets.setOnClickListener(v -> host.goToEtapeCarre());

        // The manager must be set before startUpdates. If the permission is missing, startUpdates
        // requests it and no updates begin until it is granted.
        locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        startUpdates();
    }

    private void actualiserEsquisse(CarreParcelleActivity host) {
        if (binding == null || host.resultat == null) return;
        boolean wFait = host.resultat.w != null;
        // Before W exists only the circle sketch is shown. Afterwards the square sketch replaces
        // it and marks which of corners 2 to 4 are done.
        binding.esquisseCercleW.setVisibility(wFait ? View.GONE : View.VISIBLE);
        binding.esquisseSommets.setVisibility(wFait ? View.VISIBLE : View.GONE);
        if (wFait) {
            binding.esquisseSommets.setEtat(host.resultat.p2 != null,
                    host.resultat.p3 != null, host.resultat.p4 != null);
        }
    }

    private void configurerLigneW(CarreParcelleActivity host) {
        binding.btnCapturerSommetW.setOnClickListener(v -> {
            // With no fix yet the click is ignored silently. The button is normally disabled in
            // that state anyway.
            if (lastLocation == null) return;
            GeoPoint reel = new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
            // Stores W with this fix's accuracy. The refreshes that follow then enable corners 2
            // to 4, since they check that W exists.
            host.confirmerW(reel, lastLocation.getAccuracy());
            marquerCapture(binding.btnCapturerSommetW, binding.tvStatutSommetW);
            actualiserEsquisse(host);
            actualiserStatutsAttenteW(host);
            actualiserEtatBoutonsCapture();
            actualiserBoutonContinuer(host);
        });
    }

    /** Rappel discret sous chaque sommet tant que W n'est pas capturé. */
    private void actualiserStatutsAttenteW(CarreParcelleActivity host) {
        if (binding == null || host.resultat == null) return;
        boolean wFait = host.resultat.w != null;
        TextView[] statuts = {binding.tvStatutSommet2, binding.tvStatutSommet3, binding.tvStatutSommet4};
        GeoPoint[] points = {host.resultat.p2, host.resultat.p3, host.resultat.p4};
        // Only uncaptured corners get a waiting text, so a corner already marked "Capturé" keeps
        // that label.
        for (int i = 0; i < 3; i++) {
            if (points[i] == null) {
                statuts[i].setText(wFait ? "Position non capturée" : "Capturez W d'abord");
            }
        }
    }

    private void afficherObjectifSommet(TextView tvObjectif, String arrivee, double cote, double diagonale) {
        tvObjectif.setText(String.format(Locale.FRANCE,
                "Point W → %s : %.1f m (côté) ou %.1f m (diagonale)", arrivee, cote, diagonale));
    }

    /**
     * sommet is the key "P2", "P3" or "P4" that confirmerSommet receives.
     */
    private void configurerLigne(Button bouton, TextView statut, String sommet) {
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        bouton.setOnClickListener(v -> {
            if (lastLocation == null) return;
            GeoPoint reel = new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
            // Avertissement discret (sans bloquer) si le sommet tombe hors du périmètre.
            if (host.contourFerme != null && !GeoUtils.estDansPolygone(host.contourFerme, reel)) {
                // Shown only when a closed outline exists on the host; the capture goes on
                // regardless.
                Toast.makeText(requireContext(),
                        "Attention : ce sommet semble à l'extérieur de la parcelle",
                        Toast.LENGTH_LONG).show();
            }
            // Contrôle doux de cohérence géométrique depuis W : avertit si ce
            // sommet n'est ni à la bonne distance "côté" ni à la "diagonale"
            // depuis W (dans la tolérance de précision), sans bloquer.
            GeoPoint pointW = host.resultat != null ? host.resultat.w : null;
            if (pointW != null) {
                // Worked example: with a 20 m side (diagonal 28.28 m) and a 3 m tolerance, d = 24
                // m is 4 m from the side and 4.28 m from the diagonal, so the warning appears; d =
                // 22 m matches the side and no warning is shown.
                double d = GeoUtils.distance(pointW, reel);
                double diag = host.coteM * Math.sqrt(2);
                boolean surCote = Math.abs(d - host.coteM) <= seuilPrecisionActuel;
                boolean surDiag = Math.abs(d - diag) <= seuilPrecisionActuel;
                if (!surCote && !surDiag) {
                    Toast.makeText(requireContext(),
                            String.format(Locale.FRANCE,
                                    "Attention : ce sommet n'est ni à %.1f m (côté) ni à %.1f m (diagonale) du 1er sommet W",
                                    host.coteM, diag),
                            Toast.LENGTH_LONG).show();
                }
            }
            // The point is stored even after either warning, so the warnings never block a
            // capture. Recapturing the same corner through "Reprendre" overwrites it.
            host.confirmerSommet(sommet, reel, lastLocation.getAccuracy());
            marquerCapture(bouton, statut);
            actualiserEsquisse(host);
            actualiserBoutonContinuer(host);
        });
    }

    /**
     * Only changes the labels and colour; the captured state itself is kept on the host.
     */
    private void marquerCapture(Button bouton, TextView statut) {
        statut.setText("Capturé");
        statut.setTextColor(requireContext().getColor(R.color.green));
        bouton.setText("Reprendre");
    }

    /**
     * Contrôle la forme du carré (verifierFormeCarre) et n'active le bouton
     * « Continuer » qu'une fois les 4 sommets capturés.
     */
    private void actualiserBoutonContinuer(CarreParcelleActivity host) {
        if (binding == null) return;
        boolean tousCaptures = host.resultat != null
                && host.resultat.w != null
                && host.resultat.p2 != null
                && host.resultat.p3 != null
                && host.resultat.p4 != null;
        // The shape check only shows or hides its alert, sketch and accuracy row. Continue is
        // enabled solely on all four points being present.
        verifierFormeCarre(host);
        binding.btnContinuerSommets.setEnabled(tousCaptures);
        binding.btnContinuerSommets.setAlpha(tousCaptures ? 1f : 0.5f);
    }

    /**
     * Compare l'aire mesurée du carré (les 4 sommets, ordonnés par angle) à
     * l'aire attendue cote². Tolérance : la plus mauvaise précision capturée
     * multipliée par le périmètre attendu, rapportée à l'aire attendue, plus
     * une marge fixe de 25 %.
     */
    private boolean verifierFormeCarre(CarreParcelleActivity host) {
        // While any of the four points is missing, the shape views are hidden and the check
        // reports success.
        if (host.resultat == null
                || host.resultat.w == null || host.resultat.p2 == null
                || host.resultat.p3 == null || host.resultat.p4 == null) {
            if (binding != null) {
                binding.tvAlerteFormeSommets.setVisibility(View.GONE);
                binding.esquisseFormeCarre.setVisibility(View.GONE);
                binding.rowPrecisionParSommet.setVisibility(View.GONE);
            }
            return true;
        }
        double attendue = host.coteM * host.coteM;
        // Guards against dividing by an expected area of zero when the side is zero or negative.
        if (attendue <= 0) return true;
        // Ordonne les 4 sommets par angle AVANT de calculer l'aire : le calcul
        // exige un polygone simple (sans croisement), ce qui n'est pas garanti
        // quand le praticien ne plante pas les sommets dans l'ordre.
        List<GeoPoint> sommetsOrdre = Arrays.asList(host.resultat.w, host.resultat.p2,
                host.resultat.p3, host.resultat.p4);
        List<GeoPoint> sommetsAngle = CarreParcelleCalculator.ordonnerParAngle(sommetsOrdre);
        List<GeoPoint> ordonnes = new java.util.ArrayList<>(sommetsAngle);
        // The first point is repeated at the end so the list describes a closed ring before the
        // area is computed.
        ordonnes.add(ordonnes.get(0));  // ferme le polygone
        double aire = GeoUtils.superficieM2(ordonnes);
        // Relative gap between measured and expected area; for example, 360 m² measured against
        // 400 m² expected gives 0.10.
        double ecart = Math.abs(aire - attendue) / attendue;
        List<Float> accs = Arrays.asList(host.accuracyW, host.accuracyP2,
                host.accuracyP3, host.accuracyP4);
        float accuracyMax = 0f;
        int sommetLePlusImprecis = -1;
        String[] labels = {"W", "sommet 2", "sommet 3", "sommet 4"};
        for (int i = 0; i < accs.size(); i++) {
            float acc = accs.get(i);
            // A strict > keeps the earliest of equal accuracies. If no accuracy is positive, the
            // index stays -1 and accuracyMax stays 0.
            if (acc > accuracyMax) { accuracyMax = acc; sommetLePlusImprecis = i; }
        }
        double perimetreAttendu = host.coteM * 4.0;
        // The threshold is the worst accuracy × factor × 4·side / side², plus a fixed ratio. For
        // example, a 20 m side with 5 m accuracy gives 5 × factor × 80 / 400 = factor, plus the
        // fixed ratio; a zero accuracy leaves only the fixed ratio.
        double seuil = accuracyMax * AppConstants.AIRE_MARGE_ACCURACY_FACTOR * perimetreAttendu / attendue
                + AppConstants.AIRE_CARRE_ECART_MAX_RATIO;
        boolean ok = ecart <= seuil;
        if (binding != null) {
            if (!ok) {
                // The suffix naming the least precise point is left empty when no accuracy was
                // positive.
                String messageSommet = sommetLePlusImprecis >= 0
                        ? String.format(Locale.FRANCE, " (%s : %.1f m)", labels[sommetLePlusImprecis], accuracyMax)
                        : "";
                binding.tvAlerteFormeSommets.setText(
                        String.format(Locale.FRANCE,
                                "Écart %.0f%% (aire mesurée %.1f m², attendue %.1f m²) — au-delà "
                                        + "de la marge élargie à %.0f%% vu la précision GPS de ce relevé%s. "
                                        + "Reprenez un sommet.",
                                ecart * 100.0, aire, attendue, seuil * 100.0, messageSommet));
            }
            binding.tvAlerteFormeSommets.setVisibility(ok ? View.GONE : View.VISIBLE);
            binding.esquisseFormeCarre.setVisibility(ok ? View.GONE : View.VISIBLE);
            binding.rowPrecisionParSommet.setVisibility(ok ? View.GONE : View.VISIBLE);
            if (!ok) {
                // sommetsAngle est ordonné par angle, mais accs reste dans
                // l'ordre W,p2,p3,p4 : on retrouve la précision de chaque
                // sommet via son objet GeoPoint.
                java.util.List<Float> accsAngle = new java.util.ArrayList<>();
                for (GeoPoint p : sommetsAngle) {
                    // Each point's index in W, P2, P3, P4 order is found with indexOf, so every
                    // accuracy follows its point into the angle order.
                    accsAngle.add(accs.get(sommetsOrdre.indexOf(p)));
                }
                binding.esquisseFormeCarre.setForme(sommetsAngle, accsAngle,
                        host.coteM, host.coteM);
                // This uses the original W, P2, P3, P4 order, which matches the order of the four
                // detail rows.
                afficherPrecisionParSommet(accs);
            }
        }
        return ok;
    }

    private void afficherPrecisionParSommet(java.util.List<Float> accs) {
        TextView[] tv = {binding.tvPrecisionW, binding.tvPrecisionSommet2Detail,
                binding.tvPrecisionSommet3Detail, binding.tvPrecisionSommet4Detail};
        View[] dot = {binding.dotPrecisionW, binding.dotPrecisionSommet2Detail,
                binding.dotPrecisionSommet3Detail, binding.dotPrecisionSommet4Detail};
        for (int i = 0; i < 4; i++) {
            float acc = accs.get(i);
            String nom = i == 0 ? "W" : "Sommet " + (i + 1);
            // A zero or negative accuracy is treated as unknown and shown in grey.
            if (acc <= 0) {
                tv[i].setText(nom + " · précision inconnue");
                dot[i].setBackgroundResource(R.color.grey);
            } else {
                tv[i].setText(String.format(Locale.FRANCE, "%s · précision %.1f m", nom, acc));
                // Fixed bands: up to 5 m is green, up to 10 m is gold, and anything above is red;
                // for example, 7.5 m shows gold.
                int col = acc <= 5f ? R.color.green
                        : (acc <= 10f ? R.color.gold : R.color.red);
                dot[i].setBackgroundResource(col);
            }
        }
    }

    private void afficherPrecision(float accuracy) {
        if (binding == null) return;
        // The threshold is reread on every fix, so a changed setting takes effect on the next
        // update.
        seuilPrecisionActuel = new PrecisionManager(requireContext()).get();
        // An accuracy of 0 never counts as acceptable, even though 0 is under the threshold.
        precisionOk = accuracy > 0 && accuracy <= seuilPrecisionActuel;
        binding.tvPrecisionSommets.setText(String.format(Locale.FRANCE, "Précision GPS : %.1f m", accuracy));
        // For example, with a 5 m threshold, 4 m shows green, 8 m gold and 12 m red; an unknown 0
        // falls into gold.
        int col = precisionOk ? R.color.green
                : (accuracy <= seuilPrecisionActuel * 2 ? R.color.gold : R.color.red);
        binding.dotPrecisionSommets.setBackgroundResource(col);
        int couleur = requireContext().getColor(col);
        binding.esquisseCercleW.setPrecisionCouleur(couleur);
        binding.esquisseSommets.setPrecisionCouleur(couleur);
    }

    /** W gate sur la précision seule ; les sommets aussi sur l'existence de W. */
    private void actualiserEtatBoutonsCapture() {
        if (binding == null) return;
        CarreParcelleActivity host = (CarreParcelleActivity) requireActivity();
        // W only needs a usable fix. Corners 2 to 4 additionally need W, so they unlock after W is
        // captured.
        boolean okBase = lastLocation != null && precisionOk;
        binding.btnCapturerSommetW.setEnabled(okBase);
        binding.btnCapturerSommetW.setAlpha(okBase ? 1f : 0.5f);
        boolean wFait = host.resultat != null && host.resultat.w != null;
        boolean okAutres = okBase && wFait;
        Button[] buttons = {binding.btnCapturerSommet2, binding.btnCapturerSommet3, binding.btnCapturerSommet4};
        for (Button bouton : buttons) {
            bouton.setEnabled(okAutres);
            bouton.setAlpha(okAutres ? 1f : 0.5f);
        }
    }

    private void startUpdates() {
        // Without the permission the method asks for it and returns. onRequestPermissionsResult
        // calls it again once the permission is granted.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_LOCATION_PERMISSION);
            return;
        }
        if (locationManager != null) {
            // A minimum distance of 0 makes updates depend only on the GPS_UPDATE_MS interval.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    AppConstants.GPS_UPDATE_MS, 0, locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] perms, @NonNull int[] results) {
        super.onRequestPermissionsResult(code, perms, results);
        if (code == REQ_LOCATION_PERMISSION) {
            // Only the first result is checked, because a single permission was requested.
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                startUpdates();
            } else {
                Toast.makeText(requireContext(),
                        "Autorisation de localisation refusée — impossible de capturer ce sommet",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates are removed before binding is cleared. Any callback still delivered afterwards
        // hits the null-binding early returns.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        binding = null;
    }
}
