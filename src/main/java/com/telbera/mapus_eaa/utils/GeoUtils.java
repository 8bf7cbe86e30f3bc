package com.telbera.mapus_eaa.utils;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.osmdroid.util.GeoPoint;

public class GeoUtils {

    /**
     * WGS84 equatorial radius.
     */
    private static final double EARTH_RADIUS = 6_378_137.0; // mètres
    private static final String[] POINTS_CARDINAUX =
            {"Nord", "Nord-Est", "Est", "Sud-Est", "Sud", "Sud-Ouest", "Ouest", "Nord-Ouest"};

    // ── Calculs géométriques ────────────────────────────────────

    public static double superficieM2(List<GeoPoint> pts) {
        // Projects onto a local plane centered on the first point, then applies the shoelace
        // formula. 0.001° of latitude is about 111.3 m, so a 0.001° × 0.001° square at the equator
        // gives about 12,390 m².
        if (pts == null || pts.size() < 3) return 0;
        GeoPoint ref = pts.get(0);
        int n = pts.size();
        double[] x = new double[n], y = new double[n];
        double cosLat = Math.cos(Math.toRadians(ref.getLatitude()));
        for (int i = 0; i < n; i++) {
            x[i] = Math.toRadians(pts.get(i).getLongitude() - ref.getLongitude()) * EARTH_RADIUS * cosLat;
            y[i] = Math.toRadians(pts.get(i).getLatitude()  - ref.getLatitude()) * EARTH_RADIUS;
        }
        double area = 0;
        for (int i = 0; i < n - 1; i++) {
            area += x[i] * y[i + 1] - x[i + 1] * y[i];
        }
        // The closing edge is added explicitly, so the input does not need to repeat its first
        // point. If it does, this term is zero.
        area += x[n - 1] * y[0] - x[0] * y[n - 1];
        // The absolute value makes the result independent of vertex order, clockwise or not.
        return Math.abs(area) / 2.0;
    }

    public static double perimetreM(List<GeoPoint> pts) {
        if (pts == null || pts.size() < 2) return 0;
        double total = 0;
        for (int i = 0; i < pts.size() - 1; i++)
            total += distance(pts.get(i), pts.get(i + 1));
        GeoPoint first = pts.get(0), last = pts.get(pts.size() - 1);
        // Closes the loop only when the last point differs from the first, so an already closed
        // list is not counted twice.
        if (first.getLatitude() != last.getLatitude() || first.getLongitude() != last.getLongitude())
            total += distance(last, first);
        return total;
    }

    public static double distance(GeoPoint p1, GeoPoint p2) {
        float[] r = new float[1];
        Location.distanceBetween(p1.getLatitude(), p1.getLongitude(),
                p2.getLatitude(), p2.getLongitude(), r);
        return r[0];
    }

