/*
 * Draws a dashed circle with a marker X at its centre and a marker W on its topmost point;
 * setPrecisionCouleur recolours only the W marker and triggers a redraw.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EsquisseCercleView extends View {
    private final Paint cercle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillX = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillW = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint texte = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EsquisseCercleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cercle.setStyle(Paint.Style.STROKE);
        cercle.setStrokeWidth(3f);
        cercle.setColor(Color.parseColor("#2563EB"));
        cercle.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0));
        fillX.setColor(Color.parseColor("#2ECC8E"));
        fillW.setColor(Color.parseColor("#9CA3AF"));
        texte.setColor(Color.WHITE);
        texte.setTextAlign(Paint.Align.CENTER);
        texte.setFakeBoldText(true);
    }

    public void setPrecisionCouleur(int couleur) {
        fillW.setColor(couleur);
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

        float cx = w / 2f;
        // The centre sits at 72% of the height so that W, one circle radius above it, stays in
        // view; for 300×400 the centre is (150,288), the circle radius is 102, W is at y 186 and
        // both markers have radius 30.
        float cyX = h * 0.72f;
        float rayonCercle = Math.min(w, h) * 0.34f;
        float rayonPoint = Math.min(w, h) * 0.10f;
        texte.setTextSize(rayonPoint * 0.85f);

        canvas.drawCircle(cx, cyX, rayonCercle, cercle);
        canvas.drawCircle(cx, cyX, rayonPoint, fillX);
        // The shift of 0.35 of the radius moves the baseline down so the label sits near the
        // middle of the marker.
        canvas.drawText("X", cx, cyX + rayonPoint * 0.35f, texte);

        float yW = cyX - rayonCercle;
        canvas.drawCircle(cx, yW, rayonPoint, fillW);
        canvas.drawText("W", cx, yW + rayonPoint * 0.35f, texte);
    }
}
