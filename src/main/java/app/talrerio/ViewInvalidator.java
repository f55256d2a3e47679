/*
 * On each frame of a value animation, invalidates the held view so it redraws with the current
 * animated values; it changes no values itself.
 */
package app.talrerio;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class ViewInvalidator implements ValueAnimator.AnimatorUpdateListener {
  public final View view;

  public ViewInvalidator(FabTransformationBehavior fabTransformationBehavior, View view) {
    super();
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    view.invalidate();
  }
}
