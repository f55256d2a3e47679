/*
 * Tests three animator listeners acting on a CircularRevealFrame laid out at 100 x 100. The
 * overlay listener sets the overlay drawable on start and clears it on end, the end listener
 * widens the reveal radius to cover the whole view, and the invalidator invalidates the frame on
 * each update. The animator is never started; the tests call the listener callbacks directly.
 */
package app.talrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import com.google.android.material.circularreveal.CircularRevealWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RevealListenersTest {

    @Test
    public void listenersActOnTheFrameAtStartEndAndUpdate() {
        CircularRevealFrame frame = new CircularRevealFrame(RuntimeEnvironment.getApplication(), null);
        // Layout gives the frame its 100 x 100 size, which the end listener's whole-view radius
        // depends on.
        frame.layout(0, 0, 100, 100);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        ColorDrawable overlay = new ColorDrawable(0xff00ff00);
        RevealOverlayListener overlayListener = new RevealOverlayListener(null, frame, overlay);
        overlayListener.onAnimationStart(animator);
        assertSame(overlay, frame.getCircularRevealOverlayDrawable());
        overlayListener.onAnimationEnd(animator);
        assertNull(frame.getCircularRevealOverlayDrawable());

        // Float.MAX_VALUE reads back as the distance to the furthest corner: the whole view.
        frame.setRevealInfo(new CircularRevealWidget.RevealInfo(50, 50, 10));
        new RevealEndListener(null, frame).onAnimationEnd(animator);
        // From centre (50,50) every corner is hypot(50,50) ≈ 70.71 away, so the starting radius of
        // 10 must have been replaced.
        assertEquals(Math.hypot(50, 50), frame.getRevealInfo().radius, 0.01);

        // Clearing first shows that the invalidation seen afterwards comes from onAnimationUpdate,
        // not from layout or the setters above.
        shadowOf(frame).clearWasInvalidated();
        assertFalse(shadowOf(frame).wasInvalidated());
        new ViewInvalidator(null, frame).onAnimationUpdate(animator);
        assertTrue(shadowOf(frame).wasInvalidated());
    }
}
