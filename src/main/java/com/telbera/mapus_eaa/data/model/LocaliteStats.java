/*
 * Per-locality counts of households, plus delimited, pending and synchronised totals.
 */
package com.telbera.mapus_eaa.data.model;

public class LocaliteStats {
    public String nom_localite;
    public int nb_menages;
    public int nb_delimitees;
    public int nb_a_delimiter;
    public int nb_synchronisees;
}
