/*
 * Metadata for one parcel photo, with its file path, optional coordinates and sync status.
 */
package com.telbera.mapus_eaa.data.entity;

public class PhotoParcelle {
    public String cas_key = "";
    public long   photo_id;
    public int    id_champ, id_parcelle;
    public String file_path, date_prise;
    public Double latitude, longitude;
    public int    statut_sync;
}
