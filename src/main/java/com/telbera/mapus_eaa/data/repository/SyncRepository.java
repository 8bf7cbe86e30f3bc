/*
 * Sends locally stored survey records to the server and, once the server accepts them, stamps them
 * as synchronised in the Room database. syncParcelle and syncAll each run on a new background
 * thread and insert a SyncLog row first. Each then gathers pending ménages, champs, parcelles,
 * cultures, carrés and GPS markers, converts them to SyncAllPayload lists and passes them to
 * sendAndMark with matching key lists. sendAndMark makes one Retrofit call: on success it writes
 * one shared timestamp back to every keyed row; otherwise it records an error and, for transport
 * failures, schedules a retry. Every outcome closes the log through finLog and reaches the caller
 * through post on the main looper.
 */
package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.Champ;
import com.telbera.mapus_eaa.data.entity.Culture;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.Parcelle;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.data.entity.SyncLog;
import com.telbera.mapus_eaa.network.ApiClient;
import com.telbera.mapus_eaa.network.ApiResponse;
import com.telbera.mapus_eaa.network.SyncAllPayload;
import com.telbera.mapus_eaa.sync.SyncScheduler;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.SyncErrorMessages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository de synchronisation.
 *
 *   syncAll()       → envoi de tous les éléments en attente (ménages, champs, parcelles, cultures, carrés, marqueurs)
 *   syncParcelle()  → envoi d'une parcelle spécifique
 */
public class SyncRepository {

    private static final String TAG = "SyncRepository";

    /**
     * Results are delivered on the main thread through post. onSuccess also covers the
     * already-synchronised case of syncAll, while every failure, including an empty local base,
     * arrives through onError.
     */
    public interface SyncCallback {
        void onSuccess(String résultat);
        void onError(String erreur);
    }

    /**
     * Application context, so the repository does not hold on to the Activity that built it; it is
     * also passed to ApiClient and SyncScheduler.
     */
    private final Context ctx;
    private final AppDatabase db;
    /**
     * Bound to the main looper; post uses it so callbacks can touch the UI even though all the
     * work runs on background threads.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The application context serves both the database lookup here and the later API and retry
     * calls.
     */
    public SyncRepository(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        this.db = AppDatabase.getInstance(this.ctx);
    }

    // ================================================================
    // SYNCHRONISATION CIBLÉE — une parcelle
    // ================================================================

