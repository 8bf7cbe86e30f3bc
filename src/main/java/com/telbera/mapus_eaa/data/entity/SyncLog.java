/*
 * One record of a sync run: its type, status, message, per-category counts and duration. The run
 * starts through debut.
 */
package com.telbera.mapus_eaa.data.entity;

public class SyncLog {
    public int sync_log_id;
    public String date_sync;
    public String type_sync;
    public String statut;    // EN_COURS | SUCCES | ERREUR | VIDE
    public String message;
    public int nb_delimites, nb_beneficiaires, nb_exploitations, nb_markers;
    public long duree_ms;

    public static final String STATUT_EN_COURS = "EN_COURS";
    public static final String STATUT_SUCCES   = "SUCCES";
    public static final String STATUT_ERREUR   = "ERREUR";
    public static final String STATUT_VIDE     = "VIDE";

    /**
     * Builds a log with the given type and timestamp, set to STATUT_EN_COURS. sync_log_id, the
     * counts and duree_ms stay at 0 until the caller fills them in.
     */
    public static SyncLog debut(String type, String now) {
        SyncLog l = new SyncLog();
        l.date_sync = now; l.type_sync = type;
        l.statut = STATUT_EN_COURS; l.message = "Synchronisation démarrée…";
        return l;
    }
}
