package com.telbera.mapus_eaa.manager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.osmdroid.util.GeoPoint;

/**
 * Tirage au sort d'un couple de valeurs (A, B) servant à positionner un carré
 * dans une parcelle délimitée par un polygone.
 *
 * Les valeurs sont deux entiers distincts tirés dans [1, floor(demi-périmètre) − 1].
 *
 * Contour :
 *   - Accepté fermé ou ouvert par l'appelant.
 */
public class CarreParcelleCalculator {

    /**
     * This is the WGS84 equatorial radius, used here as the radius of a sphere for haversine.
     */
    private static final double EARTH_RADIUS = 6_378_137.0;  // Rayon terrestre en mètres

    /** Nombre max de tirages pour obtenir un couple différent de celui à éviter */
    private static final int MAX_TENTATIVES_TIRAGE = 20;

    /**
     * Résultat du tirage : valeurs A et B, demi-périmètre de la parcelle.
     */
    public static class Resultat {
        // Sommets du carré (non renseignés par tirage())
        public GeoPoint w;
        public GeoPoint p2;
        public GeoPoint p3;
        public GeoPoint p4;
        public GeoPoint pointX;
        public double demiPerimetreM;
        public int valeurA, valeurB;
        /** Nombre de re-tirages */
        public int nbRegenerations;
    }

    public static class EchecException extends Exception {
        public final boolean recuperable;
        public EchecException(String msg)                      { super(msg); this.recuperable = false; }
        public EchecException(String msg, boolean recup)       { super(msg); this.recuperable = recup; }
    }

    // -------------------------------------------------------------------------
    // Point d'entrée unique
    // -------------------------------------------------------------------------

    /**
     * Tire un couple (A, B) à partir du contour.
     *
     * @param contourBrut Polygone — fermé (dernier = premier) ou ouvert.
     * @return Résultat avec valeurA, valeurB et demiPerimetreM.
     * @throws EchecException si le contour est invalide ou la parcelle trop petite.
     */
    public static Resultat tirage(List<GeoPoint> contourBrut) throws EchecException {
        return tirage(contourBrut, null);
    }

    /**
     * Variante qui re-tire, jusqu'à MAX_TENTATIVES_TIRAGE fois, tant que le couple (A,B)
     * est identique à {@code eviterAB}.
     */
    public static Resultat tirage(List<GeoPoint> contourBrut, int[] eviterAB) throws EchecException {
        // Normalisation : retirer le point de fermeture s'il est présent
        List<GeoPoint> contour = ouvrir(contourBrut);

        // The closing duplicate has already been removed, so a closed triangle given as 4 points
        // counts as 3 vertices and passes.
        if (contour.size() < 3) {
            throw new EchecException("Contour invalide : " + contour.size()
                    + " sommet(s) seulement (minimum 3 requis).");
        }

        double demiPerimetre = perimetreM(contour) / 2.0;

        // A half-perimeter of at least 3 m gives intMax ≥ 3, so [1, intMax − 1] holds at least two
        // values. Below that, intMax 2 makes nextInt(1) always 0 and the distinct-pair loop never
        // ends. For example, 3.4 m gives intMax 3, and only the pair (1, 2) is possible. This
        // failure is flagged recoverable.
        if (demiPerimetre < 3.0) {
            throw new EchecException(
                String.format(Locale.FRANCE,
                    "Parcelle trop petite pour un carré : demi-périmètre mesuré ≈ %.1f m (minimum requis : 3 m).",
                    demiPerimetre), true);
        }

        // Tirage d'un couple (A, B), différent de eviterAB s'il est fourni
        int valeurA = 0, valeurB = 0;
        // If all 20 draws equal eviterAB, the loop ends without assigning, and a failure is thrown.
        for (int tentative = 1; tentative <= MAX_TENTATIVES_TIRAGE; tentative++) {
            int[] couple = genererCoupleIndependant(demiPerimetre);
            // When eviterAB is non-null it must hold at least 2 entries. The comparison ignores
            // order.
            if (eviterAB == null
                    || !estMemeCouple(couple[0], couple[1], eviterAB[0], eviterAB[1])) {
                valeurA = couple[0]; valeurB = couple[1];
                break;
            }
        }

        if (valeurA == 0) {
            throw new EchecException("Impossible de tirer un couple différent de celui à éviter après "
                    + MAX_TENTATIVES_TIRAGE + " tentatives.");
        }

        Resultat res = new Resultat();
        res.valeurA         = valeurA;
        res.valeurB         = valeurB;
        res.demiPerimetreM  = demiPerimetre;

        return res;
    }

