/*
 * Forms the body of the full sync upload, one list per table. The ApiClient Gson sets no naming
 * policy, so field names go out exactly as written and the snake_case names are the wire keys.
 * Gson also leaves null fields out by default. So a null Integer, Double, Boolean or String is
 * omitted, while primitive fields are always sent, as 0, 0.0 or false when never set.
 */
package com.telbera.mapus_eaa.network;

import java.util.List;

/**
 * Corps envoyé à POST /api/sync/all.
 */
public class SyncAllPayload {

    public List<MenagePayload>        menages;
    public List<ChampPayload>         champs;
    public List<ParcellePayload>      parcelles;
    public List<CulturePayload>       cultures;
    public List<CarrePayload>         carres;
    /**
     * Unlike the other keys, this list goes out under the camelCase name "parcelleMarkers".
     */
    public List<ParcelleMarkerPayload> parcelleMarkers;

    // ── Inner classes ───────────────────────────────────────────────────────

    public static class MenagePayload {
        /**
         * cas_key is present on every row type in this payload.
         */
        public String cas_key;
        public Integer id_menage, code_enqueteur;
        public String nom_region, nom_departement, nom_district;
        public String nom_sous_prefecture, nom_localite, nom_enqueteur;
        public String nom_controleur, nom_chef_menage, contact_chef_menage;
        public String contact_enqueteur;
        public Integer code_controleur;
        public Integer id_region, id_departement, id_district, id_sous_prefecture;
        public Integer id_localite, id_zd, id_ilot, id_concession, id_residence;
        public Integer nbre_parcelle_declare, nbre_culture_declare;
    }

    public static class ChampPayload {
        public String cas_key;
        public int    id_champ;
        public String nom_champ, emplacement_desc, updated_at;
    }

    public static class ParcellePayload {
        public String cas_key;
        /**
         * These primitives are always serialized, so an unset id is sent as 0 rather than omitted.
         */
        public int    id_champ, id_parcelle, couple1, couple2, statut_delimitation;
        public String nom_parcelle, emplacement_desc, date_mesure_gps, updated_at;
        /**
         * A null anchor point is omitted, while superficie_gps and perimetre_mesuree go out as 0.0
         * when unset.
         */
        public Double a_latitude, a_longitude;
        public double superficie_gps, perimetre_mesuree;
        public Integer statut_applicabilite;
    }

    public static class CulturePayload {
        public String cas_key;
        public int    id_champ, id_culture, id_parcelle;
        public String nom_culture, updated_at;
        public Double cote_carre_m, seuil_surface_2carres_ha;
        public Integer ordre_import;
    }

    public static class CarrePayload {
        public String cas_key;
        public int    id_champ, id_culture, id_parcelle;
        public int    numero_carre, nb_tentatives_regeneration;
        public int    valeur_a, valeur_b;
        public String cas_construction, raison_refus_autre, updated_at;
        public Integer raison_refus_code, nb_pieds_culture;
        public Double superficie_m2;
        public Double a_latitude, a_longitude, w_latitude, w_longitude;
        public Double x_latitude, x_longitude, p2_latitude, p2_longitude;
        public Double p3_latitude, p3_longitude, p4_latitude, p4_longitude;
        public Double rectangle_longueur_m, rectangle_largeur_m;
        // Collecte recolte_carre
        public Boolean veut_recolte;                                  // null = pas encore répondu
        public String  date_pose, date_recolte_probable;
        public String  unite_recolte, autre_unite_recolte;
        public String  condition_recolte;
        public Double  quantite_recolte, conversion_kg;
        /**
         * faisable is a primitive, so an unset value is sent as false and cannot be told apart
         * from an explicit false, unlike veut_recolte.
         */
        public boolean faisable;
    }

    public static class ParcelleMarkerPayload {
        public String cas_key, date_creation, source;
        public int    id_champ, id_parcelle, ordre_marker;
        public double latitude, longitude;
        /**
         * precision_gps is sent as 0.0 when it was never filled in.
         */
        public float  precision_gps;
    }
}
