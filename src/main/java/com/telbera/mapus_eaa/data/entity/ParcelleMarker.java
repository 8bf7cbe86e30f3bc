/*
 * One GPS point of a parcel's outline, with its place in ordre_marker, its precision, its source
 * and its sync status.
 */
package com.telbera.mapus_eaa.data.entity;

public class ParcelleMarker {
    public String cas_key = "";
    public int    id_champ, id_parcelle, ordre_marker;
    public double latitude, longitude;
    public float  precision_gps;
    public String source;
    public String date_creation, date_modification;
    public int    statut_sync;
    public long   marker_id;
}