    /** Distance haversine entre deux points (mètres). */
    public static double distanceM(GeoPoint a, GeoPoint b) {
        return haversine(a, b);
    }

    /**
     * Trie les points par angle croissant autour de leur centroïde
     * (sens trigonométrique dans le plan longitude/latitude).
     */
    public static List<GeoPoint> ordonnerParAngle(List<GeoPoint> pts) {
        // The centroid is the plain mean of longitudes and latitudes in degrees. An empty list
        // gives NaN.
        double cx = 0, cy = 0;
        for (GeoPoint p : pts) { cx += p.getLongitude(); cy += p.getLatitude(); }
        cx /= pts.size();
        cy /= pts.size();
        final double fcx = cx, fcy = cy;
        // The input list is left untouched. Sorting starts from the smallest atan2 angle, near −π,
        // and proceeds counter-clockwise.
        List<GeoPoint> triés = new ArrayList<>(pts);
        triés.sort(Comparator.comparingDouble(p ->
            Math.atan2(p.getLatitude() - fcy, p.getLongitude() - fcx)));
        return triés;
    }

    // -------------------------------------------------------------------------
    // Helpers privés
    // -------------------------------------------------------------------------

    /**
     * Normalise le contour : si le dernier sommet est identique au premier
     * (polygon fermé), on supprime le doublon.
     */
    private static List<GeoPoint> ouvrir(List<GeoPoint> contour) {
        // The caller's list is copied, not modified. The closing point is detected only by exact
        // equality of latitude and longitude.
        List<GeoPoint> result = new ArrayList<>(contour);
        if (result.size() >= 2) {
            GeoPoint first = result.get(0);
            GeoPoint last  = result.get(result.size() - 1);
            if (first.getLatitude() == last.getLatitude()
                    && first.getLongitude() == last.getLongitude()) {
                result.remove(result.size() - 1);
            }
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // Générateur indépendant
    // -------------------------------------------------------------------------

    /**
     * Tire deux entiers distincts dans [1, intMax − 1] où intMax = floor(demi_périm),
     * et les renvoie dans l'ordre croissant.
     *
     * @param demiPerimetre demi-périmètre en mètres (≥ 3.0)
     * @return tableau {min, max}
     */
    private static int[] genererCoupleIndependant(double demiPerimetre) {
        // For example, a half-perimeter of 7.8 gives intMax 7, and values are drawn from 1 to 6.
        int intMax = (int) Math.floor(demiPerimetre);

        Random rnd = new Random();
        int n1 = rnd.nextInt(intMax - 1) + 1;
        int n2;
        // This redraws until the second value differs, which needs at least two candidates (intMax
        // ≥ 3).
        do { n2 = rnd.nextInt(intMax - 1) + 1; } while (n2 == n1);
        return new int[]{ Math.min(n1, n2), Math.max(n1, n2) };
    }

    /** Vrai si les deux couples (A₁,B₁) et (A₂,B₂) sont identiques dans un ordre ou l'autre. */
    private static boolean estMemeCouple(int a1, int b1, int a2, int b2) {
        return (a1 == a2 && b1 == b2) || (a1 == b2 && b1 == a2);
    }

    // -------------------------------------------------------------------------
    // Géométrie
    // -------------------------------------------------------------------------

    private static double haversine(GeoPoint p1, GeoPoint p2) {
        double lat1 = Math.toRadians(p1.getLatitude());
        double lat2 = Math.toRadians(p2.getLatitude());
        double dLat = Math.toRadians(p2.getLatitude()  - p1.getLatitude());
        double dLon = Math.toRadians(p2.getLongitude() - p1.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                 + Math.cos(lat1) * Math.cos(lat2)
                 * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Uses the atan2 form of haversine. The result is in metres because EARTH_RADIUS is in
        // metres.
        return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double perimetreM(List<GeoPoint> pts) {
        int n = pts.size();
        double total = 0;
        for (int i = 0; i < n; i++) {
            // The modulo wraps the last edge back to vertex 0, so the open contour's closing edge
            // is counted.
            total += haversine(pts.get(i), pts.get((i + 1) % n));
        }
        return total;
    }
}
