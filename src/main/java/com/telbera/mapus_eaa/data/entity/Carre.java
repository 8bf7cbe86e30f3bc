/*
 * Holds one numbered square of a parcel's culture as plain public fields, from its ids and harvest
 * data through its persisted corner coordinates to its construction case and surface. It also maps
 * the single-letter harvest condition codes to French labels, and declares the integer codes for
 * why a square was not harvested.
 */
package com.telbera.mapus_eaa.data.entity;

public class Carre {

    /**
     * Defaults to "" rather than null, so a newly built instance always has a non-null cas_key.
     */
    public String cas_key             = "";
    public int    id_parcelle, id_champ, id_culture, numero_carre;
    public int    valeur_a, valeur_b;
    public int    nb_tentatives_regeneration;
    public String date_pose;
    public String unite_recolte, autre_unite_recolte;
    /**
     * A boxed Double, so it can stay null when no quantity has been entered, unlike the primitive
     * int fields, which default to 0.
     */
    public Double quantite_recolte;
    public String date_recolte_probable;   // date de récolte probable
    public String created_at, updated_at;
    public String date_synchro;
    public Integer nb_pieds_culture;       // nombre de pieds de culture au carré
    public Double conversion_kg;           // coefficient de conversion en kg

    // Géométrie persistée
    public Double a_latitude, a_longitude;
    public Double p2_latitude, p2_longitude;
    public Double w_latitude, w_longitude;
    public Double x_latitude, x_longitude;
    public Double p3_latitude, p3_longitude;
    public Double p4_latitude, p4_longitude;
    public String  cas_construction;
    public Double  rectangle_longueur_m;
    public Double  rectangle_largeur_m;
    public String  condition_recolte;      // J/E/K/F/L/G/H/A/B
    public Boolean veut_recolte;
    /**
     * A primitive that defaults to false, whereas veut_recolte is a Boolean that can be null.
     */
    public boolean faisable;
    public Double  superficie_m2;

    /**
     * These nine codes are the only values that libelleCondition turns into a label.
     */
    public static final String CONDITION_FRAIS       = "J";
    public static final String CONDITION_FRAIS_EPI   = "E";
    public static final String CONDITION_SEC         = "K";
    public static final String CONDITION_SEC_EPI     = "F";
    public static final String CONDITION_TUBERCULE   = "L";
    public static final String CONDITION_GOUSSE_FRAICHE = "G";
    public static final String CONDITION_GOUSSE_SECHE   = "H";
    public static final String CONDITION_GRAIN_SEC      = "A";
    public static final String CONDITION_PADDY          = "B";

    // Raison de non-récolte
    public String raison_refus_autre;      // libellé libre si raison_refus_code = RAISON_AUTRE
    public Integer raison_refus_code;      // 1=Déjà_récoltée, 2=En_germination, 3=Accès_impossible, 4=Refus_exploitant, 99=Autre

    /**
     * Null is checked first because a switch on a null String throws NullPointerException.
     * Matching uses String.equals, so it is case-sensitive: "K" gives "Sec", but "k" or any code
     * outside the nine constants falls to "?".
     */
    public static String libelleCondition(String code) {
        if (code == null) return "—";
        switch (code) {
            case CONDITION_FRAIS:        return "Frais";
            case CONDITION_FRAIS_EPI:    return "Frais en épi";
            case CONDITION_SEC:          return "Sec";
            case CONDITION_SEC_EPI:      return "Sec en épi";
            case CONDITION_TUBERCULE:    return "Tubercule";
            case CONDITION_GOUSSE_FRAICHE: return "Gousse fraîche";
            case CONDITION_GOUSSE_SECHE:   return "Gousse sèche";
            case CONDITION_GRAIN_SEC:      return "Grain sec";
            case CONDITION_PADDY:          return "Paddy";
            default: return "?";
        }
    }

    /**
     * These are the values stored in raison_refus_code. That field is an Integer, so it can also
     * be null, which matches none of them, and raison_refus_autre carries the text that goes with
     * RAISON_AUTRE.
     */
    public static final int RAISON_RECOLTE_DEJA_FAITE = 1;
    public static final int RAISON_CULTURE_EN_GERMINATION = 2;
    public static final int RAISON_ACCES_IMPOSSIBLE = 3;
    public static final int RAISON_REFUS_EXPLOITANT = 4;
    public static final int RAISON_AUTRE = 99;
}
