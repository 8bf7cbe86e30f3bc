/*
 * Runs the app's sync against local HTTP servers and checks both what the server received and what
 * the database records afterwards. setUp resets the Room singleton, marks the active network as
 * validated, rebuilds WorkManager for this context and imports a sample .csdb. tearDown cancels
 * all work, stops any server and resets ApiClient. Two tests enqueue the sync through
 * SyncScheduler and poll the unique work "sync_pending" with attendre. The third test calls
 * SyncRepository.syncAll directly against a server that withholds its reply until the test
 * releases it.
 */
package com.telbera.mapus_eaa.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.telbera.mapus_eaa.StartSupport;
import com.telbera.mapus_eaa.TestDb;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Carre;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.ParcelleMarker;
import com.telbera.mapus_eaa.data.entity.PhotoParcelle;
import com.telbera.mapus_eaa.data.entity.SyncLog;
import com.telbera.mapus_eaa.data.repository.CsdbRepository;
import com.telbera.mapus_eaa.data.repository.SyncRepository;
import com.telbera.mapus_eaa.network.ApiClient;
import com.telbera.mapus_eaa.utils.SyncErrorMessages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sample.SampleCsdb;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SyncWorkerTest {

    private Context ctx;
    private AppDatabase db;
    /**
     * Only the full-cycle test sets this field, hence the null check in tearDown.
     */
    private StandInServer serveur;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        TestDb.reset();
        // This runs before any sync is triggered, so the network-constrained work can start in
        // every test.
        reseauValide();
        // Without this, WorkManager would keep the instance built for an earlier test's context
        // and database.
        StartSupport.workManagerNeuf(ctx);
        db = AppDatabase.getInstance(ctx);
        SampleCsdb.write(SampleCsdb.mapusDir(), "_A", 5.0);
        // This import supplies what the full cycle expects to send: 2 households, 2 fields, 3
        // parcels and 4 cultures.
        TestDb.bg(() -> CsdbRepository.importAll(ctx));
    }

    @After
    public void tearDown() throws Exception {
        // getResult().get() blocks until the cancellation is applied. That way no leftover run can
        // still be talking to the server when it is stopped.
        WorkManager.getInstance(ctx).cancelAllWork().getResult().get();
        if (serveur != null) serveur.stop();
        ApiClient.reset();
    }

    @Test
    public void cycleComplet_donneesPhotosEtCsdbEnvoyes_puisRienDeNouveau() throws Exception {
        File dataDir = new File(ctx.getCacheDir(), "serveur");
        // Port 0 lets the system choose a free port. baseUrl carries that port, and pointerVers
        // makes the app use it.
        serveur = StandInServer.start(0, dataDir);
        StartSupport.pointerVers(serveur.baseUrl());
        String cas = SampleCsdb.CAS_KEY_1;
        File jpeg = new File(ctx.getExternalFilesDir(null), "Pictures/" + cas + "_CONTOUR_1.jpg");
        jpeg.getParentFile().mkdirs();
        Files.write(jpeg.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        TestDb.bg(() -> {
            // Latitude takes i % 2 and longitude takes i / 2, giving (6.8, -5.2), (6.801, -5.2),
            // (6.8, -5.199) and (6.801, -5.199), the corners of a 0.001° square.
            for (int i = 0; i < 4; i++) {
                ParcelleMarker mk = new ParcelleMarker();
                mk.cas_key = cas; mk.id_champ = 1; mk.id_parcelle = 1; mk.ordre_marker = i;
                mk.latitude = 6.8 + (i % 2) * 0.001; mk.longitude = -5.2 + (i / 2) * 0.001;
                mk.source = "GPS"; mk.date_creation = "2025-01-10 09:00:00";
                db.parcelleMarkerDao().insert(mk);
            }
            db.parcelleDao().updateMesure(cas, 1, 1, 12000, 440, 1, 2, 6.8, -5.2,
                    "2025-01-10 09:00:00", "2025-01-10 09:00:00");
            Carre c = new Carre();
            c.cas_key = cas; c.id_champ = 1; c.id_parcelle = 1; c.id_culture = 10; c.numero_carre = 1;
            c.faisable = true; c.created_at = c.updated_at = "2025-01-10 09:30:00";
            db.carreDao().insert(c);
            PhotoParcelle ph = new PhotoParcelle();
            ph.cas_key = cas; ph.id_champ = 1; ph.id_parcelle = 1;
            ph.file_path = jpeg.getAbsolutePath(); ph.date_prise = "2025-01-10 09:05:00";
            ph.latitude = 6.8; ph.longitude = -5.2;
            // The photo insert's result is returned only because bg takes a Callable that yields a
            // value.
            return db.photoParcelleDao().insert(ph);
        });

        SyncScheduler.triggerManualSync(ctx);
        // Both checks are needed: the work can reach SUCCEEDED while one of the three logs is
        // still in progress.
        attendre(i -> i.getState() == WorkInfo.State.SUCCEEDED && logsFinis());

        // The server files every upload under enqueteur_101 in its data folder. The JSON, the
        // photos and the .csdb backup below are all read from there.
        File enq = new File(dataDir, "enqueteur_101");
        JsonObject recu = JsonParser.parseString(Files.readString(new File(enq, "sync.json").toPath())).getAsJsonObject();
        assertEquals(2, recu.getAsJsonObject("menages").size());
        assertEquals(2, recu.getAsJsonObject("champs").size());
        assertEquals(3, recu.getAsJsonObject("parcelles").size());
        assertEquals(4, recu.getAsJsonObject("cultures").size());
        assertEquals(1, recu.getAsJsonObject("carres").size());
        // All four markers arrive in one array keyed by the parcel as "cas|1|1".
        assertEquals(4, recu.getAsJsonObject("parcelleMarkers").getAsJsonArray(cas + "|1|1").size());
        // After a successful upload, the parcel's statut_delimitation and each marker's
        // statut_sync read 2.
        assertEquals(2, TestDb.bg(() -> db.parcelleDao().getByCasKeyChampParcelle(cas, 1, 1)).statut_delimitation);
        for (ParcelleMarker mk : TestDb.bg(() -> db.parcelleMarkerDao().getByParcelleOrdered(cas, 1, 1)))
            assertEquals(2, mk.statut_sync);
        assertTrue(TestDb.bg(() -> db.photoParcelleDao().getPendingUpload()).isEmpty());
        // On the server the photo sits in a folder named <cas>_1_1_POURTOUR, although the local
        // name says _CONTOUR_1. Its bytes must be identical.
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), Files.readAllBytes(
                new File(enq, "photos/" + cas + "_1_1_POURTOUR/" + jpeg.getName()).toPath()));
        JsonObject photo = JsonParser.parseString(Files.readString(new File(enq, "photos.json").toPath()))
                .getAsJsonObject().getAsJsonObject(cas + "_1_1_POURTOUR");
        assertEquals("2025-01-10 09:05:00", photo.get("date_prise").getAsString());
        assertEquals(6.8, photo.get("latitude").getAsDouble(), 0);
        // The .csdb written in setUp must be backed up byte for byte under csdb/.
        assertArrayEquals(Files.readAllBytes(new File(SampleCsdb.mapusDir(), "DATA_PHASE1_MAPUS_A.csdb").toPath()),
                Files.readAllBytes(new File(enq, "csdb/DATA_PHASE1_MAPUS_A.csdb").toPath()));
        // The type is passed as the assertion message, so a failure names the log concerned.
        for (String type : new String[]{"ALL", "PHOTOS", "BACKUP_CSDB"})
            assertEquals(type, SyncLog.STATUT_SUCCES, TestDb.bg(() -> db.syncLogDao().getLatestByType(type)).statut);

        // The second run's wait must end only on a newer ALL log. Otherwise the SUCCEEDED state
        // and the logs left by the first run would satisfy it at once.
        int idDernierLog = TestDb.bg(() -> db.syncLogDao().getLatestByType("ALL")).sync_log_id;
        SyncScheduler.triggerManualSync(ctx);
        attendre(i -> i.getState() == WorkInfo.State.SUCCEEDED && logsFinis()
                && TestDb.bg(() -> db.syncLogDao().getLatestByType("ALL")).sync_log_id > idDernierLog);
        SyncLog second = TestDb.bg(() -> db.syncLogDao().getLatestByType("ALL"));
        // With nothing new to send, the ALL and PHOTOS logs both end as STATUT_VIDE rather than
        // STATUT_SUCCES.
        assertEquals(SyncLog.STATUT_VIDE, second.statut);
        assertEquals("Aucun changement — tout synchronisé", second.message);
        assertEquals(SyncLog.STATUT_VIDE, TestDb.bg(() -> db.syncLogDao().getLatestByType("PHOTOS")).statut);
    }

    @Test
    public void menageModifiePendantLEnvoi_resteAEnvoyer() throws Exception {
        // Un serveur qui ne répond qu'une fois le ménage modifié, une seconde après l'envoi.
        CountDownLatch recu = new CountDownLatch(1), modifie = new CountDownLatch(1);
        // Port 0 picks a free port. The handler runs on the server's own thread, so blocking there
        // keeps the app's request open without stopping the test.
        HttpServer lent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler drains the body, signals receipt, then blocks until the household has been
        // edited before answering success.
        lent.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            recu.countDown();
            try { modifie.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            byte[] rep = "{\"success\":true,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, rep.length);
            ex.getResponseBody().write(rep);
            ex.close();
        });
        lent.start();
        StartSupport.pointerVers("http://127.0.0.1:" + lent.getAddress().getPort() + "/");
        // A one-element array lets the anonymous callback store the result for the test to read.
        String[] resultat = {null};
        new SyncRepository(ctx).syncAll(new SyncRepository.SyncCallback() {
            @Override public void onSuccess(String r) { resultat[0] = r; }
            @Override public void onError(String e) { resultat[0] = e; }
        });
        // Once the request has arrived, the sync is waiting for the reply; the edit below lands in
        // that gap.
        assertTrue(recu.await(10, TimeUnit.SECONDS));
        // updated_at is formatted to the second. Sleeping just over one second ensures the new
        // value differs from any timestamp taken when the upload began.
        Thread.sleep(1100);
        String cas = SampleCsdb.CAS_KEY_1;
        TestDb.bg(() -> {
            Menage m = db.menageDao().getByCasKey(cas);
            m.nom_chef_menage = "Kouadio Ama";
            m.updated_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            db.menageDao().update(m);
            return null;
        });
        // Releasing the latch lets the server answer, and the sync then finishes.
        modifie.countDown();
        // The loop polls for at most 200 × 50 ms, about 10 s. It idles the main looper each time,
        // since the callback may be posted there.
        for (int i = 0; i < 200 && resultat[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        lent.stop(0);

        // Even though the sync reports success, the household edited mid-flight must still be
        // pending, and it must be the only one.
        assertTrue(resultat[0], resultat[0].startsWith("✓"));
        List<Menage> aEnvoyer = TestDb.bg(() -> db.menageDao().getAllPendingSync());
        assertEquals(1, aEnvoyer.size());
        assertEquals(cas, aEnvoyer.get(0).cas_key);
    }

    /** Les repositories mettent leur log à jour sur un thread à part, après leur callback. */
    private boolean logsFinis() throws Exception {
        return TestDb.bg(() -> {
            for (String type : new String[]{"ALL", "PHOTOS", "BACKUP_CSDB"}) {
                SyncLog l = db.syncLogDao().getLatestByType(type);
                // A missing log means that type has not run yet. Either a missing or an
                // in-progress log counts as unfinished.
                if (l == null || SyncLog.STATUT_EN_COURS.equals(l.statut)) return false;
            }
            return true;
        });
    }

    @Test
    public void serveurInjoignable_logErreurEtNouvelEssai() throws Exception {
        int port;
        // The socket is closed at once, leaving a port with nothing listening, so the app's
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        StartSupport.pointerVers("http://127.0.0.1:" + port + "/");

        SyncScheduler.triggerManualSync(ctx);
        // Nouvel essai : la tâche revient en file (contrainte réseau, délai) après son premier passage.
        attendre(i -> i.getRunAttemptCount() == 1 && i.getState() == WorkInfo.State.ENQUEUED);

        // The first attempt must leave an ALL log in error whose message is the one
        // SyncErrorMessages gives for a ConnectException.
        SyncLog log = TestDb.bg(() -> db.syncLogDao().getLatestByType("ALL"));
        assertEquals(SyncLog.STATUT_ERREUR, log.statut);
        assertEquals(SyncErrorMessages.pour(new ConnectException()), log.message);
    }

    /** Fait tourner le thread principal (les repositories y postent) jusqu'à ce que "sync_pending" vérifie fin. */
    private WorkInfo attendre(Condition fin) throws Exception {
        // The wait is at most 600 rounds of 50 ms plus idling, roughly 30 s.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("sync_pending").get();
            // Only the last WorkInfo of the unique work is tested. An empty list means nothing has
            // been enqueued yet.
            if (!infos.isEmpty() && fin.test(infos.get(infos.size() - 1))) return infos.get(infos.size() - 1);
            Thread.sleep(50);
        }
        fail("sync_pending n'a pas atteint l'état attendu");
        // fail throws, so this return is never reached; it only lets the method complete.
        return null;
    }

    /**
     * Unlike java.util.function.Predicate, this interface lets a condition throw, which the
     * conditions need because they call TestDb.bg.
     */
    private interface Condition { boolean test(WorkInfo i) throws Exception; }

    /** WorkManager (API 26+) n'exécute une tâche sous contrainte réseau que sur un réseau validé. */
    private void reseauValide() {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to whatever network ConnectivityManager reports as active.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
