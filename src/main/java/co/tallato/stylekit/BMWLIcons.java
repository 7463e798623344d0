package co.tallato.stylekit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

/**
 * Drawing of the app's vector icons on a canvas.
 */
public final class BMWLIcons {

    private BMWLIcons() {
    }

    /** How an icon drawn at its own size fits the target rectangle. */
    public enum ResizingBehavior {
        AspectFit, AspectFill, Stretch, Center
    }

    /**
     * The material check mark in the target rectangle, drawn as far as progress says: 0 draws
     * nothing, 50 and more the whole mark (its animation runs from 0 to 50).
     */
    public static void drawCheckmarkMaterial(Canvas canvas, RectF targetFrame, ResizingBehavior resizing,
                                             int color, float progress, float materialWidth) {
        if (targetFrame == null || progress <= 0f) {
            return;
        }
        RectF frame = fit(targetFrame, resizing);
        Path mark = new Path();
        mark.moveTo(frame.left + frame.width() * 0.20f, frame.top + frame.height() * 0.52f);
        mark.lineTo(frame.left + frame.width() * 0.42f, frame.top + frame.height() * 0.72f);
        mark.lineTo(frame.left + frame.width() * 0.80f, frame.top + frame.height() * 0.30f);
        PathMeasure measure = new PathMeasure(mark, false);
        Path drawn = new Path();
        float fraction = Math.min(progress / 50f, 1f);
        measure.getSegment(0f, measure.getLength() * fraction, drawn, true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(materialWidth > 0f ? materialWidth : frame.width() / 12f);
        canvas.drawPath(drawn, paint);
    }

    private static RectF fit(RectF target, ResizingBehavior resizing) {
        if (resizing == ResizingBehavior.Stretch) {
            return new RectF(target);
        }
        float side = resizing == ResizingBehavior.AspectFill
                ? Math.max(target.width(), target.height())
                : Math.min(target.width(), target.height());
        float left = target.centerX() - side / 2f;
        float top = target.centerY() - side / 2f;
        return new RectF(left, top, left + side, top + side);
    }
}
