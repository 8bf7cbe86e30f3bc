/*
 * Decodes a photo from disk and turns it upright according to its EXIF orientation tag. It then
 * paints a white rounded caption box at the bottom left holding the title, an optional place line
 * and the coordinates, and a timestamp badge at the top right, before overwriting the same file as
 * JPEG. tamponner drives this sequence and hands a mutable bitmap to dessinerTampons, which calls
 * formaterLigneGeo for the place line. Any exception is logged and swallowed, so callers get no
 * failure signal.
 */
package com.telbera.mapus_eaa.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tamponne sur une photo un cartouche en bas à gauche (intitulé, lieu,
 * coordonnées + précision) et un badge d'horodatage en haut à droite,
 * puis réécrit le fichier en JPEG.
 */
public class PhotoGpsStamp {
    private static final String TAG = "PhotoGpsStamp";

    private PhotoGpsStamp() { /* utilitaire : pas d'instance */ }

    /**
     * Dessine le filigrane sur l'image puis écrase le fichier source.
     */
    public static void tamponner(String photoPath,
                                 double lat,
                                 double lon,
                                 Float accuracyM,
                                 String titrePoint,
                                 String departement,
                                 String localite,
                                 Integer idZd) {
        // A null path returns silently, as does a file BitmapFactory cannot decode further down.
        if (photoPath == null) return;

        try {
            // The orientation is read from the original file, before it is overwritten at the end
            // of the method.
            ExifInterface exif = new ExifInterface(photoPath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Bitmap brut = BitmapFactory.decodeFile(photoPath);
            if (brut == null) return;

            Bitmap tourne = appliquerRotation(brut, orientation);
            // Recycle only when a rotated copy was made; for an unrotated photo both references
            // point to the same bitmap, which is still needed.
            if (tourne != brut) brut.recycle();

            // Canvas can only draw on a mutable bitmap, so an immutable one is copied as ARGB_8888
            // first.
            Bitmap mutable = tourne.isMutable()
                    ? tourne
                    : tourne.copy(Bitmap.Config.ARGB_8888, true);
            if (mutable != tourne) tourne.recycle();

            dessinerTampons(mutable, lat, lon, accuracyM, titrePoint, departement, localite, idZd);

            // Writes over the source path, so the rotation and the stamps become part of the
            // stored pixels.
            try (FileOutputStream fos = new FileOutputStream(photoPath)) {
                mutable.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            mutable.recycle();

        } catch (Exception e) {
            Log.e(TAG, "Échec du tamponnage GPS sur " + photoPath, e);
        }
    }

    /**
     * Returns the same bitmap for normal orientation and for any tag not listed (for example
     * mirrored ones), otherwise a new rotated bitmap; tamponner relies on that identity check
     * before recycling.
     */
    private static Bitmap appliquerRotation(Bitmap bmp, int orientation) {
        int degres;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:  degres = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degres = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degres = 270; break;
            default: return bmp;
        }
        Matrix m = new Matrix();
        m.postRotate(degres);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }

    private static void dessinerTampons(Bitmap bmp,
                                        double lat,
                                        double lon,
                                        Float accuracyM,
                                        String titrePoint,
                                        String departement,
                                        String localite,
                                        Integer idZd) {
        Canvas canvas = new Canvas(bmp);
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        // Every size is a fraction of the width, so the stamp keeps its proportions at any
        // resolution; for w = 4000 this gives title 128, text 104, padding 70.4, line step 156 and
        // margin 120.
        float titleSize = w * 0.032f;
        float textSize  = w * 0.026f;
        float padH      = titleSize * 0.55f;
        float lineH     = textSize * 1.5f;
        float margin    = w * 0.03f;

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.WHITE);

        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.parseColor("#1C1C1E"));
        titlePaint.setTextSize(titleSize);
        titlePaint.setFakeBoldText(true);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#4A5568"));
        textPaint.setTextSize(textSize);

