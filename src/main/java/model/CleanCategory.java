package model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One group of a scan screen's list, with the rows it holds.
 */
public class CleanCategory {
    public String title;
    public Drawable icon;
    public ArrayList<ChildItem> children;
    public long size;
    public long totalSize;
    public boolean checked = true;
}
