package model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One row of a scan: a running process (packageName, pid), an app's cache folder or a file
 * (path). Parents carry their rows in children or subItems.
 */
public class ChildItem {
    public String packageName;
    public int pid;
    public String label;
    public String path;
    public Drawable icon;
    public long size;
    public boolean checked = true;
    public boolean visible = true;
    public boolean locked;
    public String lockReason;
    public boolean subItem;
    public String tip;
    public ArrayList<ChildItem> children;
    public ArrayList<ChildItem> subItems;
}
