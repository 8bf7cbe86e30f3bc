package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.network.ApiClient;
import com.telbera.mapus_eaa.utils.SyncErrorMessages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Restore serveur inverse : récupère les sauvegardes d'un dossier
 * enquêteur sur le serveur (en un seul zip), et les fusionne dans le dossier
 * local de l'appareil — sans rien écraser et sans créer de doublon.
 *
 * Le zip est dépaqueté dans {@code Documents/Mapus/} du stockage externe,
 * puis {@link CsdbRepository#importAll(android.content.Context)} est appelé.
 * Les doublons (fichier déjà présent, même nom et même contenu) sont ignorés.
 */
public class CsdbRestoreRepository {

    private static final String TAG = "CsdbRestoreRepository";

    private final Context     ctx;
    private final AppDatabase db;
    /**
     * Restore results are also delivered on the UI thread.
     */
    private final Handler     main = new Handler(Looper.getMainLooper());

    public interface RestoreCallback {
        void onSuccess(String message);
        void onError(String message);
    }

    public CsdbRestoreRepository(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        this.db  = AppDatabase.getInstance(this.ctx);
    }

    /**
     * Récupère le zip du dossier, le dépaque, puis fusionne les .csdb obtenus
     * via CsdbRepository.importAll().
     */
    public void restore(RestoreCallback cb) {
        new Thread(() -> {
            // Android 11+ : l'écriture dans le stockage externe requiert
            // "Accès à tous les fichiers".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && !Environment.isExternalStorageManager()) {
                // This check runs before the database and the network are touched, so nothing is
                // downloaded without the permission.
                post(cb, false, "Autorisation \"Accès à tous les fichiers\" requise — voir Paramètres système");
                return;
            }
            // Failures from the DAO, the download, the zip reading or the import all end in the
            // catch, which turns them into a user message.
            try {
                // Le serveur exige district/région/département + code enquêteur
                // pour identifier le dossier — même contrainte que le backup.
                List<Menage> menages =
                        db.menageDao().getAll();
                if (menages.isEmpty()) {
                    post(cb, false, "Aucun enquêteur identifié localement — importez d'abord un .csdb");
                    return;
                }
                // This uses the same first-row rule and the same null-to-0 mapping as
                // CsdbBackupRepository. Unlike the backup, nom_enqueteur is not sent.
                Menage m = menages.get(0);
                int codeEnq = m.code_enqueteur != null ? m.code_enqueteur : 0;

                Response<ResponseBody> resp =
                    ApiClient.api(ctx).restoreCsdb(
                            nz(m.nom_district),
                            nz(m.nom_region),
                            nz(m.nom_departement),
                            codeEnq)
                    .execute();

                // Any non-2xx status or empty body is reported as "no backup on the server",
                // server errors included.
                if (!resp.isSuccessful() || resp.body() == null) {
                    post(cb, false, "Aucune sauvegarde .csdb trouvée sur le serveur");
                    return;
                }

                File destDir = new File(Environment.getExternalStorageDirectory(),
                        "Documents/Mapus");
                if (!destDir.exists()) destDir.mkdirs();

                // The response is read as a stream by the zip reader and is never stored whole on
                // disk.
                int ecrits = depaqueterEtFusionner(resp.body().byteStream(), destDir);

                // If every entry was already present, importAll is skipped and the result is still
                // a success.
                if (ecrits == 0) {
                    post(cb, true, "✓ Rien à restaurer — déjà à jour localement");
                    return;
                }

                int n = CsdbRepository.importAll(ctx);
                post(cb, true, "✓ " + ecrits + " fichier(s) .csdb restauré(s)"
                        + " — " + n + " élément(s) fusionné(s)");
            } catch (Exception e) {
                Log.e(TAG, "restore", e);
                post(cb, false, SyncErrorMessages.pour(e));
            }
        }).start();
    }

    /**
     * Dépaque les fichiers du zip dans destDir, sans jamais écraser un fichier
     * local existant n'ayant PAS le même contenu (renommé avec un suffixe).
     * Un fichier déjà présent à l'identique est simplement ignoré.
     */
    private int depaqueterEtFusionner(InputStream zipStream, File destDir) throws Exception {
        // ecrits counts only files actually written. Entries skipped as identical are not counted.
        int ecrits = 0;
        try (ZipInputStream zis = new ZipInputStream(zipStream)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory()) continue;
                // Only the last path segment is kept, so every entry lands directly in destDir.
                // Same-named entries from different folders then go through the suffix rule.
                String name = new File(entry.getName()).getName(); // nettoie un éventuel chemin
                if (name.isEmpty()) continue;

                // Lire le contenu en mémoire pour pouvoir le comparer
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Each entry is held fully in memory, so memory use grows with the largest entry.
                byte[] buf = new byte[8192];
                int len;
                while ((len = zis.read(buf)) > 0) baos.write(buf, 0, len);
                byte[] contenu = baos.toByteArray();

                // A null target means an identical file already exists.
                File cible = fichierCibleSansDoublon(destDir, name, contenu);
                if (cible == null) continue; // déjà présent à l'identique — rien à faire

                try (FileOutputStream fos = new FileOutputStream(cible)) {
                    fos.write(contenu);
                }
                ecrits++;
            }
        }
        return ecrits;
    }

    /**
     * @return le fichier à écrire, ou {@code null} si un fichier identique
     *         (même nom et même contenu) existe déjà.
     */
    private File fichierCibleSansDoublon(File destDir, String name, byte[] contenu) {
        // Resolution order: the free plain name, then skip if the content is identical, then
        // base_restaure1 to base_restaure99, skipping as soon as an identical candidate is found.
        // For example, "menage.csdb" becomes "menage_restaure1.csdb".
        File direct = new File(destDir, name);
        if (!direct.exists()) return direct;
        if (memeContenu(direct, contenu)) return null;

        // Même nom mais contenu différent : suffixe pour ne rien écraser
        String base, ext = "";
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole as the base, so ".csdb" gives ".csdb_restaure1".
        if (dot > 0) { base = name.substring(0, dot); ext = name.substring(dot); }
        else base = name;

        for (int i = 1; i <= 99; i++) {
            File candidat = new File(destDir, base + "_restaure" + i + ext);
            if (!candidat.exists()) return candidat;
            if (memeContenu(candidat, contenu)) return null;
        }
        // Once the 99 suffixes are taken, a millisecond timestamp is used. This name is neither
        // checked for existence nor compared.
        return new File(destDir, base + "_restaure" + System.currentTimeMillis() + ext);
    }

    private boolean memeContenu(File local, byte[] contenu) {
        // Comparing sizes first avoids reading the file when the lengths differ.
        if (local.length() != contenu.length) return false;
        try (FileInputStream fis = new FileInputStream(local)) {
            byte[] buf = new byte[8192];
            int len, offset = 0;
            while ((len = fis.read(buf)) > 0) {
                for (int i = 0; i < len; i++) {
                    if (buf[i] != contenu[offset + i]) return false;
                }
                offset += len;
            }
            return offset == contenu.length;
        } catch (Exception e) {
            return false;
        }
    }

    private String nz(String s) { return s != null ? s : ""; }

    private void post(RestoreCallback cb, boolean ok, String msg) {
        main.post(() -> {
            if (ok) cb.onSuccess(msg);
            else    cb.onError(msg);
        });
    }
}
