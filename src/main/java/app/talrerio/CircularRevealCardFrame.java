package app.talrerio;

import reveal.CircularRevealCardBase;

/**
 * Adds nothing to CircularRevealCardBase; it only gives it its own type.
 */
public class CircularRevealCardFrame extends CircularRevealCardBase {
}
