package com.telbera.mapus_eaa.network;

/** Retour de l'envoi d'une photo (seul le succès de l'enveloppe est lu). */
public class PhotoUploadResponse {
}
