/*
 * Radar view that keeps redrawing itself. Each onDraw paints two concentric circles and a line
 * from the centre at the current angle, advances the angle, and, while the view is visible,
 * schedules the next draw about 16 ms later.
 */
package com.talbebex.ramgamebooster.ram.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar whose sweep line turns while the view is shown.
 */
public class RadarScanView extends View {
    public float angle;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4DD0E1"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by the 4 px stroke width so the outer ring is not clipped at the
        // view's edge.
        float radius = Math.min(cx, cy) - 4;
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.drawCircle(cx, cy, radius / 2, paint);
        double radians = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(radians)), cy + (float) (radius * Math.sin(radians)), paint);
        // The line advances six degrees per frame, so at about 60 frames a second it turns once a
        // second. The modulo keeps the angle in 0..354: 354 + 6 wraps to 0.
        angle = (angle + 6) % 360;
        // Rescheduling happens only while VISIBLE, so the loop stops when the view is hidden.
        // Making it visible again needs some other redraw to restart the loop.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
