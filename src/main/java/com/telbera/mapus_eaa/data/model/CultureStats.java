package com.telbera.mapus_eaa.data.model;

/**
 * Statistiques de délimitation par culture.
 */
public class CultureStats {
    /**
     * Nothing here caps nb_delimitees at nb_parcelles.
     */
    public String nom_culture;
    public int nb_parcelles;
    public int nb_delimitees;
}
