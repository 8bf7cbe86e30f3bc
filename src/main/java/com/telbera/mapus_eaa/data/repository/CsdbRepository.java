package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.prefs.AgentIdentity;
import com.telbera.mapus_eaa.prefs.ImportTracker;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.AppState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * CsdbRepository — Import des menages depuis les fichiers CSPro .csdb.
 *
 * Lit les tables level-1 (identifiants geo. CSPro), mapus_rec (
 * metadonnees declaratives) et mapus_parcelles du fichier .csdb via Cursor,
 * construit les entites Room et upsert tout en une transaction Room.
 *
 * Construction de la cle :
 *   cas_key (Room/APK) = id_district(2) + id_region(2) + id_departement(3)
 *                      + id_sous_prefecture(4) + id_localite(4)
 *                      + id_zd(4) + id_residence(1) + id_ilot(5)
 *                      + id_concession(3) + id_menage(2)
 */
public class CsdbRepository {

    private static final String TAG = "CsdbRepo";

    // ------------------------------------------------------------------
    // Recherche du fichier .csdb
    // ------------------------------------------------------------------

    /**
     * Recherche TOUTES les bases .csdb accessibles dans les dossiers de projet,
     * correspondant au patron DATA_PHASE1_MAPUS*.csdb.
     */
    public static List<File> findCsdbFiles(Context ctx) {
        // On les collecte tous sans s'arrêter au premier.
        List<File> resultats = new ArrayList<>();
        for (File dossier : AppConstants.getCsproCandidateDirs(ctx)) {
            chercherCsdbDansDossier(dossier, resultats);
        }
        Log.i(TAG, resultats.size() + " .csdb trouvé(s)");
        return resultats;
    }

