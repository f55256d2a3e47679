package app.talrerio;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

/**
 * Adds nothing to CircularRevealCardView; it only gives it its own type.
 */
public class CircularRevealCardFrame extends CircularRevealCardView {
  public CircularRevealCardFrame(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
