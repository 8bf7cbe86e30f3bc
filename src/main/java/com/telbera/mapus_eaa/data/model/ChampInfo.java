package com.telbera.mapus_eaa.data.model;

/**
 * Statistiques de délimitation par champ.
 */
public class ChampInfo {
    public String cas_key;
    public int    id_champ;
    public String nom_champ;
    public int    nb_parcelles;
    /** Nombre de parcelles délimitées. */
    public int    nb_delimitees;
    /** Surface totale des parcelles mesurées (m²). */
    public double superficie_mesuree_m2;
    /** Nombre de parcelles à délimiter pour ce champ. */
    public int nb_parcelles_a_delimiter;

    /** Tous les contours sont enregistrés quand nb_delimitees >= nb_parcelles_a_delimiter. */
    public boolean isComplet() {
        // With a target of 0 the field is never complete. For example, 3 of 3 is complete, but 0
        // of 0 is not.
        return nb_parcelles_a_delimiter > 0 && nb_delimitees >= nb_parcelles_a_delimiter;
    }
}
