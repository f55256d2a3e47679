/*
 * Once a reveal animation ends, widens the target widget's circular reveal radius to
 * Float.MAX_VALUE, so the reveal no longer clips the widget.
 */
package app.talrerio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

import com.google.android.material.circularreveal.CircularRevealWidget;

public class RevealEndListener extends AnimatorListenerAdapter {
  public final CircularRevealWidget target;


  public RevealEndListener(FabTransformationBehavior fabTransformationBehavior, CircularRevealWidget target) {
    super();
    this.target = target;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    CircularRevealWidget.RevealInfo revealInfo = target.getRevealInfo();
    // The reveal info is read, changed and written back, because the change only takes effect
    // through setRevealInfo.
    revealInfo.radius = Float.MAX_VALUE;
    target.setRevealInfo(revealInfo);
  }
}
