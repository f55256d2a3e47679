/*
 * Shows an overlay drawable on a circular reveal widget only while an animation runs: it is set
 * when the animation starts and cleared when it ends.
 */
package app.talrerio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.transformation.FabTransformationBehavior;

import com.google.android.material.circularreveal.CircularRevealWidget;

public class RevealOverlayListener extends AnimatorListenerAdapter {
  public final CircularRevealWidget target;
  public final Drawable overlay;

  public RevealOverlayListener(FabTransformationBehavior fabTransformationBehavior, CircularRevealWidget target, Drawable overlay) {
    super();
    this.target = target;
    this.overlay = overlay;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    target.setCircularRevealOverlayDrawable(overlay);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Passing null removes the overlay, so the widget draws without it after the animation.
    target.setCircularRevealOverlayDrawable(null);
  }
}
