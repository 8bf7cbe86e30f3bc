package com.telbera.mapus_eaa.network;

/** Corps de la requête POST login. */
public class LoginRequest {
}
