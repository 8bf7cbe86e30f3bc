/*
 * Draws a dashed rectangle inset 20% from each edge, with up to four numbered corner markers
 * placed clockwise from the top-left, to show progress through a sequence of corners. setEtat sets
 * the current number and how many corners exist, and setPrecisionCouleur sets the colour of the
 * current marker. Each setter triggers a redraw.
 */
package com.telbera.mapus_eaa.ui.carre;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EsquisseRectangleView extends View {
    private final Paint contour = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillVert = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPrecision = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillGris = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint texte = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The 1-based number of the current corner; markers numbered below it are done and markers
     * above it are waiting.
     */
    private int numeroActuel = 1;
    private int total = 4;

    public EsquisseRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contour.setStyle(Paint.Style.STROKE);
        contour.setStrokeWidth(3f);
        contour.setColor(Color.parseColor("#D3D1C7"));
        contour.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0));
        fillVert.setColor(Color.parseColor("#2ECC8E"));
        fillPrecision.setColor(Color.parseColor("#9CA3AF"));
        fillGris.setColor(Color.parseColor("#B4B2A9"));
        texte.setColor(Color.WHITE);
        texte.setTextAlign(Paint.Align.CENTER);
        texte.setFakeBoldText(true);
    }

    public void setEtat(int numeroActuel, int total) {
        this.numeroActuel = numeroActuel;
        this.total = total;
        invalidate();
    }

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

        float margeX = w * 0.20f;
        float margeY = h * 0.20f;
        float left = margeX;
        float top = margeY;
        float right = w - margeX;
        float bottom = h - margeY;

        canvas.drawRect(left, top, right, bottom, contour);

        // The marker radius follows the smaller side; for example, a 300×200 view gives a radius
        // of 17 px.
        float rayonPoint = Math.min(w, h) * 0.085f;
        texte.setTextSize(rayonPoint * 0.85f);

        float[][] coins = {
                {left, top},
                {right, top},
                {right, bottom},
                {left, bottom}
        };

        // total limits how many markers are drawn, and the four corners limit total; a total of
        // zero or less draws no markers.
        int nb = Math.min(total, coins.length);
        for (int i = 0; i < nb; i++) {
            int numero = i + 1;
            Paint fond;
            // With current 3 and total 4, markers 1 and 2 show a check mark, marker 3 uses the
            // precision colour and marker 4 is grey; a current number above the total marks every
            // marker done.
            if (numero < numeroActuel) {
                fond = fillVert;
            } else if (numero == numeroActuel) {
                fond = fillPrecision;
            } else {
                fond = fillGris;
            }

            canvas.drawCircle(coins[i][0], coins[i][1], rayonPoint, fond);
            String label = numero < numeroActuel ? "✓" : String.valueOf(numero);
            canvas.drawText(label, coins[i][0], coins[i][1] + rayonPoint * 0.35f, texte);
        }
    }
}
