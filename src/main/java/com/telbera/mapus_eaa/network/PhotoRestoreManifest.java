/*
 * Maps the photo-restore manifest with Gson into square (carre) and parcel entries. Each entry
 * points to a server file through file_path and carries the keys and GPS data needed to reattach
 * it locally.
 */
package com.telbera.mapus_eaa.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// ── Restore photos ────────────────────────────────────────────────────────────

/**
 * Structure du manifest des photos à restaurer (GET /api/sync/photos/restore).
 */
public class PhotoRestoreManifest {
    /**
     * A list stays null when its key is absent from the JSON.
     */
    @SerializedName("carre")    public List<CarreEntry>    carre;
    @SerializedName("parcelle") public List<ParcelleEntry> parcelle;

    public static class CarreEntry {
        @SerializedName("cas_key")      public String casKey;
        @SerializedName("id_champ")     public int    idChamp;
        @SerializedName("id_parcelle")  public int    idParcelle;
        /**
         * Only square entries carry numero_carre and photo_type.
         */
        @SerializedName("numero_carre") public int    numeroCarre;
        @SerializedName("file_path")    public String filePath;   // chemin côté serveur
        @SerializedName("photo_type")   public String photoType;
        /**
         * Coordinates are boxed so that missing values stay null, whereas missing int ids decode
         * as 0.
         */
        @SerializedName("latitude")     public Double latitude;
        @SerializedName("longitude")    public Double longitude;
        @SerializedName("date_prise")   public String datePrise;
    }

    public static class ParcelleEntry {
        @SerializedName("cas_key")     public String casKey;
        @SerializedName("id_champ")    public int    idChamp;
        @SerializedName("id_parcelle") public int    idParcelle;
        @SerializedName("file_path")   public String filePath;
        @SerializedName("latitude")    public Double latitude;
        @SerializedName("longitude")   public Double longitude;
        @SerializedName("date_prise")  public String datePrise;
    }
}
