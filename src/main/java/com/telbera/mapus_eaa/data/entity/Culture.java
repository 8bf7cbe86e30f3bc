/*
 * Record of one culture within a parcel. cote_carre_m and seuil_surface_2carres_ha are nullable
 * Doubles, so either one may be absent.
 */
package com.telbera.mapus_eaa.data.entity;

public class Culture {
    public String cas_key = "";
    public int id_culture; public int id_champ; public int id_parcelle;
    public String nom_culture;
    public Double cote_carre_m;
    public Double seuil_surface_2carres_ha;
    public Integer ordre_import;
    public String created_at, updated_at, date_synchro;
}
