/*
 * Builds and caches one Retrofit instance whose OkHttp client stamps every outgoing request with
 * the agent code and, when one is stored, the URL-encoded agent name from AgentIdentity. It also
 * keeps a JWT string in private SharedPreferences through static helpers. api(ctx) creates the
 * Retrofit lazily on its first call and then reuses it. reset() drops the cached instance so that
 * the next api(ctx) rebuilds it with the current base URL. The token helpers share the PREFS file
 * and the KEY_TOKEN key, and bearerToken builds on getToken. The interceptor shown adds no token
 * header.
 */
package com.telbera.mapus_eaa.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telbera.mapus_eaa.prefs.AgentIdentity;
import com.telbera.mapus_eaa.utils.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton Retrofit.
 *
 * Intercepteur :
 *   - Ajoute X-Agent-Code et X-Agent-Nom sur chaque requête
 *
 * Token JWT stocké dans SharedPreferences "auth_prefs".
 */
public class ApiClient {

    private static final String PREFS     = "auth_prefs";
    private static final String KEY_TOKEN = "jwt_token";

    /**
     * Stays null until the first api call, and again after reset.
     */
    private static Retrofit retrofit;

    /** Réinitialise le singleton — force la recréation au prochain appel. */
    public static void reset() { retrofit = null; }

    public static ApiService api(Context ctx) {
        if (retrofit == null) {
            // The interceptor captures this object, and code() and nom() read preferences on each
            // call, so later AgentIdentity.save calls show up in the headers without a rebuild.
            AgentIdentity identity = new AgentIdentity(ctx);

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout   (60, TimeUnit.SECONDS)
                    .writeTimeout  (60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // Ajoute l'identité agent sur chaque requête
                        Request.Builder b = chain.request().newBuilder()
                                .addHeader("X-Agent-Code", String.valueOf(identity.code()));
                        // nom() defaults to "", so the empty check leaves the header off for an
                        // agent with no stored name.
                        String nom = identity.nom();
                        if (nom != null && !nom.isEmpty()) {
                            try {
                                // Encoding keeps non-ASCII names usable in a header, e.g. "Kouamé
                                // Jean" becomes "Kouam%C3%A9+Jean".
                                b.addHeader("X-Agent-Nom",
                                        URLEncoder.encode(nom, "UTF-8"));
                            } catch (UnsupportedEncodingException ignored) {}
                        }
                        return chain.proceed(b.build());
                    })
                    .build();

            // Lenient parsing lets Gson accept slightly malformed JSON instead of failing the
            // call.
            Gson gson = new GsonBuilder().setLenient().create();

            // The base URL is read only here, so a changed value takes effect only after reset().
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.baseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        // Creates a new service proxy on each call while sharing the cached client.
        return retrofit.create(ApiService.class);
    }

    // ── Gestion JWT ────────────────────────────────────────────────────────

    public static void saveToken(Context ctx, String token) {
        // apply() updates the in-memory copy at once, so getToken called right after sees the new
        // value.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_TOKEN, null);
    }

    public static void clearToken(Context ctx) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(KEY_TOKEN).apply();
    }

    public static boolean hasToken(Context ctx) {
        return getToken(ctx) != null;
    }

    /** Retourne "Bearer <token>" ou null si non connecté. */
    public static String bearerToken(Context ctx) {
        String t = getToken(ctx);
        // Returns null when no token is stored; a stored "abc" gives "Bearer abc".
        return t != null ? "Bearer " + t : null;
    }
}
