package com.telbera.mapus_eaa.data.repository;

import android.content.Context;
import android.database.Cursor;

import com.telbera.mapus_eaa.data.AppDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the Room database file as-is into the app's external files directory.
 */
public class ExportRepository {

    public static class ExportException extends Exception {
        public ExportException(String msg) { super(msg); }
    }

    private final Context ctx;

    public ExportRepository(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    /**
     * Exporte la base Room vers {@code ExternalFiles/Documents/eaa_export_YYYYMMDD_HHmmss.db}.
     *
     * @return fichier exporté
     * @throws ExportException si la base est introuvable ou si la copie échoue
     */
    public File export() throws ExportException {
        AppDatabase db = AppDatabase.getInstance(ctx);

        // Checkpoint WAL (Write-Ahead Log) avant copie.
        // Sans ce checkpoint, les données récentes ne sont pas encore dans le fichier
        // principal .db et la copie serait incomplète.
        // Par query : ce PRAGMA renvoie une ligne, ce qu'execSQL refuse.
        try (Cursor c = db.getOpenHelper().getWritableDatabase()
                .query("PRAGMA wal_checkpoint(FULL)")) {
            c.moveToFirst();
        }

        // The copy reads the file named "eaa_db". If that name differs from the one Room uses,
        // export fails with "introuvable".
        File src = ctx.getDatabasePath("eaa_db");
        if (!src.exists()) {
            throw new ExportException("Base de données introuvable");
        }

        File dir = new File(ctx.getExternalFilesDir(null), "Documents");
        if (!dir.exists()) dir.mkdirs();

        // The fixed locale keeps ASCII digits in the name. With one-second resolution, two exports
        // in the same second write the same file.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.FRANCE)
                .format(new Date());
        File dest = new File(dir, "eaa_export_" + timestamp + ".db");

        // The resources close in reverse order, so the channels close before their streams.
        try (FileInputStream fis = new FileInputStream(src);
             FileOutputStream fos = new FileOutputStream(dest);
             FileChannel in  = fis.getChannel();
             FileChannel out = fos.getChannel()) {

            // The copy starts at position 0 and covers the source size measured at this call.
            out.transferFrom(in, 0, in.size());

        } catch (IOException e) {
            throw new ExportException("Erreur d'écriture : " + e.getMessage());
        }

        return dest;
    }
}
