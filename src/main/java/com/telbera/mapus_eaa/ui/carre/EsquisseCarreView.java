/*
 * Draws a dashed diamond whose bottom, left, top and right vertices carry round markers labelled
 * W, P2, P3 and P4. Callers set which markers are done with setEtat and the colour of pending
 * markers with setPrecisionCouleur. Both setters store state that onDraw reads, then call
 * invalidate so the view redraws. onDraw derives every size from the current width and height and
 * hands each marker to dessinerSommet, which picks the paint and the text from one completion
 * flag.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class EsquisseCarreView extends View {
    private final Paint contour = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillVert = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPrecision = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint texte = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Completion flags for the left, top and right markers; they are false by default, so those
     * markers start as pending.
     */
    private boolean p2Fait;
    private boolean p3Fait;
    private boolean p4Fait;

    public EsquisseCarreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contour.setStyle(Paint.Style.STROKE);
        contour.setStrokeWidth(3f);
        contour.setColor(Color.parseColor("#D3D1C7"));
        contour.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0));
        fillVert.setColor(Color.parseColor("#2ECC8E"));
        fillPrecision.setColor(Color.parseColor("#9CA3AF"));
        texte.setColor(Color.WHITE);
        texte.setTextAlign(Paint.Align.CENTER);
        texte.setFakeBoldText(true);
    }

    public void setEtat(boolean p2Fait, boolean p3Fait, boolean p4Fait) {
        this.p2Fait = p2Fait;
        this.p3Fait = p3Fait;
        this.p4Fait = p4Fait;
        invalidate();
    }

    /**
     * Changes only the paint of pending markers; W is always passed as done, so it never uses this
     * colour.
     */
    public void setPrecisionCouleur(int couleur) {
        fillPrecision.setColor(couleur);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }

        // Each half-axis is 36% of its own dimension, so the diamond stretches with the view; for
        // 400×300 the centre is (200,150), rx is 144, ry is 108 and the marker radius is 27.
        float cx = w / 2f;
        float cy = h / 2f;
        float rx = w * 0.36f;
        float ry = h * 0.36f;
        float rayonPoint = Math.min(w, h) * 0.09f;
        texte.setTextSize(rayonPoint * 0.85f);

        float xW = cx;
        float yW = cy + ry;
        float xGauche = cx - rx;
        float yGauche = cy;
        float xHaut = cx;
        float yHaut = cy - ry;
        float xDroite = cx + rx;
        float yDroite = cy;

        Path losange = new Path();
        losange.moveTo(xW, yW);
        losange.lineTo(xGauche, yGauche);
        losange.lineTo(xHaut, yHaut);
        losange.lineTo(xDroite, yDroite);
        losange.close();
        canvas.drawPath(losange, contour);

        dessinerSommet(canvas, xW, yW, rayonPoint, true, "W");
        dessinerSommet(canvas, xGauche, yGauche, rayonPoint, p2Fait, "P2");
        dessinerSommet(canvas, xHaut, yHaut, rayonPoint, p3Fait, "P3");
        dessinerSommet(canvas, xDroite, yDroite, rayonPoint, p4Fait, "P4");
    }

    private void dessinerSommet(Canvas canvas, float x, float y, float rayon, boolean fait, String label) {
        canvas.drawCircle(x, y, rayon, fait ? fillVert : fillPrecision);
        // Done markers show a check mark in place of the label; drawText takes a baseline, so
        // moving it down by 0.35 of the radius roughly centres the text in the circle.
        canvas.drawText(fait ? "✓" : label, x, y + rayon * 0.35f, texte);
    }
}
