/*
 * Declares the server routes as Retrofit calls, and each call passes through the header
 * interceptor set up in ApiClient. Each method returns a Call that the caller must execute or
 * enqueue. JSON routes are decoded into ApiResponse<T> with a typed data part. Photo restore, CSDB
 * restore and APK download return a raw ResponseBody for the caller to read. Restore and backup
 * routes are scoped by district, region, departement and agent code, sent as query parameters.
 */
package com.telbera.mapus_eaa.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Interface Retrofit — routes du serveur.
 *
 * L'intercepteur dans ApiClient ajoute automatiquement X-Agent-Code.
 */
public interface ApiService {

    // ── Connexion serveur ────────────────────────────────────────────────────

    @GET("ping")
    Call<ApiResponse<Object>> ping();

    // ── Auth ────────────────────────────────────────────────────────────────

    @POST("login")
    Call<ApiResponse<LoginResponse>> login(@Body LoginRequest req);

    // ── Sync géométrie ───────────────────────────────────────────────────────

    @POST("api/sync/all")
    Call<ApiResponse<Object>> syncAll(@Body SyncAllPayload payload);

    /**
     * Retrofit leaves a null String query parameter out of the URL, while the int agent code is
     * always sent.
     */
    @GET("api/sync/restore")
    Call<ApiResponse<SyncRestorePayload>> restoreSync(
            @Query("district")      String district,
            @Query("region")        String region,
            @Query("departement")   String departement,
            @Query("code_enqueteur") int codeEnqueteur);

    // ── Photos d'exploitation ────────────────────────────────────────────────

    @Multipart
    @POST("api/sync/photos")
    Call<ApiResponse<PhotoUploadResponse>> uploadPhoto(
            @Part           MultipartBody.Part    photo,
            @Part("cas_key")         RequestBody  casKey,
            @Part("id_champ")        RequestBody  idChamp,
            @Part("id_parcelle")     RequestBody  idParcelle,
            @Part("photo_type")      RequestBody  photoType,
            @Part("numero_carre")    RequestBody  numeroCarre,
            @Part("date_prise")      RequestBody  datePrise,
            @Part("latitude")        RequestBody  latitude,
            @Part("longitude")       RequestBody  longitude);

    /**
     * The body is returned raw and not decoded here, so the caller parses it itself.
     */
    @GET("api/sync/photos/restore")
    Call<ResponseBody> restorePhotos(
            @Query("district")      String district,
            @Query("region")        String region,
            @Query("departement")   String departement,
            @Query("code_enqueteur") int codeEnqueteur);

    // ── CSDB backup / restore ────────────────────────────────────────────────

    @Multipart
    @POST("api/csdb/backup")
    Call<ApiResponse<BackupResponse>> uploadCsdb(
            @Part MultipartBody.Part file,
            @Query("district")       String district,
            @Query("region")         String region,
            @Query("departement")    String departement,
            @Query("code_enqueteur") int code,
            @Query("nom_enqueteur")  String nom);

    @GET("api/csdb/restore")
    Call<ResponseBody> restoreCsdb(
            @Query("district")       String district,
            @Query("region")         String region,
            @Query("departement")    String departement,
            @Query("code_enqueteur") int code);

    // ── Mise à jour de l'application ─────────────────────────────────────────

    /** data = null quand aucune version n'est publiée sur le serveur. */
    @GET("api/app/version")
    Call<ApiResponse<AppVersion>> appVersion();

    @Streaming
    @GET("api/app/apk")
    Call<ResponseBody> downloadApk();
}
