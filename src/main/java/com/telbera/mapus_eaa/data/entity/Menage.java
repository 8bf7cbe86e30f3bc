/*
 * Household record with location names and ids, survey staff and declared counts, stored as plain
 * fields. Most ids are nullable Integers.
 */
package com.telbera.mapus_eaa.data.entity;

public class Menage {
    public String cas_key = "";
    public Integer id_menage;
    public String nom_chef_menage, contact_chef_menage;
    public Integer id_zd, id_ilot, id_concession, id_residence;
    public Integer id_localite;
    public Integer id_sous_prefecture, id_departement, id_district, id_region;
    public String nom_localite;
    public String nom_sous_prefecture, nom_departement, nom_district, nom_region;
    public Integer code_enqueteur;
    public Integer code_controleur;
    public String nom_enqueteur, contact_enqueteur, nom_controleur;
    public Integer nbre_parcelle_declare;
    public Integer nbre_culture_declare;
    /**
     * Defaults to 0 on every new instance.
     */
    public int supprime = 0;
    public String cas_id;
    public String created_at;
    public String updated_at;
    public String date_synchro;
    /**
     * Defaults to "CSDB", so an instance counts as CSDB unless origine is set.
     * MenageInfo.isComplet applies different completion rules to CSDB and MANUEL.
     */
    public String origine = "CSDB"; // CSDB | MANUEL
}
