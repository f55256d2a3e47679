/*
 * Round check box view: an outlined circle when unchecked, a filled one when checked, with a white
 * tick whose opacity follows tickFraction. setChecked either runs a 300 ms animator that raises
 * tickFraction from 0 to 1, redrawing each frame, or jumps it straight to 1 or 0. onDraw reads
 * checked and tickFraction together, so both must be set before a redraw.
 */
package com.talbebex.ramgamebooster.ram.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box that draws its tick, at once or fading in over 300 ms.
 */
public class AnimCheckBox extends View {
    /**
     * Chooses fill or outline in onDraw. setChecked updates it together with tickFraction.
     */
    public boolean checked;
    /** How much of the tick is drawn, 0 to 1. */
    public float tickFraction;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path tick = new Path();

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setChecked(boolean checked) {
        // No animation here, so restoring a saved state shows the tick at once.
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        // Only checking can animate. Unchecking, or checking with animate false, takes the else
        // branch and sets the final fraction directly. The circle fills at once even while the
        // tick fades in, because checked is already true.
        if (checked && animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the animated value, for example 0.5 at 150 ms with the
                    // default interpolator. invalidate then triggers the redraw.
                    tickFraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            tickFraction = checked ? 1f : 0f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes come from the shorter side, so a 120 x 80 view draws an 80 px box. The stroke is
        // 80/12 ≈ 6.7 and the circle radius is 40 - 6.7 ≈ 33.3.
        float size = Math.min(getWidth(), getHeight());
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(size / 12f);
        paint.setColor(Color.parseColor("#4DD0E1"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - size / 12f, paint);
        if (tickFraction > 0) {
            tick.reset();
            // The tick vertices are fixed fractions of size: for size 100 they are (28,52),
            // (44,68) and (74,34).
            tick.moveTo(size * 0.28f, size * 0.52f);
            tick.lineTo(size * 0.44f, size * 0.68f);
            tick.lineTo(size * 0.74f, size * 0.34f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Alpha scales with the fraction: 0.5 gives (int) 127.5 = 127, and 1 gives fully
            // opaque.
            paint.setAlpha((int) (255 * tickFraction));
            canvas.drawPath(tick, paint);
        }
    }
}
