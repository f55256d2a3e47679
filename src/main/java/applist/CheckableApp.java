package applist;

import android.graphics.drawable.Drawable;

/**
 * A row of the game list; checked marks it as a game.
 */
public class CheckableApp {
    public boolean checked;
    public Drawable icon;
    public String label;

    public CheckableApp(boolean checked, Drawable icon, String label) {
        this.checked = checked;
        this.icon = icon;
        this.label = label;
    }
}
