/*
 * One recorded outline point in the trace history of a parcel. synced is a plain int flag.
 */
package com.telbera.mapus_eaa.data.entity;

public class TraceHistoryParcelle {
    public long id;
    public String cas_key = "";
    public int    id_parcelle, id_champ, ordre_marker;
    public double latitude, longitude;
    public float  precision_gps;
    public String source, date_creation;
    public int    synced;
}
