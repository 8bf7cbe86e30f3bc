/*
 * Holds the data part of the restore response, decoded by Gson straight into the app's entity
 * classes, one list per table as in SyncAllPayload. A list whose key is absent stays null, so
 * callers must check before iterating.
 */
package com.telbera.mapus_eaa.network;

import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;

import java.util.List;

/** Données retournées par GET /api/sync/restore (clé data de la réponse). */
public class SyncRestorePayload {
    public List<Menage>        menages;
    public List<Champ>         champs;
    public List<Parcelle>      parcelles;
    public List<Culture>       cultures;
    public List<Carre>         carres;
    public List<ParcelleMarker> parcelleMarkers;
}