    /** Cap en degrés [0, 360[, sens horaire depuis le Nord. */
    public static float bearingDeg(GeoPoint from, GeoPoint to) {
        float[] r = new float[2];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(),
                to.getLatitude(), to.getLongitude(), r);
        // r[1] is the initial bearing in [-180, 180]; for example -90 becomes 270.
        return (r[1] + 360f) % 360f;
    }

    /** Direction cardinale (huit sens) correspondant à un cap en degrés. */
    public static String bearingCardinal(float capDeg) {
        // Each sector is 45° wide and centered on its direction. 350° gives 7.78, rounded to 8,
        // and 8 % 8 = 0, which is Nord. 23° gives index 1, Nord-Est.
        int idx = Math.round(capDeg / 45f) % 8;
        // A negative cap such as -30° rounds to -1, and adding 8 turns it into 7 (Nord-Ouest).
        if (idx < 0) idx += 8;
        return POINTS_CARDINAUX[idx];
    }

    // ── Génération d'un couple de longueurs ─────────────────────

    public static int[] couple(double demiPerimetre) {
        int d = (int) Math.round(demiPerimetre);
        // Pour d = 2, seul le couple (1, 1) existe : a ≠ b est impossible
        if (d < 3) return new int[]{1, 2};
        Random rnd = new Random();
        int a, b;

        // Tire a jusqu'à obtenir deux longueurs distinctes
        do {
            // b is also in [1, d-1], so the loop repeats only when d is even and a = d/2. For
            // example, d = 10 rejects a = 5.
            a = rnd.nextInt(d - 1) + 1;   // [1, d-1]
            b = d - a;
        } while (a == b || b <= 0);
        return new int[]{a, b};
    }

    /** Point A = sommet le plus au Sud (latitude minimale). */
    public static GeoPoint pointA(List<GeoPoint> pts) {
        if (pts == null || pts.isEmpty()) return null;
        GeoPoint a = pts.get(0);
        for (GeoPoint p : pts)
            if (p.getLatitude() < a.getLatitude()) a = p;
        return a;
    }

    /**
     * Point A = point non dégradé le plus au Sud, dans la tolérance du sommet sud.
     * Si des points dégradés se trouvent trop près (dans la tolérance) du sommet
     * sud géométrique, ils sont ignorés au profit du meilleur point fiable ;
     * à défaut de point fiable, le sommet sud brut est retenu.
     *
     * @param pts      Tous les points du carré.
     * @param degraded Liste parallèle aux points (true = position dégradée). Peut être null.
     * @return Le point le plus au sud parmi les points fiables, sinon le sommet sud brut.
     */
    public static GeoPoint pointA(List<GeoPoint> pts, List<Boolean> degraded) {
        if (pts == null || pts.isEmpty()) return null;

        // Meilleur sommet sud physique (potentiellement dégradé)
        GeoPoint brut = pointA(pts);

        if (degraded == null) return brut;

        // Convertit la tolérance de position GPS en degrés de latitude.
        // La latitude d'un point est plus haute (numériquement plus grande) que
        // la pointe sud réelle par au plus POINT_A_TOLERANCE_M mètres.
        double toleranceDeg = Math.toDegrees(AppConstants.POINT_A_TOLERANCE_M / EARTH_RADIUS);
        double latMax = brut.getLatitude() + toleranceDeg;

        // Parmi les points fiables et dans la tolérance, retenir le plus au sud
        GeoPoint meilleurFiable = null;
        for (int i = 0; i < pts.size(); i++) {
            // Flags that are null, or missing because degraded is shorter than pts, count as
            // reliable.
            boolean fiable = !(i < degraded.size() && Boolean.TRUE.equals(degraded.get(i)));
            if (fiable) {
                GeoPoint p = pts.get(i);
                // Reliable points farther north than latMax are ignored. If no reliable point
                // qualifies, the raw south vertex is returned.
                if (p.getLatitude() <= latMax) {
                    if (meilleurFiable == null || p.getLatitude() < meilleurFiable.getLatitude())
                        meilleurFiable = p;
                }
            }
        }

        return meilleurFiable != null ? meilleurFiable : brut;
    }

    /**
     * Retourne la portion du pourtour (dans le sens horaire depuis {@code depart})
     * correspondant à {@code distanceCibleM} mètres de tracé.
     * Si la cible dépasse le périmètre, le pourtour complet est retourné.
     */
    public static List<GeoPoint> sousCheminHoraire(List<GeoPoint> contour, GeoPoint depart, double distanceCibleM) {
        List<GeoPoint> chemin = new ArrayList<>();
        // A zero or negative target gives an empty list.
        if (distanceCibleM <= 0) return chemin;

        List<GeoPoint> ordonnes = ordonnerHoraireDepuis(contour, depart);
        if (ordonnes.size() < 2) return chemin;

        // The first point is depart itself, not a contour vertex.
        chemin.add(ordonnes.get(0));
        double cumul = 0;
        for (int i = 0; i < ordonnes.size() - 1; i++) {
            GeoPoint a = ordonnes.get(i);
            GeoPoint b = ordonnes.get(i + 1);
            double segLen = distance(a, b);
            // With >=, a target that lands exactly on a vertex is handled here with f = 1, which
            // yields that vertex.
            if (cumul + segLen >= distanceCibleM) {
                double restant = distanceCibleM - cumul;
                // A zero-length segment (repeated vertex) uses f = 0 to avoid dividing by zero.
                double f = (segLen > 0) ? restant / segLen : 0;
                chemin.add(interpole(a, b, f));
                return chemin;
            }
            cumul += segLen;
            chemin.add(b);
        }
        // A target longer than the full loop returns the whole ordered list.
        return chemin;
    }

    /**
     * Distance minimale (mètres) entre une position et n'importe quel côté du
     * pourtour fourni (séquence fermée de points).
     */
    public static double ecartAuPourtour(List<GeoPoint> contour, GeoPoint position) {
        if (contour == null || contour.size() < 2 || position == null)
            return Double.MAX_VALUE;
        List<GeoPoint> pts = new ArrayList<>(contour);
        GeoPoint first = pts.get(0);
        GeoPoint last  = pts.get(pts.size() - 1);
        // The repeated closing point is dropped because the (i + 1) % n wrap already closes the
        // contour.
        if (pts.size() > 1 && first.getLatitude() == last.getLatitude()
                && first.getLongitude() == last.getLongitude()) {
            pts.remove(pts.size() - 1);
        }
        int n = pts.size();
        if (n < 2) return Double.MAX_VALUE;
        double meilleure = Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            GeoPoint a = pts.get(i);
            GeoPoint b = pts.get((i + 1) % n);
            double[] proj = projeterSurSegment(a, b, position);
            if (proj[1] < meilleure) meilleure = proj[1];
        }
        return meilleure;
    }

    /**
     * Indique si la position est à l'intérieur du polygone (algorithme
     * ray-casting).
     */
    public static boolean estDansPolygone(List<GeoPoint> contour, GeoPoint point) {
        if (contour == null || contour.size() < 3 || point == null) return false;
        List<GeoPoint> pts = new ArrayList<>(contour);
        GeoPoint first = pts.get(0);
        GeoPoint last  = pts.get(pts.size() - 1);
        if (pts.size() > 1 && first.getLatitude() == last.getLatitude()
                && first.getLongitude() == last.getLongitude()) {
            pts.remove(pts.size() - 1);
        }
        int n = pts.size();
        if (n < 3) return false;
        boolean dedans = false;
        // Works in raw degrees, with longitude as x and latitude as y. Only crossings matter here,
        // not distances.
        double px = point.getLongitude();
        double py = point.getLatitude();
        // j trails i, so the first edge examined runs from the last vertex to the first.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double xi = pts.get(i).getLongitude(), yi = pts.get(i).getLatitude();
            double xj = pts.get(j).getLongitude(), yj = pts.get(j).getLatitude();
            boolean aAbove = yi > py;
            boolean bAbove = yj > py;
            // This half-open test skips horizontal edges, so yj - yi is never zero in the
            // division.
            if (aAbove != bAbove) {
                double x = (xj - xi) * (py - yi) / (yj - yi) + xi;
                // Counts crossings of a ray going east: an odd count means inside. Points lying
                // exactly on an edge may fall on either side.
                if (px < x) dedans = !dedans;
            }
        }
        return dedans;
    }

    /**
     * Projette {@code position} sur le segment {@code a→b}.
     * @return {@code [t, distanceMetres]} où t∈[0,1] est la position le long du segment.
     */
    private static double[] projeterSurSegment(GeoPoint a, GeoPoint b, GeoPoint position) {
        // Coordonnées locales planes (mètres) autour de a — approximation
        // suffisamment précise pour les écarts GPS de quelques mètres.
        double cosLat = Math.cos(Math.toRadians(a.getLatitude()));
        double bx = Math.toRadians(b.getLongitude() - a.getLongitude()) * EARTH_RADIUS * cosLat;
        double by = Math.toRadians(b.getLatitude()  - a.getLatitude())  * EARTH_RADIUS;
        double px = Math.toRadians(position.getLongitude() - a.getLongitude()) * EARTH_RADIUS * cosLat;
        double py = Math.toRadians(position.getLatitude()  - a.getLatitude())  * EARTH_RADIUS;
        double segLenSq = bx * bx + by * by;
        // A degenerate segment (a == b) gives t = 0, i.e. the distance to a.
        double t = segLenSq > 0 ? (px * bx + py * by) / segLenSq : 0;
        // Clamping makes positions beyond either end measure to the nearest endpoint.
        t = Math.max(0, Math.min(1, t));
        double dx = px - t * bx;
        double dy = py - t * by;
        return new double[]{t, Math.sqrt(dx * dx + dy * dy)};
    }

    private static List<GeoPoint> ordonnerHoraireDepuis(List<GeoPoint> contour, GeoPoint depart) {
        List<GeoPoint> vide = new ArrayList<>();
        if (contour == null || contour.size() < 3 || depart == null) return vide;

        List<GeoPoint> pts = new ArrayList<>(contour);
        // Retire la fermeture dupliquée si présente
        GeoPoint first = pts.get(0), last = pts.get(pts.size() - 1);
        if (pts.size() > 1 && first.getLatitude() == last.getLatitude()
                && first.getLongitude() == last.getLongitude()) {
            pts.remove(pts.size() - 1);
        }
        int n = pts.size();
        if (n < 3) return vide;

        // Index de départ = sommet du pourtour le plus proche de {@code depart}
        int idxA = 0;
        double meilleure = Double.MAX_VALUE;
        // The strict < keeps the lowest index on ties.
        for (int i = 0; i < n; i++) {
            double d = distance(pts.get(i), depart);
            if (d < meilleure) { meilleure = d; idxA = i; }
        }

        // Coordonnées planes (m) pour calculer le signe de l'aire (orientation)
        GeoPoint ref = pts.get(0);
        double cosLat = Math.cos(Math.toRadians(ref.getLatitude()));
        double[] x = new double[n], y = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = Math.toRadians(pts.get(i).getLongitude() - ref.getLongitude()) * EARTH_RADIUS * cosLat;
            y[i] = Math.toRadians(pts.get(i).getLatitude()  - ref.getLatitude())  * EARTH_RADIUS;
        }
        double aireSignee = 0;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            aireSignee += x[i] * y[j] - x[j] * y[i];
        }
        // aireSignee > 0 = anti-horaire (sens trigonométrique)
        // Pour aller dans le sens horaire (géographique) depuis A :
        //   - si anti-horaire : on progresse en décrémentant l'index
        //   - si horaire      : on progresse en incrémentant l'index
        int pas = (aireSignee < 0) ? +1 : -1;

        List<GeoPoint> ordonnes = new ArrayList<>();
        ordonnes.add(depart);
        int idx = idxA;
        // Takes n steps, so the list holds n + 1 points: depart, then every vertex starting after
        // A and ending on A.
        for (int i = 0; i < n; i++) {
            // The double modulo keeps the index in [0, n) when pas is -1; for example idx 0 goes
            // to n - 1.
            idx = ((idx + pas) % n + n) % n;
            ordonnes.add(pts.get(idx));
        }
        return ordonnes;
    }

    /**
     * Linear interpolation in degrees: f = 0 gives a and f = 1 gives b.
     */
    private static GeoPoint interpole(GeoPoint a, GeoPoint b, double f) {
        return new GeoPoint(
                a.getLatitude()  + (b.getLatitude()  - a.getLatitude())  * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }

    /**
     * This is the mean of the vertices, not the area centroid; a repeated closing point is counted
     * twice.
     */
    public static GeoPoint centre(List<GeoPoint> pts) {
        if (pts == null || pts.isEmpty()) return null;
        double lat = 0, lon = 0;
        for (GeoPoint p : pts) { lat += p.getLatitude(); lon += p.getLongitude(); }
        return new GeoPoint(lat / pts.size(), lon / pts.size());
    }

    public static String fmtSuperficie(double m2) {
        if (m2 <= 0) return "—";
        // Under 1 ha the value is shown in m²; 12,500 m² shows as "1.2500 ha". String.format uses
        // the default locale, so the decimal separator can be a comma.
        if (m2 < 10_000) return String.format("%.0f m²", m2);
        return String.format("%.4f ha", m2 / 10_000);
    }

    public static String fmtPerimetre(double m) {
        if (m <= 0) return "—";
        return String.format("%.0f m", m);
    }
}
