package applist;

import android.graphics.drawable.Drawable;

/**
 * A game in the game booster's grid.
 */
public class AppEntry {
    public Drawable icon;
    public String label;
    public String packageName;

    public AppEntry(Drawable icon, String label, String packageName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }
}
