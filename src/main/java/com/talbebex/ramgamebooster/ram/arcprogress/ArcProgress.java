/*
 * Draws a progress gauge: a dark 270 degree track starting at 135 degrees, a coloured arc over it
 * whose sweep is proportional to progress, the percentage centred inside, and a caption near the
 * bottom. The setters store the value and call invalidate. onDraw recomputes every size from the
 * current width and height, so the view scales with its layout.
 */
package com.talbebex.ramgamebooster.ram.arcprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270 degree arc filled to the progress (0 to 100), with the number inside and the bottom text
 * under it.
 */
public class ArcProgress extends View {
    public int progress;
    public String bottomText = "";
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so setProgress(130) stores 100 and setProgress(-5) stores 0. The
        // drawn sweep therefore never exceeds the track.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, for example 24 px on a 288 px view. The arc box is
        // inset by the full stroke on each side so the round caps stay inside the view.
        float stroke = getWidth() / 12f;
        arcPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        arcPaint.setColor(Color.DKGRAY);
        canvas.drawArc(bounds, 135, 270, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#4DD0E1"));
        // The sweep is 270 * progress / 100, computed as a float. Progress 40 gives 108 degrees
        // from the same start angle as the track.
        canvas.drawArc(bounds, 135, 270 * progress / 100f, false, arcPaint);
        textPaint.setTextSize(getHeight() / 4f);
        // Adding a third of the text size to the centre y lowers the baseline, so the digits sit
        // roughly centred vertically rather than above the middle.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
        textPaint.setTextSize(getHeight() / 10f);
        canvas.drawText(bottomText, getWidth() / 2f, getHeight() - stroke, textPaint);
    }
}
