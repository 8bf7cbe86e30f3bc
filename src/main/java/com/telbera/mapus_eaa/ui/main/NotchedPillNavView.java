package com.telbera.mapus_eaa.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbera.mapus_eaa.R;

/**
 * Fond vert de la barre de navigation : pilule arrondie avec une échancrure
 * circulaire sur le bord supérieur, près de l'extrémité droite.
 * Le contenu est dessiné par-dessus via les enfants.
 */
public class NotchedPillNavView extends FrameLayout {

    /**
     * The notch radius (36dp) is slightly larger than the corner radius (34dp).
     */
    private static final float CORNER_RADIUS_DP       = 34f; // rayon des coins de la pilule
    private static final float NOTCH_RADIUS_DP        = 36f; // rayon de l'échancrure (trou)
    private static final float NOTCH_CENTER_INSET_DP  = 56f; // centre de l'échancrure à 56dp de la droite

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path  path      = new Path();

    public NotchedPillNavView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default. Without this line, the green fill would never be
        // painted.
        setWillNotDraw(false);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.green_dark));

        // ViewOutlineProvider : contour arrondi (ombrage natif)
        float density = context.getResources().getDisplayMetrics().density;
        float px = CORNER_RADIUS_DP * density;
        // The outline is a plain rounded rectangle without the notch, so the native shadow does
        // not follow the cutout.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), px);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt only here, so it stays empty until the first layout.
        rebuildPath(w, h);
    }

    private void rebuildPath(int w, int h) {
        float density     = getResources().getDisplayMetrics().density;
        float radius      = CORNER_RADIUS_DP * density;
        float notchRadius = NOTCH_RADIUS_DP  * density;
        // For example, w = 1080 px at density 3 gives a centre at 1080 − 168 = 912 px, and the
        // notch spans 804–1020 px.
        float notchCenterX = w - NOTCH_CENTER_INSET_DP * density;

        path.reset();

        // 1) Corps du fond : rectangle arrondi
        RectF rect = new RectF(0, 0, w, h);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        // 2) Échancrure : un cercle soustrait du corps, centré sur le bord supérieur
        Path hole = new Path();
        // Centred on y = 0, only the lower half of the circle bites into the pill, 36dp deep.
        hole.addCircle(notchCenterX, 0f, notchRadius, Path.Direction.CW);
        path.op(hole, Path.Op.DIFFERENCE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is painted first, and the children are drawn on top afterwards.
        canvas.drawPath(path, fillPaint);
        super.onDraw(canvas);
    }
}
