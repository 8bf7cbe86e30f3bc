package com.telbera.mapus_eaa.data.model;

/** Résultat léger : seuil_surface, cote_carré et nom de la culture. */
public class CultureCarreInfo {
    /**
     * Both values may be null, so check before unboxing them.
     */
    public Double cote_carre_m;
    public Double seuil_surface_2carres_ha;
    public String nom_culture;
}
