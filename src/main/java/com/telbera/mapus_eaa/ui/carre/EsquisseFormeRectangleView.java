/*
 * Sketches four surveyed corners against the expected rectangle. setForme stores the corner
 * points, their accuracy radii and the expected length and width, then triggers a redraw. onDraw
 * projects the first four corners onto a flat plane and centres them on their mean. It then picks
 * a scale that fits both the expected rectangle and every corner with its accuracy halo. It draws
 * the expected rectangle dashed, the corners joined in list order, and one numbered marker per
 * corner coloured through couleurAccuracy. Fewer than four corners draws nothing, and any corners
 * after the fourth are ignored.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public class EsquisseFormeRectangleView extends View {
    private static final double EARTH_RADIUS = 6378137.0;

    private final Paint contourCible = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourReel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint halo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint point = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint texte = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<GeoPoint> coins;
    /**
     * Accuracy radius per corner, matched by index; a missing list or a missing entry counts as 0.
     */
    private List<Float> accuracies;
    private double longueurAttendue;
    private double largeurAttendue;

    public EsquisseFormeRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contourCible.setStyle(Paint.Style.STROKE);
        contourCible.setStrokeWidth(2.5f);
        contourCible.setColor(Color.parseColor("#B4B2A9"));
        contourCible.setPathEffect(new DashPathEffect(new float[]{8f, 6f}, 0));

        contourReel.setStyle(Paint.Style.STROKE);
        contourReel.setStrokeWidth(3f);
        contourReel.setColor(Color.parseColor("#0D4F3C"));

        halo.setStyle(Paint.Style.FILL);
        point.setStyle(Paint.Style.FILL);
        texte.setColor(Color.WHITE);
        texte.setTextAlign(Paint.Align.CENTER);
        texte.setFakeBoldText(true);
    }

    public void setForme(List<GeoPoint> coins,
                   List<Float> accuracies,
                   double longueurAttendue,
                   double largeurAttendue) {
        this.coins = coins;
        this.accuracies = accuracies;
        this.longueurAttendue = longueurAttendue;
        this.largeurAttendue = largeurAttendue;
        invalidate();
    }

    /**
     * The thresholds are inclusive: 5 or less, then 10 or less, then anything above; for example,
     * 7.5 falls in the middle band.
     */
    private int couleurAccuracy(float accuracy) {
        if (accuracy <= 5f) return Color.parseColor("#639922");
        if (accuracy <= 10f) return Color.parseColor("#F0B429");
        return Color.parseColor("#DC2626");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0 || coins == null || coins.size() < 4) {
            return;
        }

        GeoPoint origine = coins.get(0);
        // The cosine of the first corner's latitude shrinks longitude differences into metres;
        // this one value is used for all four corners.
        double cosLat = Math.cos(Math.toRadians(origine.getLatitude()));
        double[] x = new double[4];
        double[] y = new double[4];
        double cx = 0;
        double cy = 0;

        // Local equirectangular projection in metres relative to the first corner
        for (int i = 0; i < 4; i++) {
            GeoPoint p = coins.get(i);
            x[i] = Math.toRadians(p.getLongitude() - origine.getLongitude()) * EARTH_RADIUS * cosLat;
            y[i] = Math.toRadians(p.getLatitude() - origine.getLatitude()) * EARTH_RADIUS;
            cx += x[i];
            cy += y[i];
        }
        // The mean of the four projected corners is the point that will land at the view centre.
        cx /= 4.0;
        cy /= 4.0;

        // Radius needed to fit the expected rectangle and every corner with its accuracy halo
        double portee = Math.hypot(longueurAttendue, largeurAttendue) / 2.0;
        for (int i = 0; i < 4; i++) {
            float acc = (accuracies != null && i < accuracies.size()) ? accuracies.get(i) : 0f;
            double candidat = Math.hypot(x[i] - cx, y[i] - cy) + Math.max(acc, 0f);
            if (candidat > portee) {
                portee = candidat;
            }
        }
        // Stops when there is nothing to size, for example four identical corners with no accuracy
        // and no expected sides.
        if (portee <= 0) return;

        float marge = Math.min(w, h) * 0.12f;
        // Maps the range onto half the smaller view side less the margin; for a 400×400 view that
        // is 200 − 48 = 152 px, so a 21 m range gives about 7.24 px per metre.
        float echelle = (float) ((Math.min(w, h) / 2.0f - marge) / portee);
        float centreX = w / 2f;
        float centreY = h / 2f;

        // The expected rectangle is axis-aligned and centred with its length horizontal, so it
        // does not follow the orientation of the corners.
        if (longueurAttendue > 0 && largeurAttendue > 0) {
            float demiLongueur = (float) (longueurAttendue * echelle) / 2f;
            float demiLargeur = (float) (largeurAttendue * echelle) / 2f;
            canvas.drawRect(new RectF(centreX - demiLongueur, centreY - demiLargeur, centreX + demiLongueur, centreY + demiLargeur), contourCible);
        }

        float[] px = new float[4];
        float[] py = new float[4];
        for (int i = 0; i < 4; i++) {
            px[i] = centreX + (float) (echelle * (x[i] - cx));
            // Screen y grows downwards, so the northward offset is subtracted to keep north at the
            // top.
            py[i] = centreY - (float) (echelle * (y[i] - cy));
        }

        Path chemin = new Path();
        chemin.moveTo(px[0], py[0]);
        for (int i = 1; i < 4; i++) chemin.lineTo(px[i], py[i]);
        chemin.close();
        canvas.drawPath(chemin, contourReel);

        float rayonPoint = Math.min(w, h) * 0.06f;
        texte.setTextSize(rayonPoint * 0.9f);
        for (int i = 0; i < 4; i++) {
            float acc = (accuracies != null && i < accuracies.size()) ? accuracies.get(i) : 0f;
            // A corner without an accuracy gets a neutral grey marker and no halo.
            int couleur = acc > 0f ? couleurAccuracy(acc) : Color.parseColor("#9CA3AF");
            if (acc > 0f) {
                halo.setColor(couleur);
                // setColor also sets the alpha, so the translucency is applied afterwards; the
                // halo radius adds the accuracy converted to pixels with the same scale.
                halo.setAlpha(50);
                canvas.drawCircle(px[i], py[i], rayonPoint + acc * echelle, halo);
            }
            point.setColor(couleur);
            canvas.drawCircle(px[i], py[i], rayonPoint, point);
            canvas.drawText(String.valueOf(i + 1), px[i], py[i] + rayonPoint * 0.35f, texte);
        }
    }
}
