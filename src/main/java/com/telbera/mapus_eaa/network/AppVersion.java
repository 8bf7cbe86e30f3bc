package com.telbera.mapus_eaa.network;

/** Dernière version de l'application publiée sur le serveur (data de GET api/app/version). */
public class AppVersion {
    public int    version_code;
    public String version_name;
    /** SHA-256 de l'APK, en hexadécimal minuscule. */
    public String sha256;
}
