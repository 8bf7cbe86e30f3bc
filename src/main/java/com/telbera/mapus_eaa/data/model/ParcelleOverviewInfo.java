package com.telbera.mapus_eaa.data.model;

public class ParcelleOverviewInfo {
    public String cas_key;
    public int    id_parcelle;
    public int    id_champ;
    public String nom_parcelle;
    /** Nom du chef de ménage. */
    public String nom_chef_menage;
    public String nom_champ;
    /** Surface mesurée par GPS. */
    public double superficie_gps;
    public int    statut_delimitation;

    /** Libellé français : "Nom champ — Nom parcelle" (ou fallback). */
    public String libelle() {
        // Null or empty names fall back to defaults. With both names missing and id 7, the result
        // is "Champ — Parcelle 7".
        String p = (nom_parcelle != null && !nom_parcelle.isEmpty()) ? nom_parcelle : "Parcelle " + id_parcelle;
        String c = (nom_champ   != null && !nom_champ.isEmpty())   ? nom_champ   : "Champ";
        return c + " — " + p;
    }
}
