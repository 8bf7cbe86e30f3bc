package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

import org.json.JSONObject;

/**
 * Valide un fichier .csdb déchiffré (SQLite plain text).
 *
 * <p>Ce validator reçoit un fichier SQLite brut et vérifie sa structure.
 */
public class CsdbValidator {

    private static final String TAG = "CsdbValidator";

    /** Tables requises dans un fichier CSDB valide. */
    private static final String[] REQUIRED_TABLES_MAPUS = {
            "cases", "level-1", "mapus_rec", "mapus_parcelles"
    };

    // ── Résultat ──────────────────────────────────────────────────────────────

    public static final class ValidationResult {
        public final boolean valid;
        /** Message d'erreur si invalide (destiné à l'UI). */
        public final String  error;
        /** Nom du dictionnaire extrait du champ meta.dictionary. */
        public final String  dictionaryName;
        /** Nombre de ménages (lignes dans cases). */
        public final int     caseCount;

        private ValidationResult(boolean valid, String error,
                                  String dictionaryName, int caseCount) {
            this.valid          = valid;
            this.error          = error;
            this.dictionaryName = dictionaryName;
            this.caseCount      = caseCount;
        }

        static ValidationResult ok(String dictName, int caseCount) {
            return new ValidationResult(true, null, dictName, caseCount);
        }
        /**
         * A failed result always carries a null dictionaryName and caseCount 0.
         */
        static ValidationResult fail(String msg) {
            return new ValidationResult(false, msg, null, 0);
        }
    }

    // ── Point d'entrée public ─────────────────────────────────────────────────

    /**
     * Valide un fichier .csdb déchiffré.
     * Vérifie : lisibilité, présence des tables requises, présence de ménages.
     *
     * @param csdb Fichier SQLite déjà déchiffré.
     * @param ctx  Context (non utilisé).
     * @return Résultat de validation avec nom dictionnaire et nombre de ménages.
     */
    public static ValidationResult validatePlain(File csdb, Context ctx) {
        if (!csdb.exists())
            return ValidationResult.fail(
                    "Fichier introuvable :\n" + csdb.getName());

        // An empty file is reported as unreadable or empty here, before SQLite could open it as a
        // database with no tables.
        if (!csdb.canRead() || csdb.length() == 0)
            return ValidationResult.fail(
                    "Fichier illisible ou vide :\n" + csdb.getName());

        SQLiteDatabase sq = null;
        try {
            // The file is opened read-only, so validation never modifies it.
            sq = SQLiteDatabase.openDatabase(
                    csdb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

            // 1. Vérification des tables requises
            for (String table : REQUIRED_TABLES_MAPUS) {
                // Only the first missing table, in array order, is reported.
                if (!tableExists(sq, table)) {
                    return ValidationResult.fail(
                            "Format incompatible — table '" + table + "' absente.\n"
                            + "Ce fichier ne correspond pas au module attendu.");
                }
            }

            // 2. Lecture du nom du dictionnaire
            String dictName = readDictName(sq);
            // Si on ne peut pas lire le nom, on laisse passer

            // 3. Vérification ménages non vides
            int caseCount = countRows(sq, "cases");
            // The dictionary name is read before this count, but a file with no cases fails
            // anyway.
            if (caseCount == 0) {
                return ValidationResult.fail(
                        "Aucun ménage dans ce fichier.\nVérifiez que l'enquêteur a bien enregistré ses données.");
            }

            Log.i(TAG, "Validé : " + dictName + " — " + caseCount + " cas");
            return ValidationResult.ok(dictName, caseCount);

        } catch (Exception e) {
            Log.e(TAG, "validatePlain error", e);
            return ValidationResult.fail(
                    "Fichier CSDB corrompu ou illisible.\n"
                    + "Détail : " + e.getMessage());
        } finally {
            if (sq != null) try { sq.close(); } catch (Exception ignored) {}
        }
    }

    // ── Helpers SQL ───────────────────────────────────────────────────────────

    private static boolean tableExists(SQLiteDatabase sq, String table) {
        // The table name is bound as a parameter, not concatenated.
        Cursor c = sq.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{ table });
        try { return c.moveToFirst() && c.getInt(0) > 0; }
        finally { c.close(); }
    }

    /**
     * Lit le nom du dictionnaire depuis la table meta, colonne dictionary (JSON).
     * Retourne null si la table meta est absente ou la clé name manquante.
     */
    private static String readDictName(SQLiteDatabase sq) {
        // Without a meta table the name is null and no query is run on it.
        if (!tableExists(sq, "meta")) return null;
        // Only the first row is read, and there is no ORDER BY.
        Cursor c = sq.rawQuery("SELECT dictionary FROM meta LIMIT 1", null);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                String json = c.getString(0);
                if (json != null && !json.isEmpty())
                    return new JSONObject(json).optString("name", null);
            }
        } catch (Exception e) {
            Log.w(TAG, "readDictName : " + e.getMessage());
        } finally { c.close(); }
        return null;
    }

    private static int countRows(SQLiteDatabase sq, String table) {
        // Backticks are needed for names like "level-1". Only constant names are passed here.
        Cursor c = sq.rawQuery("SELECT COUNT(*) FROM `" + table + "`", null);
        try { return c.moveToFirst() ? c.getInt(0) : 0; }
        finally { c.close(); }
    }
}