        // ── Tampon bas-gauche ─────────────────────────────────────────────────
        String geoText = formaterLigneGeo(departement, localite, idZd);
        String coordsText;
        if (accuracyM != null) {
            // Locale.FRANCE uses a comma decimal separator, giving for example "Lat: 48,856600,
            // Lon: 2,352200 (±5 m)", with the accuracy rounded to whole metres.
            coordsText = String.format(Locale.FRANCE,
                    "Lat: %.6f, Lon: %.6f (±%.0f m)", lat, lon, accuracyM);
        } else {
            coordsText = String.format(Locale.FRANCE,
                    "Lat: %.6f, Lon: %.6f", lat, lon);
        }

        float titleW  = titlePaint.measureText(titrePoint);
        // A missing place line adds no width, so the box is sized only by the title and the
        // coordinates.
        float geoW    = geoText != null ? textPaint.measureText(geoText) : 0f;
        float coordsW = textPaint.measureText(coordsText);
        float boxW    = Math.max(titleW, Math.max(geoW, coordsW)) + padH * 2f;
        // Titre + coordonnées, plus la ligne géographique si elle existe
        int nbLignes  = geoText != null ? 3 : 2;
        // Height is one title line plus one line step per extra line plus padding top and bottom:
        // with three lines at w = 4000 that is 128 + 2 × 156 + 140.8 = 580.8.
        float boxH    = titleSize + (nbLignes - 1) * lineH + padH * 2f;

        float left = margin;
        // The box is anchored to the bottom-left corner, one margin in from both edges.
        float top  = h - margin - boxH;
        RectF box  = new RectF(left, top, left + boxW, top + boxH);
        canvas.drawRoundRect(box, padH, padH, bgPaint);

        float tx = left + padH;
        // drawText takes a baseline, so 0.8 of the text size serves as an approximate ascent to
        // keep the glyphs inside the box.
        float ty = top + padH + titleSize * 0.8f;
        canvas.drawText(titrePoint, tx, ty, titlePaint);
        if (geoText != null) {
            ty += lineH;
            canvas.drawText(geoText, tx, ty, textPaint);
        }
        // The coordinates always go on the last line, whether or not the place line was drawn.
        ty += lineH;
        canvas.drawText(coordsText, tx, ty, textPaint);

        // ── Badge horodatage en haut-droit ────────────────────────────────────
        String timestamp = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm", Locale.FRANCE)
                .format(new Date());

        Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(Color.parseColor("#1C1C1E"));
        timePaint.setTextSize(textSize);
        timePaint.setFakeBoldText(true);

        // The badge shows the time of stamping, not the capture time stored in the photo.
        float padTimeH = padH * 0.8f;
        float padTimeV = padH * 0.45f;
        float timeW    = timePaint.measureText(timestamp) + padTimeH * 2f;
        float timeH    = textSize + padTimeV * 2f;
        // Right-aligned at one margin from the top and right edges, with its width fitted to the
        // measured timestamp.
        RectF badge    = new RectF(
                w - margin - timeW, margin,
                w - margin, margin + timeH);
        // A corner radius of half the height turns the badge ends into semicircles.
        canvas.drawRoundRect(badge, timeH / 2f, timeH / 2f, bgPaint);

        canvas.drawText(timestamp,
                badge.left + padTimeH,
                badge.top + padTimeV + textSize * 0.8f,
                timePaint);
    }

    /**
     * Assemble département, localité et numéro de ZD renseignés, séparés par " · ".
     * Renvoie null si aucun n'est renseigné.
     */
    private static String formaterLigneGeo(String departement, String localite, Integer idZd) {
        List<String> parties = new ArrayList<>();
        // Values are trimmed and whitespace-only ones skipped: "  Nord ", null and 12 give "Nord ·
        // ZD 12".
        if (departement != null && !departement.trim().isEmpty()) {
            parties.add(departement.trim());
        }
        if (localite != null && !localite.trim().isEmpty()) {
            parties.add(localite.trim());
        }
        // Any non-null number is kept, zero included.
        if (idZd != null) {
            parties.add("ZD " + idZd);
        }
        if (parties.isEmpty()) {
            return null;
        }
        return String.join(" · ", parties);
    }
}