    public void syncParcelle(String casKey, int idChamp, int idParcelle,
                             SyncCallback callback) {
        // Syncs one parcelle together with its parent ménage and champ. The ménage and parcelle
        // are always sent and marked, the champ only when it is pending, and cultures and carrés
        // only the pending rows under this parcelle. The whole body runs on a new thread because
        // the DAO calls are blocking.
        new Thread(() -> {
            String dateDebut = nowStr();
            SyncLog log = SyncLog.debut("ONE", dateDebut);
            // The log row is inserted synchronously and its generated id stored back, so that
            // later finLog updates hit this row; the long id is narrowed to int.
            log.sync_log_id = (int) db.syncLogDao().insert(log);
            long start = System.currentTimeMillis();

            try {
                // --- Récupération depuis Room ---
                Parcelle p = db.parcelleDao()
                        .getByCasKeyChampParcelle(casKey, idChamp, idParcelle);
                // Each missing parent closes the log as ERREUR and returns, so no request is sent.
                if (p == null) {
                    errLog(log, "Parcelle introuvable", start);
                    post(callback, false, "Parcelle introuvable"); return;
                }

                Champ c = db.champDao().getByCasKeyAndIdChamp(casKey, idChamp);
                if (c == null) {
                    errLog(log, "Champ introuvable", start);
                    post(callback, false, "Champ introuvable"); return;
                }

                Menage m = db.menageDao().getByCasKey(casKey);
                if (m == null) {
                    errLog(log, "Ménage introuvable", start);
                    post(callback, false, "Ménage introuvable"); return;
                }

                // Flags — driven by date_synchro vs updated_at
                boolean champPending = c.date_synchro == null
                        || (c.updated_at != null
                        && c.updated_at.compareTo(c.date_synchro) > 0);

                // The champ test above compares timestamps as strings; with the fixed-width,
                // year-first pattern from nowStr that order matches time order, so a champ is
                // pending when it was never synced or was edited after its last sync.
                List<Culture> culturesASync = db.cultureDao()
                        .getPendingSyncByParcelle(casKey, idChamp, idParcelle);
                List<Carre> carresASync = db.carreDao()
                        .getPendingSyncByParcelle(casKey, idChamp, idParcelle);
                // Keys are collected before the request, so only the rows actually sent get
                // stamped afterwards; a culture or carré added in the meantime stays pending.
                List<CultureKey> cultureKeys = new ArrayList<>();
                for (Culture cu : culturesASync) {
                    cultureKeys.add(new CultureKey(cu.cas_key, cu.id_champ, cu.id_parcelle, cu.id_culture));
                }
                List<CarreKey> carreKeys = new ArrayList<>();
                for (Carre cr : carresASync) {
                    carreKeys.add(new CarreKey(cr.cas_key, cr.id_champ, cr.id_parcelle, cr.numero_carre));
                }

                // --- Payload ciblé ---
                SyncAllPayload payload = new SyncAllPayload();
                // The ménage row is included unconditionally, whatever its own pending state.
                payload.menages = Collections.singletonList(toMenage(m));
                payload.champs = champPending
                        ? Collections.singletonList(toChamp(c))
                        : new ArrayList<>();
                payload.parcelles = Collections.singletonList(toParcelle(p));
                payload.cultures = toCultures(culturesASync);
                payload.carres = toCarres(carresASync);

                // A null statut_applicabilite counts as eligible, and so does 0. Markers go out
                // only when the parcelle is eligible and at or past STATUS_DELIMITE; for example,
                // statut_applicabilite 1 sends no markers whatever the delimitation status.
                boolean eligible = p.statut_applicabilite == null
                        || p.statut_applicabilite == 0;
                boolean delimitee = p.statut_delimitation >= AppConstants.STATUS_DELIMITE && eligible;
                payload.parcelleMarkers = delimitee
                        ? toParcelleMarkers(db.parcelleMarkerDao()
                        .getByParcelleOrdered(casKey, idChamp, idParcelle), p)
                        : new ArrayList<>();

                // Mise à jour du log
                log.nb_beneficiaires = 1;
                log.nb_exploitations = 1;
                log.nb_delimites = delimitee ? 1 : 0;
                // These counters feed buildMsg in sendAndMark; any failure path overwrites them
                // with zeros through errLog.
                log.nb_markers = payload.parcelleMarkers.size();

                ParcelleKey pk = new ParcelleKey(casKey, idChamp, idParcelle);
                // A delimited parcelle goes into both lists; sendAndMark detects the overlap and
                // stamps it once through updateSynced instead of markSyncDate.
                List<ParcelleKey> toMarkSynced = delimitee ? Collections.singletonList(pk) : new ArrayList<>();
                List<ParcelleKey> toMarkUpdated = Collections.singletonList(pk);
                // The ménage is marked synced here even if it had no pending change of its own.
                List<String> menageToMark = Collections.singletonList(casKey);
                List<ChampKey> champToMark = champPending ? Collections.singletonList(new ChampKey(casKey, idChamp)) : new ArrayList<>();

                sendAndMark(payload, toMarkSynced, toMarkUpdated, menageToMark, champToMark,
                        cultureKeys, carreKeys, log, start, callback);

            } catch (Exception e) {
                // Any exception from Room or from conversion lands here; SyncErrorMessages turns
                // it into the user-facing text used for both the log and the callback.
                Log.e(TAG, "syncParcelle", e);
                String msg = SyncErrorMessages.pour(e);
                errLog(log, msg, start);
                post(callback, false, msg);
            }
        }).start();
    }

