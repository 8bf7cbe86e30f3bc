package com.telbera.mapus_eaa.ui.carre;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telbera.mapus_eaa.data.AppDatabase;
import com.telbera.mapus_eaa.data.entity.Menage;
import com.telbera.mapus_eaa.data.entity.PhotoCarre;
import com.telbera.mapus_eaa.utils.AppConstants;
import com.telbera.mapus_eaa.utils.PhotoGpsStamp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photos d'un carré (carré posé, produit récolté) : fichier et intent de l'appareil photo,
 * position du dernier fix GPS, enregistrement en base et tamponnage, comme la photo de
 * carré de MapEditFragment.
 */
final class PhotoCarreCapture {

    static final int REQ_CAMERA = 801;
    static final int REQ_CAMERA_PERMISSION = 802;

    private PhotoCarreCapture() {}

    static boolean permissionCamera(Context ctx) {
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Fichier de la photo dans Pictures/ du stockage de l'app (interne à défaut). */
    static File nouveauFichier(Context ctx, int idParcelle, int numeroCarre, String type) {
        File baseDir = ctx.getExternalFilesDir(null);
        File dir = new File(baseDir != null ? baseDir : ctx.getFilesDir(), "Pictures");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "carre_" + idParcelle + "_" + numeroCarre + "_" + type + "_"
                + System.currentTimeMillis() + ".jpg");
    }

    static Intent intentCamera(Context ctx, File fichier) {
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", fichier);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** Dernier fix GPS connu, ou null (pas d'autorisation, pas encore de fix). */
    static Location derniereLocalisation(Context ctx) {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return null;
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        return lm != null ? lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
    }

    static void afficher(ImageView img, String path) {
        if (path != null) img.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Remplace la photo de ce type du carré s'il en a déjà une (l'ancien fichier est supprimé),
     * sinon l'ajoute ; puis tamponne l'image si la position est connue. À appeler hors du fil
     * principal, une fois la ligne du carré écrite.
     */
    static void enregistrer(AppDatabase db, String casKey, int idChamp, int idParcelle,
                            int numeroCarre, String type, String path,
                            Double lat, Double lon, Float accuracy) {
        String now = new SimpleDateFormat(AppConstants.DATETIME_FMT, Locale.FRANCE).format(new Date());
        PhotoCarre existing = db.photoCarreDao()
                .getLatestByType(casKey, idChamp, idParcelle, numeroCarre, type);
        if (existing != null) {
            if (existing.file_path != null && !existing.file_path.equals(path))
                new File(existing.file_path).delete();
            db.photoCarreDao().updatePhoto(existing.photo_id, path, now, lat, lon);
        } else {
            PhotoCarre photo = new PhotoCarre();
            photo.cas_key = casKey;
            photo.id_champ = idChamp;
            photo.id_parcelle = idParcelle;
            photo.numero_carre = numeroCarre;
            photo.photo_type = type;
            photo.file_path = path;
            photo.date_prise = now;
            photo.latitude = lat;
            photo.longitude = lon;
            photo.statut_sync = 0;
            db.photoCarreDao().insert(photo);
        }
        if (lat != null && lon != null) {
            Menage menage = db.menageDao().getByCasKey(casKey);
            PhotoGpsStamp.tamponner(path, lat, lon, accuracy,
                    PhotoCarre.TYPE_CARRE.equals(type) ? "Carré " + numeroCarre
                            : "Récolte carré " + numeroCarre,
                    menage != null ? menage.nom_departement : null,
                    menage != null ? menage.nom_localite : null,
                    menage != null ? menage.id_zd : null);
        }
    }
}
