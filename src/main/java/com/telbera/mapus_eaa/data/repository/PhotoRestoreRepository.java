/*
 * Downloads the enumerator's photo archive and merges it into local storage without touching
 * photos that are already recorded. restore runs on a background thread. It takes the location and
 * enumerator code from the first local household, fetches the ZIP, and hands the stream to
 * depaqueterEtFusionner. That method reads manifest.json into two lookup maps keyed by file path,
 * then writes each matching image that is not yet known and inserts its row. fichierLocalUnique
 * keeps new files from overwriting existing ones, and post delivers the outcome to the callback on
 * the main thread.
 */
package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.PhotoCarre;
import com.telbera.mapus_eaa.data.entity.PhotoParcelle;
import com.telbera.mapus_eaa.network.ApiClient;
import com.telbera.mapus_eaa.network.PhotoRestoreManifest;
import com.telbera.mapus_eaa.utils.SyncErrorMessages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Restaure les photos d'un enquêteur depuis le serveur, qui renvoie un ZIP
 * (images + manifest.json).
 *
 * Fusion non destructive : chaque photo dont le (cas_key, id_champ,
 * id_parcelle) — plus numero_carre/photo_type pour les carrés — est déjà
 * présent localement est ignorée.
 */
public class PhotoRestoreRepository {

    private static final String TAG = "PhotoRestoreRepository";

    public interface RestoreCallback {
        void onSuccess(String message);
        void onError(String error);
    }

    private final Context ctx;
    private final AppDatabase db;
    /**
     * Bound to the main looper so both callback methods run on the UI thread, even though the work
     * happens on a worker thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public PhotoRestoreRepository(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        this.db  = AppDatabase.getInstance(this.ctx);
    }

    /**
     * Returns at once; the result arrives later through cb, exactly once, as either success or
     * error.
     */
    public void restore(RestoreCallback cb) {
        new Thread(() -> {
            try {
                List<Menage> menages = db.menageDao().getAll();
                if (menages.isEmpty()) {
                    post(cb, false, "Aucun enquêteur identifié localement — importez d'abord un .csdb");
                    return;
                }
                // Only the first household is used; its district, region, department and
                // enumerator code identify whose photos to request.
                Menage m = menages.get(0);
                // A missing enumerator code is sent as 0, and null place names are sent as empty
                // strings through nz.
                int enq = m.code_enqueteur != null ? m.code_enqueteur : 0;

                Response<ResponseBody> resp = ApiClient.api(ctx)
                        .restorePhotos(nz(m.nom_district), nz(m.nom_region), nz(m.nom_departement), enq)
                        .execute();

                // An HTTP error or an empty body is reported as "nothing to restore" rather than
                // as a network failure.
                if (!resp.isSuccessful() || resp.body() == null) {
                    post(cb, false, "Aucune photo à restaurer sur le serveur");
                    return;
                }

                // Images go under the app-specific external files directory; mkdirs creates the
                // whole path if it is absent.
                File picturesDir = new File(ctx.getExternalFilesDir(null), "Pictures");
                if (!picturesDir.exists()) picturesDir.mkdirs();

                // Rows and files written before an exception stay in place; the catch below only
                // reports the error.
                int[] compte = depaqueterEtFusionner(resp.body().byteStream(), picturesDir);
                int restaurees = compte[0], ignorees = compte[1];

                // Example: 5 restored and 2 skipped gives the count plus the skipped note; with 0
                // skipped the suffix is dropped.
                post(cb, true, "✓ " + restaurees + " photo(s) restaurée(s)"
                        + (ignorees > 0 ? " — " + ignorees + " déjà présente(s) localement" : ""));

            } catch (Exception e) {
                Log.e(TAG, "restore", e);
                post(cb, false, SyncErrorMessages.pour(e));
            }
        }).start();
    }