    // ================================================================
    // SYNCHRONISATION COMPLÈTE
    // ================================================================

    public void syncAll(SyncCallback callback) {
        // Scans every ménage and sends one batched request that holds only what changed. A ménage
        // is included when it, or any of its champs, parcelles, cultures or carrés, is pending,
        // but it is stamped as synced only if it was pending itself.
        new Thread(() -> {
            String dateDebut = nowStr();
            SyncLog log = SyncLog.debut("ALL", dateDebut);
            log.sync_log_id = (int) db.syncLogDao().insert(log);
            long start = System.currentTimeMillis();

            try {
                // Payload lists and key lists are filled in step, so each row that is sent has a
                // matching key to stamp on success.
                List<SyncAllPayload.MenagePayload> mp = new ArrayList<>();
                List<SyncAllPayload.ChampPayload> chp = new ArrayList<>();
                List<SyncAllPayload.ParcellePayload> pp = new ArrayList<>();
                List<SyncAllPayload.CulturePayload> cup = new ArrayList<>();
                List<SyncAllPayload.ParcelleMarkerPayload> mkp = new ArrayList<>();
                List<SyncAllPayload.CarrePayload> crp = new ArrayList<>();

                List<ParcelleKey> toMarkSynced = new ArrayList<>();
                List<ParcelleKey> toMarkUpdated = new ArrayList<>();
                List<String> menageToMark = new ArrayList<>();
                List<ChampKey> champKeys = new ArrayList<>();
                List<CultureKey> cultureKeysToMark = new ArrayList<>();
                List<CarreKey> carreKeysToMark = new ArrayList<>();

                List<Menage> tous = db.menageDao().getAll();
                // An empty local base is reported as an error, while a base in which nothing
                // changed is reported as success further down.
                if (tous.isEmpty()) {
                    finLog(log, "VIDE", "Aucun ménage en base locale", 0, 0, 0, 0,
                            System.currentTimeMillis() - start);
                    post(callback, false, "Aucun ménage en base locale");
                    return;
                }

                for (Menage m : tous) {
                    List<Champ> champsASync  = db.champDao().getPendingSyncByMenage(m.cas_key);
                    List<Parcelle> parcellesASync = db.parcelleDao().getPendingSyncByMenage(m.cas_key);
                    List<Culture> culturesASync = db.cultureDao().getPendingSyncByMenage(m.cas_key);
                    List<Carre> carresASync  = db.carreDao().getPendingSyncByMenage(m.cas_key);

                    // Pending means never synced, or updated_at later than date_synchro. Both are
                    // strings in nowStr's fixed format, where string order equals time order.
                    boolean menagePending = m.date_synchro == null
                            || (m.updated_at != null
                            && m.updated_at.compareTo(m.date_synchro) > 0);

                    // Ménages with nothing to send are skipped entirely and contribute neither a
                    // payload row nor a key.
                    if (!menagePending && champsASync.isEmpty() && parcellesASync.isEmpty()
                            && culturesASync.isEmpty() && carresASync.isEmpty()) continue;

                    mp.add(toMenage(m));
                    // Only these ménages count towards the "nouveaux" figure in buildMsg.
                    if (menagePending) menageToMark.add(m.cas_key);

                    for (Champ c : champsASync) {
                        chp.add(toChamp(c));
                        champKeys.add(new ChampKey(c.cas_key, c.id_champ));
                    }

                    for (Culture cu : culturesASync) {
                        cup.add(toCulture(cu));
                        cultureKeysToMark.add(new CultureKey(cu.cas_key, cu.id_champ, cu.id_parcelle, cu.id_culture));
                    }

                    for (Carre cr : carresASync) {
                        crp.add(toCarre(cr));
                        carreKeysToMark.add(new CarreKey(cr.cas_key, cr.id_champ, cr.id_parcelle, cr.numero_carre));
                    }

                    for (Parcelle p : parcellesASync) {
                        // The pending query already leaves out statut_delimitation 3, so this
                        // skip only guards against such a row. syncParcelle does not apply it.
                        if (p.statut_delimitation == AppConstants.STATUS_DELETED) continue;
                        pp.add(toParcelle(p));
                        ParcelleKey pk = new ParcelleKey(p.cas_key, p.id_champ, p.id_parcelle);
                        // Every parcelle sent gets a sync date. Delimited ones are also added to
                        // toMarkSynced, which routes them to updateSynced and the marker status
                        // update.
                        toMarkUpdated.add(pk);
                        // Here markers depend only on the delimitation status; syncParcelle also
                        // requires statut_applicabilite to be null or 0.
                        if (p.statut_delimitation >= AppConstants.STATUS_DELIMITE) {
                            mkp.addAll(toParcelleMarkers(
                                    db.parcelleMarkerDao().getByParcelleOrdered(p.cas_key, p.id_champ, p.id_parcelle), p));
                            toMarkSynced.add(pk);
                        }
                    }
                }

                // mp stays empty only when every ménage was skipped, that is, when nothing at all
                // was pending.
                if (mp.isEmpty()) {
                    finLog(log, "VIDE", "Aucun changement — tout synchronisé", 0, 0, 0, 0,
                            System.currentTimeMillis() - start);
                    post(callback, true, "✓ Tout est déjà synchronisé");
                    return;
                }

                SyncAllPayload payload = new SyncAllPayload();
                payload.menages = mp;
                payload.champs = chp;
                payload.parcelles = pp;
                payload.cultures = cup;
                payload.parcelleMarkers = mkp;
                payload.carres = crp;

                // nb_exploitations counts the parcelles sent and nb_delimites those that carried
                // markers; for example, 2 ménages with 3 parcelles sent, one of them delimited
                // with 5 markers, log 2, 3, 1 and 5.
                log.nb_beneficiaires = mp.size();
                log.nb_exploitations = pp.size();
                log.nb_delimites = toMarkSynced.size();
                log.nb_markers = mkp.size();

                Log.i(TAG, String.format(
                        "syncAll delta — %d ménage(s) (%d nouveaux) | %d champ(s) | %d parcelle(s) (%d délim) | %d cultures | %d markers | %d carrés",
                        mp.size(), menageToMark.size(), chp.size(),
                        pp.size(), toMarkSynced.size(), cup.size(), mkp.size(), crp.size()));

                sendAndMark(payload, toMarkSynced, toMarkUpdated, menageToMark, champKeys,
                        cultureKeysToMark, carreKeysToMark, log, start, callback);

            } catch (Exception e) {
                Log.e(TAG, "syncAll", e);
                String msg = SyncErrorMessages.pour(e);
                errLog(log, msg, start);
                post(callback, false, msg);
            }
        }).start();
    }

