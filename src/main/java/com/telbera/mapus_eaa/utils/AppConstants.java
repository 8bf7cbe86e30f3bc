package com.telbera.mapus_eaa.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppConstants {

    private AppConstants() {}

    // ── Réseau ─────────────────────────────────────────────────
    public static final String BASE_IP   = "203.0.113.10";
    public static final String BASE_PORT = "8090";
    public static final String BASE_URL  = "http://" + BASE_IP + ":" + BASE_PORT + "/";

    /** BASE_URL, unless the system property mapus.base_url points the app at another server. */
    public static String baseUrl() { return System.getProperty("mapus.base_url", BASE_URL); }

    // ── GPS ────────────────────────────────────────────────────
    public static final long  GPS_UPDATE_MS    = 1_000L;
    public static final float GPS_PRECISION_DEFAULT = 5.0f;  // mètres
    public static final float GPS_PASPAS_DEFAULT    = 2.0f;  // mètres
    public static final long  GPS_WARMUP_INTERVAL_ELEVE_MS  = 1_000L;
    public static final long  GPS_WARMUP_INTERVAL_MOYEN_MS  = 5_000L;
    public static final long  GPS_WARMUP_INTERVAL_FAIBLE_MS = 15_000L;

    // ── Synchronisation ────────────────────────────────────────
    /** Période de la synchronisation automatique en arrière-plan (minutes). */
    public static final long SYNC_PERIOD_MIN = 60L;

    // ── Aire cible ─────────────────────────────────────────────
    /** Écart maximal toléré (fraction = 25%) */
    public static final double AIRE_CARRE_ECART_MAX_RATIO = 0.25;
    public static final double AIRE_MARGE_ACCURACY_FACTOR = 1.0;

    // ── Hors-pourtour ──────────────────────────────────────────
    public static final double MARGE_HORS_POURTOUR_ACCURACY_M = 5.0;
    public static final double ECART_HORS_POURTOUR_MAX_M      = 2.0;

    // ── Marquage du point A (sommet sud) ────────────────────────────────────
    /** Tolérance de latitude pour inclure des points proches de la pointe sud */
    public static final double POINT_A_TOLERANCE_M = 10.0;

    // ── Traçage continu ────────────────────────────────────────────────────
    public static final double PAUSE_RESUME_MARGE_ACCURACY_M  = 5.0;
    public static final double PAUSE_RESUME_MAX_ECART_M       = 5.0;
    public static final double CLOTURE_MARGE_ACCURACY_M        = 5.0;
    public static final double CLOTURE_MAX_ECART_M             = 5.0;
    public static final double APERCU_DIRECTION_MAX_M          = 15.0;
    public static final double REPRISE_MARGE_ACCURACY_M        = 5.0;

    // ── Statuts des parcelles (statut_delimitation) ─────────────
    public static final int STATUS_NEW      = 0;
    public static final int STATUS_DELIMITE = 1;
    public static final int STATUS_SYNCED   = 2;
    public static final int STATUS_DELETED  = 3;

    // ── Préférences ─────────────────────────────────────────────
    public static final String KEY_ID_PARCELLE = "id_parcelle";
    public static final String KEY_ID_CHAMP           = "id_champ";
    public static final String KEY_NUMERO_CARRE  = "numero_carre";
    public static final String KEY_NOM_BENEF           = "nom_benef";
    public static final String KEY_NOM_MENAGE          = "nom_menage";

    public static final String KEY_CAS_KEY = "cas_key";
    /** Mode de tracé courant. */
    public static final String KEY_TRACE_MODE = "trace_mode";

    // ── Format date ─────────────────────────────────────────────
    public static final String DATE_FMT     = "yyyy-MM-dd";
    public static final String DATETIME_FMT = "yyyy-MM-dd HH:mm:ss";

    // ── Noms de fichiers CSPro ───────────────────────────────────
    public static final String FILE_PREFIX_MAPUS = "DATA_PHASE1_MAPUS";
    public static final String CSDB_EXTENSION_PLAIN = ".csdb";
    public static final String CSPRO_PATH     = "Documents/Mapus";

    /**
     * Génère une liste de candidats couvrant tous les chemins de stockage possibles.
     * Couvre : /sdcard/, /storage/emulated/legacy/, /storage/emulated/0/
     *         et les racines des dossiers externes Android
     */
    public static List<File> getCsproCandidateDirs(Context ctx) {
        List<File> dirs = new ArrayList<>();

        // Racines de stockage possibles
        List<File> roots = new ArrayList<>();
        // Several of these roots are often the same directory under different names; the
        // canonical-path pass below removes the repeats.
        roots.add(Environment.getExternalStorageDirectory());
        roots.add(new File("/storage/emulated/0"));
        roots.add(new File("/storage/emulated/legacy"));
        roots.add(new File("/sdcard"));

        // Dossiers externes Android → remonter 4 niveaux pour trouver la vraie racine
        File[] appDirs = ctx.getExternalFilesDirs(null);
        if (appDirs != null) {
            for (File d : appDirs) {
                if (d != null) {
                    File root = d;
                    for (int i = 0; i < 4; i++) {
                        // Stops climbing at the filesystem root when there are fewer than four
                        // parents.
                        if (root.getParentFile() != null) root = root.getParentFile();
                    }
                    roots.add(root);
                }
            }
        }

        // Construit les chemins ; dédoublonne par chemin canonique
        Set<String> seen = new HashSet<>();
        for (File root : roots) {
            File candidate = new File(root, CSPRO_PATH);
            try {
                // Canonical paths resolve symbolic links, so /sdcard and /storage/emulated/0 count
                // once when one links to the other.
                String canonical = candidate.getCanonicalPath();
                if (seen.add(canonical)) {
                    dirs.add(candidate);
                    Log.d("AppConstants", "Candidat ajouté : " + canonical);
                }
            } catch (Exception e) {
                // If the path cannot be resolved, the candidate is kept without deduplication and
                // may appear twice.
                dirs.add(candidate);
            }
        }

        // Dossiers de secours
        File sdcard = Environment.getExternalStorageDirectory();
        dirs.add(new File(sdcard, "Download"));
        dirs.add(new File(sdcard, "Downloads"));

        return dirs;
    }

    public static String labelStatut(int s) {
        switch (s) {
            case STATUS_NEW:      return "Non délimitée";
            case STATUS_DELIMITE: return "Délimitée";
            case STATUS_SYNCED:   return "Synchronisée";
            case STATUS_DELETED:  return "Supprimée";
            // Any value outside the four statuses returns "?".
            default:              return "?";
        }
    }

    /**
     * Returns an opaque ARGB int. STATUS_NEW has no case of its own and shares the default color
     * with unknown values.
     */
    public static int colorForStatus(int s) {
        switch (s) {
            case STATUS_DELIMITE: return 0xFF2ECC8E;
            case STATUS_SYNCED:   return 0xFF2563EB;
            case STATUS_DELETED:  return 0xFFDC2626;
            default:              return 0xFFEA580C;
        }
    }

    // ── Sauvegarde temporaire + purge ────────────────────────────────────
    /** Âge maximum d'un backup (3 jours). */
    public static final long BACKUP_STALENESS_MS = 72L * 60 * 60 * 1000;
}
