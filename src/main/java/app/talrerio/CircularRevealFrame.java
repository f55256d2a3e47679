package app.talrerio;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

/**
 * Adds nothing to CircularRevealFrameLayout; it only gives it its own type.
 */
public class CircularRevealFrame extends CircularRevealFrameLayout {
  public CircularRevealFrame(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