    /**
     * Lit le ZIP depuis le flux réseau : d'abord manifest.json (pour savoir
     * quel nom de fichier correspond à quelle photo et dédupliquer à la
     * source, avant même d'écrire le fichier sur le disque), puis chaque
     * image candidate à fusionner. Retourne { restaurees, ignorees }.
     */
    private int[] depaqueterEtFusionner(InputStream zipStream, File picturesDir) throws Exception {
        // Both maps stay empty until manifest.json is read, so images stored before it in the
        // archive find no match and are skipped without being counted; the manifest must come
        // first in the ZIP.
        Map<String, PhotoRestoreManifest.ParcelleEntry> parEntry = new HashMap<>();
        Map<String, PhotoRestoreManifest.CarreEntry>   carEntry = new HashMap<>();
        int restaurees = 0, ignorees = 0;

        try (ZipInputStream zis = new ZipInputStream(zipStream)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory()) { zis.closeEntry(); continue; }
                String name = entry.getName();

                if ("manifest.json".equals(name)) {
                    // The reader wraps the ZIP stream and is not closed, because closing it would
                    // also close zis and end the loop.
                    PhotoRestoreManifest manifest = new Gson().fromJson(
                            new InputStreamReader(zis, "UTF-8"), PhotoRestoreManifest.class);
                    if (manifest != null) {
                        if (manifest.parcelle != null)
                            for (PhotoRestoreManifest.ParcelleEntry e : manifest.parcelle)
                                parEntry.put(e.filePath, e);
                        if (manifest.carre != null)
                            for (PhotoRestoreManifest.CarreEntry e : manifest.carre)
                                carEntry.put(e.filePath, e);
                    }
                    zis.closeEntry();
                    continue;
                }

                // Vérification d'existence AVANT d'écrire quoi que ce soit
                // sur le disque.
                PhotoRestoreManifest.ParcelleEntry pe = parEntry.get(name);
                // A name found in both manifests is treated only as a parcel photo.
                PhotoRestoreManifest.CarreEntry    ce = pe == null ? carEntry.get(name) : null;
                // Entries absent from the manifest are neither written nor counted.
                if (pe == null && ce == null) { zis.closeEntry(); continue; }

                // Parcel photos match on case key, field and parcel; square photos must also match
                // the square number and photo type, so several types can coexist for one square.
                boolean dejaPresente = pe != null
                        ? db.photoParcelleDao().getLatest(pe.casKey, pe.idChamp, pe.idParcelle) != null
                        : db.photoCarreDao().getLatestByType(
                                ce.casKey, ce.idChamp, ce.idParcelle, ce.numeroCarre, ce.photoType) != null;
                if (dejaPresente) { ignorees++; zis.closeEntry(); continue; }

                // The whole entry is buffered in memory before any file is created, so a read
                // failure leaves no partial file on disk.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                while ((len = zis.read(buf)) > 0) baos.write(buf, 0, len);
                byte[] contenu = baos.toByteArray();
                zis.closeEntry();

                // getName drops any folder path in the entry name, so every image lands directly
                // in picturesDir.
                File cible = fichierLocalUnique(picturesDir, new File(name).getName());
                try (FileOutputStream fos = new FileOutputStream(cible)) {
                    fos.write(contenu);
                }

                if (pe != null) {
                    PhotoParcelle p = new PhotoParcelle();
                    p.cas_key = pe.casKey; p.id_champ = pe.idChamp; p.id_parcelle = pe.idParcelle;
                    // The stored path is the file actually written, which may carry a numeric
                    // suffix added by fichierLocalUnique.
                    p.file_path = cible.getAbsolutePath(); p.date_prise = pe.datePrise;
                    p.latitude = pe.latitude; p.longitude = pe.longitude;
                    p.statut_sync = 2; // déjà présente côté serveur
                    db.photoParcelleDao().insert(p);
                } else {
                    PhotoCarre p = new PhotoCarre();
                    p.cas_key = ce.casKey; p.id_champ = ce.idChamp; p.id_parcelle = ce.idParcelle;
                    p.numero_carre = ce.numeroCarre; p.photo_type = ce.photoType;
                    p.file_path = cible.getAbsolutePath(); p.date_prise = ce.datePrise;
                    p.latitude = ce.latitude; p.longitude = ce.longitude;
                    p.statut_sync = 2;
                    db.photoCarreDao().insert(p);
                }
                restaurees++;
            }
        }
        return new int[]{ restaurees, ignorees };
    }

    /**
     * Picks a free name in dir: the original if unused, else base_1 through base_99 before the
     * extension, else a timestamp suffix. Example: if IMG.jpg and IMG_1.jpg exist, IMG_2.jpg is
     * returned.
     */
    private File fichierLocalUnique(File dir, String nomOriginal) {
        File f = new File(dir, nomOriginal);
        if (!f.exists()) return f;
        String base = nomOriginal, ext = "";
        int dot = nomOriginal.lastIndexOf('.');
        // The check dot > 0 keeps a leading-dot name such as .hidden whole, so the suffix goes at
        // its end; a name with no dot gets no extension.
        if (dot > 0) { base = nomOriginal.substring(0, dot); ext = nomOriginal.substring(dot); }
        for (int i = 1; i <= 99; i++) {
            File candidat = new File(dir, base + "_" + i + ext);
            if (!candidat.exists()) return candidat;
        }
        return new File(dir, base + "_" + System.currentTimeMillis() + ext);
    }

    private String nz(String s) { return s != null ? s : ""; }

    private void post(RestoreCallback cb, boolean ok, String msg) {
        main.post(() -> { if (ok) cb.onSuccess(msg); else cb.onError(msg); });
    }
}