    // ================================================================
    // Appel API et marquage SYNCED
    // ================================================================

    private void sendAndMark(SyncAllPayload payload,
                             List<ParcelleKey> toMarkSynced,
                             List<ParcelleKey> toMarkUpdated,
                             List<String> menageToMark,
                             List<ChampKey> champToMark,
                             List<CultureKey> cultureToMark,
                             List<CarreKey> carreToMark,
                             SyncLog log, long start,
                             SyncCallback callback) {
        // One timestamp, taken before the request leaves, is shared by every row marked for this
        // response, so they all carry the same date_synchro and a row edited while the request is
        // in flight stays pending.
        String now = nowStr();
        // enqueue returns at once and the outcome arrives in one of the two callbacks below, so
        // the calling worker thread ends here while the log stays open.
        ApiClient.api(ctx).syncAll(payload).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(Call<ApiResponse<Object>> c, Response<ApiResponse<Object>> r) {
                // Success needs an HTTP 2xx, a parsed body and the body's own success flag; a 200
                // whose body reports failure takes the error branch.
                if (r.isSuccessful() && r.body() != null && r.body().isSuccess()) {
                    // Room writes go to a fresh thread so they stay off the thread that delivers
                    // Retrofit callbacks.
                    new Thread(() -> {
                        for (ParcelleKey pk : toMarkSynced) {
                            db.parcelleDao().updateSynced(
                                    pk.casKey, pk.idChamp, pk.idParcelle, now);
                            // The markers of a delimited parcelle are set to status 2 together
                            // with the parcelle's sync stamp.
                            db.parcelleMarkerDao().updateStatut(
                                    pk.casKey, pk.idChamp, pk.idParcelle, 2);
                        }
                        for (ParcelleKey pk : toMarkUpdated) {
                            // The key classes define no equals, so membership is checked field by
                            // field. A delimited parcelle was already stamped by updateSynced
                            // above and is skipped here.
                            boolean dejaSynced = toMarkSynced.stream().anyMatch(s ->
                                    s.casKey.equals(pk.casKey) &&
                                            s.idChamp == pk.idChamp &&
                                            s.idParcelle == pk.idParcelle);
                            if (!dejaSynced)
                                db.parcelleDao().markSyncDate(
                                        pk.casKey, pk.idChamp, pk.idParcelle, now);
                        }
                        for (String cas : menageToMark)
                            db.menageDao().markSynced(cas, now);
                        for (ChampKey ck : champToMark)
                            db.champDao().markSyncDate(ck.casKey, ck.idChamp, now);
                        for (CultureKey cuk : cultureToMark)
                            db.cultureDao().markSyncDate(cuk.casKey, cuk.idChamp, cuk.idParcelle, cuk.idCulture, now);

                        for (CarreKey crk : carreToMark)
                            db.carreDao().markSyncDate(crk.casKey, crk.idChamp, crk.idParcelle, crk.numeroCarre, now);

                        // Log de succès
                        String msg = buildMsg(log.nb_beneficiaires,
                                log.nb_exploitations, log.nb_delimites, menageToMark.size());
                        // The counters set by the caller are written back unchanged under SUCCES,
                        // and only after every stamp loop has run.
                        finLog(log, "SUCCES", msg, log.nb_beneficiaires,
                                log.nb_exploitations, log.nb_delimites, log.nb_markers,
                                System.currentTimeMillis() - start);

                        // Purge des anciens logs
                        db.syncLogDao().purgeOld();
                        // The caller hears of success only after the local stamps, so a screen
                        // that refreshes on onSuccess sees the new sync dates.
                        post(callback, true, msg);
                    }).start();
                } else {
                    // Extraire le message du corps d'erreur du serveur
                    String erreur = extraireMessageErreur(r);
                    errLog(log, erreur, start);
                    post(callback, false, erreur);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> c, Throwable t) {
                // Transport-level failure with no response at all: besides the error log, a retry
                // is scheduled through SyncScheduler before the caller is told.
                Log.w(TAG, "Échec de connexion au serveur", t);
                String msgUtilisateur = SyncErrorMessages.pour(t);
                errLog(log, msgUtilisateur, start);
                SyncScheduler.scheduleRetry(ctx);
                post(callback, false, msgUtilisateur);
            }
        });
    }

    /**
     * Builds the user message for a non-successful response. The error body is read once as a
     * string. If it parses as an ApiResponse with a non-empty message, that message is returned;
     * otherwise the raw body is quoted with the status code, so a 400 with body {} gives "Erreur
     * 400 : {}". Any exception, such as a body that is not a JSON object, falls back to "Erreur"
     * plus the code.
     */
    private String extraireMessageErreur(Response<ApiResponse<Object>> r) {
        try {
            if (r.errorBody() != null) {
                String json = r.errorBody().string();
                // Essai de parsing JSON avec Gson
                ApiResponse<?> errResp = new Gson().fromJson(json, ApiResponse.class);
                if (errResp != null && errResp.getMessage() != null
                        && !errResp.getMessage().isEmpty()) {
                    return errResp.getMessage();
                }
                // Pas de message exploitable → retourner la réponse brute
                if (json != null && !json.isEmpty()) {
                    return "Erreur " + r.code() + " : " + json;
                }
            }
        } catch (Exception ex) {
            // ignorer
        }
        return "Erreur " + r.code();
    }

    /**
     * b is ménages, e parcelles, d delimited parcelles and n newly stamped ménages; zero counts
     * are left out, except b. For example, 3, 5, 2, 1 gives "✓ 3 ménage(s) (1 nouveaux) · 5
     * parcelle(s) dont 2 avec GPS", and 3, 0, 0, 0 gives "✓ 3 ménage(s)".
     */
    private String buildMsg(int b, int e, int d, int n) {
        StringBuilder sb = new StringBuilder();
        sb.append("✓ ").append(b).append(" ménage(s)");
        if (n > 0) sb.append(" (").append(n).append(" nouveaux)");
        if (e > 0) sb.append(" · ").append(e).append(" parcelle(s)");
        if (d > 0) sb.append(" dont ").append(d).append(" avec GPS");
        return sb.toString();
    }

    // ================================================================
    // Helpers log
    // ================================================================

    private void errLog(SyncLog l, String msg, long t0) {
        // Failure always zeroes the counters, so an ERREUR log reports nothing sent even when the
        // payload had been built.
        finLog(l, "ERREUR", msg, 0, 0, 0, 0, System.currentTimeMillis() - t0);
    }

    private void finLog(SyncLog l, String s, String m,
                        int b, int e, int d, int mk, long ms) {
        // Fields are set on the calling thread and the update is written on a new thread, since
        // callers include worker threads and the Retrofit callback.
        l.statut = s; l.message = m;
        l.nb_beneficiaires = b; l.nb_exploitations = e;
        l.nb_delimites = d; l.nb_markers = mk; l.duree_ms = ms;
        new Thread(() -> db.syncLogDao().update(l)).start();
    }

    private String nowStr() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // this method runs on several threads. The pattern yields fixed-width, year-first strings,
        // which the pending checks compare as strings.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date());
    }

    private void post(SyncCallback cb, boolean ok, String msg) {
        main.post(() -> {
            // cb is invoked without a null check, so every caller must pass a callback.
            if (ok) cb.onSuccess(msg);
            else    cb.onError(msg);
        });
    }

    // ================================================================
    // Conversions Room → Payload
    // ================================================================

    private SyncAllPayload.MenagePayload toMenage(Menage m) {
        // Copies location codes, names, interviewer fields and household-head fields one to one;
        // no updated_at or date_synchro is sent for the ménage.
        SyncAllPayload.MenagePayload p = new SyncAllPayload.MenagePayload();
        p.cas_key = m.cas_key;
        p.id_district = m.id_district;
        p.id_region = m.id_region;
        p.id_departement = m.id_departement;
        p.id_sous_prefecture = m.id_sous_prefecture;
        p.id_localite = m.id_localite;
        p.id_zd = m.id_zd;
        p.id_residence = m.id_residence;
        p.id_ilot = m.id_ilot;
        p.id_concession = m.id_concession;
        p.id_menage = m.id_menage;
        p.nom_district = m.nom_district;
        p.nom_region = m.nom_region;
        p.nom_departement = m.nom_departement;
        p.nom_sous_prefecture = m.nom_sous_prefecture;
        p.nom_localite = m.nom_localite;
        p.code_controleur = m.code_controleur;
        p.nom_controleur = m.nom_controleur;
        p.code_enqueteur = m.code_enqueteur;
        p.nom_enqueteur = m.nom_enqueteur;
        p.contact_enqueteur = m.contact_enqueteur;
        p.nom_chef_menage = m.nom_chef_menage;
        p.contact_chef_menage = m.contact_chef_menage;
        p.nbre_parcelle_declare = m.nbre_parcelle_declare;
        p.nbre_culture_declare = m.nbre_culture_declare;
        return p;
    }

    private SyncAllPayload.ChampPayload toChamp(Champ c) {
        // updated_at travels with the champ, parcelle, culture and carré payloads but not with the
        // ménage payload.
        SyncAllPayload.ChampPayload p = new SyncAllPayload.ChampPayload();
        p.cas_key = c.cas_key;
        p.id_champ = c.id_champ;
        p.nom_champ = c.nom_champ;
        p.emplacement_desc = c.emplacement_desc;
        p.updated_at = c.updated_at;
        return p;
    }

    private SyncAllPayload.ParcellePayload toParcelle(Parcelle e) {
        SyncAllPayload.ParcellePayload p = new SyncAllPayload.ParcellePayload();
        p.cas_key = e.cas_key;
        p.id_champ = e.id_champ;
        p.id_parcelle = e.id_parcelle;
        p.nom_parcelle = e.nom_parcelle;
        p.emplacement_desc = e.emplacement_desc;
        p.statut_applicabilite = e.statut_applicabilite;
        p.superficie_gps = e.superficie_gps;
        p.perimetre_mesuree = e.perimetre_mesuree;
        p.couple1 = e.couple1;
        p.couple2 = e.couple2;
        p.a_latitude = e.a_latitude;
        p.a_longitude = e.a_longitude;
        p.statut_delimitation = e.statut_delimitation;
        p.date_mesure_gps = e.date_mesure_gps;
        p.updated_at = e.updated_at;
        return p;
    }

    private SyncAllPayload.CulturePayload toCulture(Culture cu) {
        SyncAllPayload.CulturePayload p = new SyncAllPayload.CulturePayload();
        p.cas_key                    = cu.cas_key;
        p.id_champ                   = cu.id_champ;
        p.id_parcelle                = cu.id_parcelle;
        p.id_culture                 = cu.id_culture;
        p.nom_culture                = cu.nom_culture;
        p.ordre_import               = cu.ordre_import;
        p.cote_carre_m               = cu.cote_carre_m;
        p.seuil_surface_2carres_ha   = cu.seuil_surface_2carres_ha;
        p.updated_at                 = cu.updated_at;
        return p;
    }

    /**
     * Used only by syncParcelle; syncAll converts row by row while it collects the keys.
     */
    private List<SyncAllPayload.CulturePayload> toCultures(List<Culture> list) {
        List<SyncAllPayload.CulturePayload> out = new ArrayList<>();
        for (Culture cu : list) out.add(toCulture(cu));
        return out;
    }

    private SyncAllPayload.CarrePayload toCarre(Carre cr) {
        SyncAllPayload.CarrePayload p = new SyncAllPayload.CarrePayload();
        p.cas_key                     = cr.cas_key;
        p.id_champ                    = cr.id_champ;
        p.id_parcelle                 = cr.id_parcelle;
        p.numero_carre                = cr.numero_carre;
        p.id_culture                  = cr.id_culture;
        p.faisable                    = cr.faisable;
        p.raison_refus_code           = cr.raison_refus_code;
        p.raison_refus_autre          = cr.raison_refus_autre;
        p.valeur_a                    = cr.valeur_a;
        p.valeur_b                    = cr.valeur_b;
        p.a_latitude                  = cr.a_latitude;
        p.a_longitude                 = cr.a_longitude;
        p.x_latitude                  = cr.x_latitude;
        p.x_longitude                 = cr.x_longitude;
        p.w_latitude                  = cr.w_latitude;
        p.w_longitude                 = cr.w_longitude;
        p.p2_latitude                 = cr.p2_latitude;
        p.p2_longitude                = cr.p2_longitude;
        p.p3_latitude                 = cr.p3_latitude;
        p.p3_longitude                = cr.p3_longitude;
        p.p4_latitude                 = cr.p4_latitude;
        p.p4_longitude                = cr.p4_longitude;
        p.nb_tentatives_regeneration  = cr.nb_tentatives_regeneration;
        p.cas_construction            = cr.cas_construction;
        p.rectangle_longueur_m        = cr.rectangle_longueur_m;
        p.rectangle_largeur_m         = cr.rectangle_largeur_m;
        p.superficie_m2               = cr.superficie_m2;
        p.nb_pieds_culture            = cr.nb_pieds_culture;
        p.date_recolte_probable       = cr.date_recolte_probable;
        p.veut_recolte                = cr.veut_recolte;
        p.quantite_recolte            = cr.quantite_recolte;
        p.unite_recolte               = cr.unite_recolte;
        p.autre_unite_recolte         = cr.autre_unite_recolte;
        p.conversion_kg               = cr.conversion_kg;
        p.condition_recolte           = cr.condition_recolte;
        p.date_pose                   = cr.date_pose;
        p.updated_at                  = cr.updated_at;
        return p;
    }

    private List<SyncAllPayload.CarrePayload> toCarres(List<Carre> list) {
        List<SyncAllPayload.CarrePayload> out = new ArrayList<>();
        for (Carre cr : list) out.add(toCarre(cr));
        return out;
    }

    /**
     * Identity fields come from the parcelle rather than from each marker, so all markers share
     * its cas_key, id_champ and id_parcelle. Order follows the list, which both callers load
     * through getByParcelleOrdered, and a null source is sent as "GPS".
     */
    private List<SyncAllPayload.ParcelleMarkerPayload> toParcelleMarkers(
            List<ParcelleMarker> ms, Parcelle p) {
        List<SyncAllPayload.ParcelleMarkerPayload> list = new ArrayList<>();
        for (ParcelleMarker mk : ms) {
            SyncAllPayload.ParcelleMarkerPayload pl =
                    new SyncAllPayload.ParcelleMarkerPayload();
            pl.cas_key = p.cas_key;
            pl.id_champ = p.id_champ;
            pl.id_parcelle = p.id_parcelle;
            pl.ordre_marker = mk.ordre_marker;
            pl.latitude = mk.latitude;
            pl.longitude = mk.longitude;
            pl.precision_gps = mk.precision_gps;
            pl.source = mk.source != null ? mk.source : "GPS";
            pl.date_creation = mk.date_creation;
            list.add(pl);
        }
        return list;
    }

    // ================================================================
    // Clés composites
    // ================================================================

    private static final class ParcelleKey {
        /**
         * Plain value holder with no equals or hashCode; keys are only compared by hand, in
         * sendAndMark.
         */
        final String casKey;
        final int    idChamp;
        final int    idParcelle;
        ParcelleKey(String casKey, int idChamp, int idParcelle) {
            this.casKey     = casKey;
            this.idChamp    = idChamp;
            this.idParcelle = idParcelle;
        }
    }

    /**
     * Identifies a champ within a ménage for markSyncDate.
     */
    private static final class ChampKey {
        final String casKey;
        final int    idChamp;
        ChampKey(String casKey, int idChamp) {
            this.casKey  = casKey;
            this.idChamp = idChamp;
        }
    }

    /**
     * Keys one culture row; built before sending, so only rows in the payload get stamped.
     */
    private static final class CultureKey {
        final String casKey;
        final int idChamp, idParcelle, idCulture;
        CultureKey(String casKey, int idChamp, int idParcelle, int idCulture) {
            this.casKey = casKey;
            this.idChamp = idChamp;
            this.idParcelle = idParcelle;
            this.idCulture = idCulture;
        }
    }

    /**
     * Carrés are keyed by numero_carre within their parcelle, not by culture.
     */
    private static final class CarreKey {
        final String casKey;
        final int idChamp, idParcelle, numeroCarre;
        CarreKey(String casKey, int idChamp, int idParcelle, int numeroCarre) {
            this.casKey = casKey;
            this.idChamp = idChamp;
            this.idParcelle = idParcelle;
            this.numeroCarre = numeroCarre;
        }
    }
}
