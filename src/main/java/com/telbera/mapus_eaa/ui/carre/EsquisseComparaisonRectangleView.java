/*
 * Draws a target square outline and an entered rectangle, both centred and on one common scale, so
 * their sizes can be compared directly. setDimensions stores the three lengths and picks the fill
 * and outline colours from whether the rectangle is within tolerance, then triggers a redraw.
 * onDraw draws nothing until both rectangle sides are positive.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class EsquisseComparaisonRectangleView extends View {
    private final Paint carreCible = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rectangleSaisi = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourRectangle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double coteM = 0;
    private double longueurM = 0;
    private double largeurM = 0;

    public EsquisseComparaisonRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        carreCible.setStyle(Paint.Style.STROKE);
        carreCible.setStrokeWidth(3f);
        carreCible.setColor(Color.parseColor("#888780"));
        carreCible.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0));
        rectangleSaisi.setStyle(Paint.Style.FILL);
        rectangleSaisi.setColor(Color.parseColor("#D4F5E9"));
        contourRectangle.setStyle(Paint.Style.STROKE);
        contourRectangle.setStrokeWidth(3f);
        contourRectangle.setColor(Color.parseColor("#1A7A5E"));
    }

    public void setDimensions(double coteM, double longueurM, double largeurM, boolean dansLaTolerance) {
        this.coteM = coteM;
        this.longueurM = longueurM;
        this.largeurM = largeurM;
        int fill = Color.parseColor(dansLaTolerance ? "#D4F5E9" : "#FAEEDA");
        int stroke = Color.parseColor(dansLaTolerance ? "#1A7A5E" : "#854F0B");
        rectangleSaisi.setColor(fill);
        contourRectangle.setColor(stroke);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0 || longueurM <= 0 || largeurM <= 0) {
            return;
        }

        // The longest of the three lengths sets the scale, so neither shape extends past the
        // margins.
        double plusGrandCote = Math.max(coteM, Math.max(longueurM, largeurM));
        if (plusGrandCote <= 0) {
            return;
        }

        float marge = Math.min(w, h) * 0.10f;
        // For a 500×500 view the margin is 50 and 400 pixels remain; with side 10, length 12 and
        // width 8 the scale is 400/12 ≈ 33.3 px per unit, giving a 333 px square and a 400×267 px
        // rectangle.
        float echelle = (float) ((Math.min(w, h) - 2f * marge) / plusGrandCote);
        float cx = w / 2f;
        float cy = h / 2f;

        // A side of zero or less skips the square, but the rectangle is still drawn.
        if (coteM > 0) {
            float demiCote = (float) (coteM * echelle) / 2f;
            RectF carre = new RectF(cx - demiCote, cy - demiCote, cx + demiCote, cy + demiCote);
            canvas.drawRect(carre, carreCible);
        }

        // Length runs horizontally and width vertically.
        float demiLongueur = (float) (longueurM * echelle) / 2f;
        float demiLargeur = (float) (largeurM * echelle) / 2f;
        RectF rect = new RectF(cx - demiLongueur, cy - demiLargeur, cx + demiLongueur, cy + demiLargeur);
        // The fill is drawn before the outline so the border stays on top.
        canvas.drawRect(rect, rectangleSaisi);
        canvas.drawRect(rect, contourRectangle);
    }
}