    /** Scanne récursivement un dossier et ajoute les .csdb DATA_PHASE1 dans out. */
    private static void chercherCsdbDansDossier(File dossier, List<File> out) {
        File[] files = dossier.listFiles();
        // listFiles returns null for a missing, unreadable or non-directory path; such a folder
        // adds nothing.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                chercherCsdbDansDossier(f, out);
            } else {
                String nom      = f.getName().toUpperCase();
                String nomLower = f.getName().toLowerCase();
                // The prefix is checked in upper case and the suffix in lower case, so the match
                // ignores case, e.g. data_phase1_mapus_a.CSDB.
                if (nom.startsWith("DATA_PHASE1_MAPUS")
                        && nomLower.endsWith(".csdb")
                        && !out.contains(f)) {
                    out.add(f);
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Import
    // ------------------------------------------------------------------

    /**
     * Importe TOUS les fichiers .csdb trouvés dans les dossiers de projet.
     * @return total de nouveaux ménages insérés
     */
    public static int importAll(Context ctx) throws Exception {
        return importSelected(ctx, findCsdbFiles(ctx));
    }

    /**
     * Importe uniquement les fichiers .csdb fournis dans la liste.
     * Marque chaque fichier importé dans ImportTracker pour permettre
     * la détection ultérieure de modification.
     * @return total de nouveaux ménages insérés
     */
    public static int importSelected(Context ctx, List<File> files) throws Exception {
        // An empty list returns 0 without creating the tracker or touching the database.
        if (files.isEmpty()) return 0;
        ImportTracker tracker = new ImportTracker(ctx);
        int total = 0;
        for (File csdb : files) {
            try {
                total += importFile(csdb, ctx);
                // The file is marked only after a successful import, so a skipped or failed file
                // stays "changed" for the next scan. Each file runs in its own transaction, and
                // files already imported stay committed if a later one throws.
                tracker.markImported(csdb);
            } catch (IllegalArgumentException e) {
                // Validation échouée — fichier ignoré
                Log.w(TAG, "Fichier ignoré [" + csdb.getName() + "] : " + e.getMessage());
            }
        }
        return total;
    }

    /**
     * Retourne la liste des .csdb dont le contenu a changé depuis le dernier
     * import (ou jamais importés).
     */
    public static List<File> filterChanged(Context ctx, List<File> allFiles) {
        ImportTracker tracker = new ImportTracker(ctx);
        List<File> changed = new ArrayList<>();
        for (File f : allFiles) {
            if (tracker.hasChanged(f)) changed.add(f);
        }
        return changed;
    }

    /**
     * Scanne les .csdb en arrière-plan et n'importe que ceux modifiés depuis
     * le dernier import. Émet {@link AppState#donneesImportees} après l'import
     * des fichiers modifiés.
     *
     * <p>À appeler depuis n'importe quel thread. Sans effet si aucun fichier
     * n'a changé.</p>
     */
    public static void verifierEtImporterEnArrierePlan(Context ctx) {
        // Each call starts a new thread. Errors are only logged and never reach the caller.
        new Thread(() -> {
            try {
                List<File> all = findCsdbFiles(ctx);
                if (all.isEmpty()) return;
                List<File> changed = filterChanged(ctx, all);
                if (changed.isEmpty()) return;
                importSelected(ctx, changed);
                // postValue is used because this runs off the main thread. Nothing is posted when
                // no file changed or when an error occurs.
                AppState.get().donneesImportees.postValue(System.currentTimeMillis());
            } catch (Exception e) {
                Log.w(TAG, "Vérification .csdb en arrière-plan échouée : " + e.getMessage());
            }
        }).start();
    }

    /**
     * Importe un fichier .csdb vers Room.
     * @return nombre de nouveaux menages inseres
     */
    public static int importFile(File csdb, Context ctx) throws Exception {
        // -- Validation du fichier ------------------------------------
        CsdbValidator.ValidationResult valid = CsdbValidator.validatePlain(csdb, ctx);
        // The IllegalArgumentException is what importSelected treats as "file skipped". It is
        // thrown before either database is opened.
        if (!valid.valid) throw new IllegalArgumentException(valid.error);
        Log.i(TAG, "Import : " + valid.dictionaryName + " — " + valid.caseCount + " cas");

        AppDatabase db    = AppDatabase.getInstance(ctx);
        int         count = 0;

        SQLiteDatabase csdbDb = SQLiteDatabase.openDatabase(
                csdb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

        SupportSQLiteDatabase roomDb = db.getOpenHelper().getWritableDatabase();
        roomDb.beginTransaction();
        try {
            // One timestamp for the whole file, so every row written by this import gets the same
            // created_at or updated_at.
            String now = fmt().format(new Date());

            // -- 0. Index des cas supprimes (table cases) ----------------
            // Rattache ensuite aux menages par case-id.
            Map<String, Boolean> casSupprimes = new HashMap<>();
            try (Cursor c = csdbDb.rawQuery(
                    "SELECT id, deleted FROM cases", null)) {
                // The map goes from case id to its deleted flag. Any non-zero deleted value counts
                // as deleted.
                while (c.moveToNext()) {
                    String caseId = s(c, "id");
                    if (caseId == null) continue;
                    casSupprimes.put(caseId, iv(c, "deleted") != 0);
                }
            }

            // -- 1. level-1 + mapus_rec : menages ---------------------
            // Une ligne level-1 par menage.
            // On construit aussi un Map<level-1-id Integer, cas_key String>
            // pour rattacher parcelles/cultures aux menages mis a jour.
            Map<Integer, String> levelIdToCasKey = new HashMap<>();
            String sqlMenages =
                    "SELECT " +
                            "l.`level-1-id`, l.`case-id`, " +
                            // Identifiants geo level-1
                            "l.a1_mapus_numero_district       AS id_district, " +
                            "l.a2_mapus_numero_region         AS id_region, " +
                            "l.a3_mapus_numero_departement    AS id_departement, " +
                            "l.a4_mapus_numero_s_prefecture   AS id_sous_prefecture, " +
                            "l.a5_mapus_numero_localite       AS id_localite, " +
                            "l.a6_mapus_numero_zd             AS id_zd, " +
                            "l.a7_mapus_numero_residence      AS id_residence, " +
                            "l.a8_mapus_numero_ilot           AS id_ilot, " +
                            "l.a9_mapus_numero_concession     AS id_concession, " +
                            "l.a10_mapus_numero_menage        AS id_menage, " +
                            // Noms geographiques (mapus_rec)
                            "TRIM(r.a1_mapus_nom_district)      AS nom_district, " +
                            "TRIM(r.a2_mapus_nom_region)        AS nom_region, " +
                            "TRIM(r.a3_mapus_nom_departement)   AS nom_departement, " +
                            "TRIM(r.a4_mapus_nom_sous_prefecture) AS nom_sous_prefecture, " +
                            "TRIM(r.a5_mapus_nom_localite)      AS nom_localite, " +
                            // Equipe
                            "r.a11a_mapus_code_controleur       AS code_controleur, " +
                            "TRIM(r.a11b_mapus_nom_controleur)  AS nom_controleur, " +
                            "r.a11c_mapus_code_enqueteur        AS code_enqueteur, " +
                            "TRIM(r.a11d_mapus_nom_enqueteur)   AS nom_enqueteur, " +
                            "TRIM(r.a11e_mapus_contact_enqueteur) AS contact_enqueteur, " +
                            // Contact CM
                            "TRIM(r.a18_mapus_nom_pren_cm)      AS nom_chef_menage, " +
                            "TRIM(r.a21_mapus_contact_cm)       AS contact_chef_menage, " +
                            // Qualite
                            "r.mapus_d_nbre_parcelle            AS nbre_parcelle_declare, " +
                            "r.mapus_e_nbre_cult                AS nbre_culture_declare " +
                            "FROM `level-1` l " +
                            "LEFT JOIN mapus_rec r ON r.`level-1-id` = l.`level-1-id`";

            try (Cursor c = csdbDb.rawQuery(sqlMenages, null)) {
                while (c.moveToNext()) {
                    // A NULL level-1-id reads as 0 through iv.
                    int level1Id = iv(c, "level-1-id");

                    Integer idD  = ni(c, "id_district");
                    Integer idR  = ni(c, "id_region");
                    Integer idDe = ni(c, "id_departement");
                    Integer idSP = ni(c, "id_sous_prefecture");
                    Integer idL  = ni(c, "id_localite");
                    Integer idZd = ni(c, "id_zd");
                    Integer idRe = ni(c, "id_residence");
                    Integer idI  = ni(c, "id_ilot");
                    Integer idC  = ni(c, "id_concession");
                    Integer idM  = ni(c, "id_menage");

                    String casKey = buildCasKey(idD, idR, idDe, idSP, idL, idZd, idRe, idI, idC, idM);
                    // All ten geographic ids are needed for the key. A household with any id
                    // missing is skipped with a warning, and its parcel rows are skipped later
                    // too.
                    if (casKey == null) {
                        Log.w(TAG, "level-1-id=" + level1Id + " — identifiant géo incomplet, ménage ignoré");
                        continue;
                    }

                    // Enregistrer le mapping level-1-id -> cas_key
                    levelIdToCasKey.put(level1Id, casKey);

                    String caseId     = s(c, "case-id");
                    // A case absent from the cases table, or a row without case-id, counts as not
                    // deleted. The flag is recomputed on every import, so a case restored in CSPro
                    // gets supprime back to 0.
                    boolean supprime  = caseId != null
                            && Boolean.TRUE.equals(casSupprimes.get(caseId));

                    // Households are looked up by cas_key, not by case-id, so a case whose
                    // geographic ids change in CSPro creates a new household.
                    Menage existing = db.menageDao().getByCasKey(casKey);
                    Menage m = existing;
                    if (m == null) m = new Menage();

                    m.cas_key = casKey;
                    m.cas_id  = caseId;
                    m.id_district        = idD;
                    m.id_region          = idR;
                    m.id_departement     = idDe;
                    m.id_sous_prefecture = idSP;
                    m.id_localite        = idL;
                    m.id_zd              = idZd;
                    m.id_residence       = idRe;
                    m.id_ilot            = idI;
                    m.id_concession      = idC;
                    m.id_menage          = idM;
                    m.nom_district        = s(c, "nom_district");
                    m.nom_region          = s(c, "nom_region");
                    m.nom_departement     = s(c, "nom_departement");
                    m.nom_sous_prefecture = s(c, "nom_sous_prefecture");
                    m.nom_localite        = s(c, "nom_localite");
                    m.code_controleur    = ni(c, "code_controleur");
                    m.nom_controleur     = s(c, "nom_controleur");
                    m.code_enqueteur     = ni(c, "code_enqueteur");
                    m.nom_enqueteur      = s(c, "nom_enqueteur");
                    m.contact_enqueteur  = s(c, "contact_enqueteur");
                    m.nom_chef_menage    = s(c, "nom_chef_menage");
                    m.contact_chef_menage = s(c, "contact_chef_menage");
                    m.nbre_parcelle_declare = ni(c, "nbre_parcelle_declare");
                    m.nbre_culture_declare  = ni(c, "nbre_culture_declare");
                    // Cas supprime dans CSPro -> marque supprime
                    m.supprime = supprime ? 1 : 0;
                    m.updated_at = now;

                    // -- Memorise l'identite de l'enqueteur (si presente) ------
                    if (m.code_enqueteur != null) {
                        // Runs for every household that has an interviewer code, so the last such
                        // row in the file decides the stored identity.
                        new AgentIdentity(ctx).save(m.code_enqueteur, m.nom_enqueteur);
                    }

                    try {
                        // Only new households are counted; updates keep their origine and
                        // created_at. Import fields are overwritten from the file on both paths.
                        if (existing == null) { m.origine = "CSDB"; m.created_at = now; db.menageDao().insert(m); count++; }
                        else                  {                                         db.menageDao().update(m); }
                    } catch (android.database.sqlite.SQLiteConstraintException e) {
                        throw wrapFk("Menage", "cas_key=" + casKey, e);
                    }
                }
            }

            // -- 2. mapus_parcelles : champs + parcelles + cultures ---
            // Une ligne / combinaison (champ x parcelle x culture).
            // On cree d'abord les Champ (distincts par id_champ),
            // puis les Parcelle (distinctes par id_parcelle dans un champ),
            // puis les Culture.
            String sqlParcelles =
                    "SELECT " +
                            "`level-1-id`, " +
                            // Champ
                            "mapus_d0_champ_id              AS id_champ, " +
                            "mapus_d0_parcel_id             AS id_parcelle, " +
                            "TRIM(mapus_d0_nom_champ)       AS nom_champ, " +
                            "TRIM(mapus_d0_descriptif_champ) AS descriptif_champ, " +
                            // Parcelle
                            "TRIM(mapus_d1_nom_parcell)     AS nom_parcelle, " +
                            "TRIM(mapus_d0_empl_desc_parcell) AS emplacement_desc, " +
                            // Culture
                            "mapus_d02_id_culture           AS id_culture, " +
                            "TRIM(mapus_d03_nom_culture)    AS nom_culture, " +
                            "mapus_d02_id_cult_carr         AS id_cult_carr, " +
                            "mapus_dimension_cote           AS cote, " +
                            "superficie_minimum             AS seuil " +
                            "FROM mapus_parcelles " +
                            "WHERE mapus_d0_champ_id IS NOT NULL " +
                            "AND   mapus_d0_parcel_id IS NOT NULL " +
                            "ORDER BY `level-1-id`, mapus_d0_champ_id, mapus_d0_parcel_id";

            Set<String> champsVus    = new HashSet<>();
            Set<String> parcellesVues = new HashSet<>();
            // Compteur de positions de cultures par parcelle (pour ordre_import)
            Map<String, Integer> ordreCultureParParcelle = new HashMap<>();

            try (Cursor c = csdbDb.rawQuery(sqlParcelles, null)) {
                while (c.moveToNext()) {
                    int    level1Id = iv(c, "level-1-id");
                    String casKey   = levelIdToCasKey.get(level1Id);
                    // Only households that got a complete cas_key in step 1 are in the map. Rows
                    // of skipped households are dropped here.
                    if (casKey == null) continue; // menage non importe -> ignorer ses parcelles

                    Integer idChamp   = ni(c, "id_champ");
                    Integer idParc    = ni(c, "id_parcelle");
                    if (idChamp == null || idParc == null) continue;

                    // -- Champ (upsert) ------------------------------
                    String champKey = casKey + ":" + idChamp;
                    // The query returns one row per champ x parcel x culture. The set makes each
                    // champ upserted once per file, with its name taken from the first row. Champs
                    // are written before their parcels, and parcels before their cultures, so each
                    // child insert finds its parent row.
                    if (champsVus.add(champKey)) {
                        Champ existingCh = db.champDao().getByCasKeyAndIdChamp(casKey, idChamp);
                        Champ ch = existingCh;
                        if (ch == null) ch = new Champ();
                        ch.cas_key          = casKey;
                        ch.id_champ         = idChamp;
                        ch.nom_champ        = s(c, "nom_champ");
                        ch.emplacement_desc = s(c, "descriptif_champ");
                        ch.updated_at       = now;
                        try {
                            if (existingCh == null) { ch.created_at = now; db.champDao().insert(ch); }
                            else {                    db.champDao().update(ch); }
                        } catch (android.database.sqlite.SQLiteConstraintException e) {
                            throw wrapFk("Champ", "cas_key=" + casKey + " id_champ=" + idChamp, e);
                        }
                    }

                    // -- Parcelle (upsert) ---------------------------
                    // Cle multi-niveau : cas_key + id_champ + id_parcelle
                    String parcelleKey = champKey + ":" + idParc;
                    // A parcel is keyed by cas_key, champ and parcel id, so the same parcel number
                    // under two different champs gives two parcels.
                    if (parcellesVues.add(parcelleKey)) {
                        Parcelle existingP = db.parcelleDao()
                                .getByCasKeyChampParcelle(casKey, idChamp, idParc);
                        Parcelle p = existingP;
                        if (p == null) p = new Parcelle();
                        p.cas_key          = casKey;
                        p.id_champ         = idChamp;
                        p.id_parcelle      = idParc;
                        p.nom_parcelle     = s(c, "nom_parcelle");
                        p.emplacement_desc = s(c, "emplacement_desc");
                        p.updated_at       = now;
                        try {
                            // Defauts si insertion nouvelle
                            if (existingP == null) {
                                p.statut_applicabilite = null;
                                p.superficie_gps       = 0.0;
                                p.perimetre_mesuree    = 0.0;
                                p.couple1              = 0;
                                p.couple2              = 0;
                                p.statut_delimitation  = AppConstants.STATUS_NEW;
                                p.created_at           = now;
                                db.parcelleDao().insert(p);
                            } else {
                                db.parcelleDao().update(p);
                            }
                        } catch (android.database.sqlite.SQLiteConstraintException e) {
                            throw wrapFk("Parcelle", "cas_key=" + casKey
                                    + " id_champ=" + idChamp + " id_parcelle=" + idParc, e);
                        }
                    }

                    // -- Culture (upsert par parcelle+id_culture) -----
                    Integer idCult = ni(c, "id_culture");
                    // A parcel row without a culture still creates its champ and parcel, but no
                    // culture.
                    if (idCult == null) continue;

                    // Cote et seuil des carres seulement si la culture est
                    // celle designee pour les carres
                    Integer idCultCarr = ni(c, "id_cult_carr");
                    // A zero or missing id_cult_carr means no culture is chosen for the squares.
                    // For every other culture, side and threshold are set to null, which also
                    // clears them on update.
                    boolean isDimension = idCultCarr != null
                            && idCultCarr != 0
                            && idCultCarr.intValue() == idCult.intValue();

                    Culture existingCu = db.cultureDao()
                            .getByParcelleAndIdCulture(casKey, idChamp, idParc, idCult);
                    Culture cu = existingCu;
                    if (cu == null) cu = new Culture();
                    cu.cas_key           = casKey;
                    cu.id_champ          = idChamp;
                    cu.id_parcelle       = idParc;
                    cu.id_culture        = idCult;
                    cu.nom_culture       = s(c, "nom_culture");
                    cu.cote_carre_m      = isDimension ? nd(c, "cote") : null;
                    cu.seuil_surface_2carres_ha = isDimension ? nd(c, "seuil") : null;
                    cu.updated_at        = now;
                    // ordre_import depuis le compteur de la parcelle.
                    cu.ordre_import = ordreCultureParParcelle.merge(parcelleKey, 1, Integer::sum);
                    try {
                        if (existingCu == null) { cu.created_at = now; db.cultureDao().insert(cu); }
                        else {                    db.cultureDao().update(cu); }
                    } catch (android.database.sqlite.SQLiteConstraintException e) {
                        throw wrapFk("Culture", "cas_key=" + casKey
                                + " id_champ=" + idChamp
                                + " id_parcelle=" + idParc
                                + " id_culture=" + idCult, e);
                    }
                }
            }

            roomDb.setTransactionSuccessful();
        } catch (RuntimeException e) {
            // Les insertions enveloppent la contrainte (wrapFk) avec la table et la ligne.
            if (!(e instanceof SQLiteConstraintException)
                    && !(e.getCause() instanceof SQLiteConstraintException)) throw e;
            // Le message de Room ne dit pas QUELLE cle etrangere est violee.
            // On interroge SQLite pour recuperer la table + rowid + reference
            // parente fautives, et on remonte l'info enrichie.
            String detail = diagnoseForeignKeyViolation(roomDb);
            String msg = "Contrainte de clé étrangère violée pendant l'import"
                    + (detail != null ? " : " + detail : " (détail indisponible)")
                    + " — " + e.getMessage();
            throw new RuntimeException(msg, e);
        } finally {
            // Without setTransactionSuccessful, ending the transaction rolls back every household,
            // champ, parcel and culture of this file. A failing file therefore leaves nothing
            // half-imported. The .csdb handle is closed after Room is released.
            roomDb.endTransaction();
            csdbDb.close();
        }
        return count;
    }

    /**
     * Construit la cle de menage a partir des 10 identifiants geo CSPro.
     * Format : 2+2+3+4+4+4+1+5+3+2 = 30 chiffres.
     * Retourne null si un identifiant est absent.
     */
    static String buildCasKey(Integer d, Integer r, Integer dep, Integer sp,
                              Integer l, Integer zd, Integer res, Integer ilot,
                              Integer conc, Integer menage) {
        if (d == null || r == null || dep == null || sp == null
                || l == null || zd == null || res == null
                || ilot == null || conc == null || menage == null) {
            return null;
        }
        // Widths 2+2+3+4+4+4+1+5+3+2 give 30 digits. For example, ids 1,2,3,4,5,6,1,7,8,9 give
        // 010200300040005000610000700809.
        return zeroPad(d, 2)
                + zeroPad(r, 2)
                + zeroPad(dep, 3)
                + zeroPad(sp, 4)
                + zeroPad(l, 4)
                + zeroPad(zd, 4)
                + zeroPad(res, 1)
                + zeroPad(ilot, 5)
                + zeroPad(conc, 3)
                + zeroPad(menage, 2);
    }

    /** Complete a gauche par des zeros ; garde les derniers chiffres si trop long. */
    private static String zeroPad(int v, int width) {
        String s = Integer.toString(v);
        // A value longer than the width keeps its last digits: zeroPad(12345, 3) gives "345".
        // zeroPad(7, 3) gives "007".
        if (s.length() >= width) return s.substring(s.length() - width);
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < width; i++) sb.append('0');
        sb.append(s);
        return sb.toString();
    }

    private static RuntimeException wrapFk(String table,
                                           String contexte,
                                           android.database.sqlite.SQLiteConstraintException cause) {
        // contexte may be null; the message then shows only the table and the cause.
        String msg = "Échec import [" + table + "]"
                + (contexte != null ? " (" + contexte + ")" : "")
                + " — " + cause.getMessage();
        return new RuntimeException(msg, cause);
    }

    /**
     * Interroge SQLite (PRAGMA foreign_key_check) pour identifier la cle
     * etrangere / table / rowid qui viole la contrainte. Retourne une
     * description courte, ou null si rien n'est trouve ou si la verification
     * echoue.
     */
    private static String diagnoseForeignKeyViolation(SupportSQLiteDatabase roomDb) {
        // Each result row gives the child table, the rowid and the parent table. Any failure of
        // the check gives null, so the caller falls back to "détail indisponible".
        try (android.database.Cursor c = roomDb.query("PRAGMA foreign_key_check")) {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext()) {
                if (sb.length() > 0) sb.append(" | ");
                sb.append("table=").append(c.getString(0))
                  .append(" rowid=").append(c.getString(1))
                  .append(" parent=").append(c.getString(2));
            }
            // Null when the check finds no violating row.
            return sb.length() > 0 ? sb.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------
    // Helpers Cursor
    // ------------------------------------------------------------------

    /** Lit un champ alpha : NULL, colonne absente ou vide -> null, sinon trim. */
    public static String s(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // A blank or whitespace-only value also becomes null, so empty CSPro alpha fields are
        // never stored as "".
        if (i < 0 || c.isNull(i)) return null;
        String v = c.getString(i);
        if (v == null) return null;
        v = v.trim();
        return v.isEmpty() ? null : v;
    }

    /** Lit un int : NULL ou colonne absente -> 0. */
    public static int iv(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // Unlike ni, a missing value becomes 0, so callers cannot tell NULL from 0.
        if (i < 0 || c.isNull(i)) return 0;
        return c.getInt(i);
    }

    /** Lit un int : NULL ou colonne absente -> null. */
    public static Integer ni(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        if (i < 0 || c.isNull(i)) return null;
        return c.getInt(i);
    }

    /** Lit un double : NULL ou colonne absente -> null. */
    public static Double nd(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        if (i < 0 || c.isNull(i)) return null;
        return c.getDouble(i);
    }

    private static SimpleDateFormat fmt() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
        // imports can run on background threads. Times are in the device's local time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }
}
