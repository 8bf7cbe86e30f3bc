/*
 * Flat snapshot of a square still being built: the same ids as Carre, plus the attempt count, the
 * last step and the chosen construction case. Its coordinates and demi_perimetre_m are primitive
 * doubles that default to 0.0 rather than null.
 */
package com.telbera.mapus_eaa.data.entity;

public class CarreProgress {
    public String cas_key = "";
    public int id_parcelle;
    public int id_champ;
    public int id_culture;
    public int numero_carre;
    public int nb_tentatives;
    public String derniere_etape;
    public String date_recolte_probable;
    public int valeur_a;
    public int valeur_b;
    public String cas_construction_choisi;
    public Integer nb_pieds_culture;
    public double x_latitude;
    public double x_longitude;
    public double w_latitude;
    public double w_longitude;
    public double p2_latitude;
    public double p2_longitude;
    public double p3_latitude;
    public double p3_longitude;
    public double p4_latitude;
    public double p4_longitude;
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    public int    rectangle_nb_coins;
    public Double rectangle_longueur_m;
    public Double rectangle_largeur_m;
    public double demi_perimetre_m;
    public String updated_at;
}
