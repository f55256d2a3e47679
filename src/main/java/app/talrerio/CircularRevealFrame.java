package app.talrerio;

import revealframe.RevealBase;

/**
 * Adds nothing to RevealBase; it only gives it its own type.
 */
public class CircularRevealFrame extends RevealBase {
}
