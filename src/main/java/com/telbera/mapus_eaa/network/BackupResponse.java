package com.telbera.mapus_eaa.network;

import com.google.gson.annotations.SerializedName;

/** Retour du backup CSDB = nom du fichier sauvegardé sur le serveur. */
public class BackupResponse {
    @SerializedName("fichier")
    public String fichier;
}
