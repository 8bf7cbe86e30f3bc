/*
 * Plain record of one champ, with its name, location text and timestamp strings.
 */
package com.telbera.mapus_eaa.data.entity;

public class Champ {
    public String cas_key = "";
    public int id_champ;
    public String nom_champ;
    public String emplacement_desc;
    public String created_at;
    public String updated_at;
    public String date_synchro;
}
