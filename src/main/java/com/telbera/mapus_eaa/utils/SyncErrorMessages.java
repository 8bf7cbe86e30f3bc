/*
 * Maps a network exception to a short French message for the user by testing its type in turn; the
 * first match wins, and anything unmatched, null included, gets a generic message.
 */
package com.telbera.mapus_eaa.utils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Traduit les exceptions réseau en messages utilisateur en français.
 */
public final class SyncErrorMessages {

    private SyncErrorMessages() {}

    /** Message court et actionnable pour l'utilisateur. */
    public static String pour(Throwable t) {
        if (t instanceof UnknownHostException) {
            return "Serveur introuvable — vérifiez votre connexion internet";
        }
        if (t instanceof ConnectException) {
            return "Impossible de joindre le serveur — réessayez plus tard";
        }
        if (t instanceof SocketTimeoutException) {
            return "Le serveur met trop de temps à répondre — réessayez";
        }
        if (t instanceof SSLException) {
            return "Connexion sécurisée impossible avec le serveur";
        }
        // The four types above are all IOException subclasses, so they must be tested before this
        // catch-all branch or they would never be reached.
        if (t instanceof IOException) {
            // Ex. "sendmsg failed:ENETUNREACH(Network is unreachable)"
            return "Erreur réseau — vérifiez votre connexion internet";
        }
        return "Erreur de connexion au serveur — réessayez plus tard";
    }
}
