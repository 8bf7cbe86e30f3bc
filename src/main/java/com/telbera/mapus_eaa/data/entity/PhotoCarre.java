/*
 * Metadata for one photo tied to a numbered square: its file path, the time it was taken, optional
 * coordinates and sync status.
 */
package com.telbera.mapus_eaa.data.entity;

public class PhotoCarre {
    public String cas_key = "";
    public long photo_id;
    public int  id_parcelle, id_champ, numero_carre;
    public String photo_type;
    public String file_path, date_prise;
    public Double latitude, longitude;
    public int    statut_sync;

    /**
     * The two values that photo_type takes.
     */
    public static final String TYPE_CARRE = "CARRE";
    public static final String TYPE_PRODUIT_RECOLTE = "PRODUIT_RECOLTE";
}
