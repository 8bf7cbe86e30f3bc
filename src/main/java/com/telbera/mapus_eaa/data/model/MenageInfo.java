package com.telbera.mapus_eaa.data.model;

/**
 * Statistiques de délimitation par ménage.
 */
public class MenageInfo {
    public String cas_key;
    public String nom_chef_menage;
    public String contact_chef_menage;
    public String nom_localite;
    public String nom_enqueteur;
    public String nom_departement;
    public String nom_district;

    public int nb_parcelles;
    /** Nombre de parcelles délimitées. */
    public int nb_delimitees;
    /** Nombre de parcelles à délimiter (cible). */
    public int nb_parcelles_a_delimiter;
    /** Nombre de parcelles synchronisées. */
    public int nb_synchronisees;
    /** Origine du ménage : CSDB ou MANUEL — permet d'adapter la condition de complétion. */
    public String origine;
    /** Nombre de champs. */
    public int nb_champs;
    /** Nombre de parcelles déclarées. */
    public Integer nbre_parcelle_declare;
    /** Zone de dénombrement du ménage. */
    public Integer id_zd;

    /** True si le ménage a été ajouté manuellement (origine = "MANUEL"). */
    public boolean isManuel() {
        // Constant-first equals means a null origine gives false and is treated as CSDB.
        return "MANUEL".equals(origine);
    }

    /**
     * Ménage complet selon sa source :
     * - CSDB   : aucune parcelle à délimiter, ou toutes les parcelles à délimiter sont délimitées
     * - MANUEL : au moins une parcelle à délimiter et toutes sont délimitées
     */
    public boolean isComplet() {
        // The two sources differ only when nothing is to be delimited. A CSDB household with a
        // target of 0 is complete, while a manual one with a target of 0 is not.
        if (isManuel()) {
            return nb_parcelles_a_delimiter > 0 && nb_delimitees >= nb_parcelles_a_delimiter;
        } else {
            return nb_parcelles_a_delimiter <= 0 || nb_delimitees >= nb_parcelles_a_delimiter;
        }
    }

    /** Libellé lisible du statut de délimitation. */
    public String statutDelimitationLabel() {
        // The checks run in order, so a target of 0 wins over any count. A count above the target,
        // such as 5 of 4, still reads "Délimité (5/4)".
        if (nb_parcelles_a_delimiter == 0)
            return "Aucune parcelle à délimiter";
        if (nb_delimitees == 0)
            return "Non délimité (0/" + nb_parcelles_a_delimiter + ")";
        if (nb_delimitees < nb_parcelles_a_delimiter)
            return "En cours (" + nb_delimitees + "/" + nb_parcelles_a_delimiter + ")";
        return "Délimité (" + nb_delimitees + "/" + nb_parcelles_a_delimiter + ")";
    }
}
