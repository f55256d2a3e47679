/*
 * Reuses LogScanTask's callback wiring but replaces its background work. It walks external storage
 * recursively and groups files by suffix into one parent item per kind. Each file found is
 * published as progress, and the grouped parents are then returned to onFinish.
 */
package scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import task.TaskCallback;
import model.ChildItem;

/**
 * Walks external storage for .apk, .log and .tmp/.temp files. The result holds one parent per
 * kind found, whose children are its files and whose size is their sum.
 */
public class AppCacheScanTask extends LogScanTask {

    public AppCacheScanTask(TaskCallback callback) {
        super(callback);
    }

    @Override
    protected ArrayList<ChildItem> doInBackground(Void... voids) {
        // LinkedHashMap keeps first-seen order, so if a .log file turns up before any .apk, the
        // .log group comes first in the result.
        LinkedHashMap<String, ChildItem> kinds = new LinkedHashMap<>();
        walk(Environment.getExternalStorageDirectory(), kinds);
        return new ArrayList<>(kinds.values());
    }

    public void walk(File directory, LinkedHashMap<String, ChildItem> kinds) {
        File[] files = directory.listFiles();
        // listFiles gives null for an unreadable folder or a failed listing, and that branch is
        // skipped silently.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, kinds);
                continue;
            }
            String name = file.getName();
            String kind;
            if (name.endsWith(".apk")) {
                kind = ".apk";
            } else if (name.endsWith(".log")) {
                kind = ".log";
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                kind = ".tmp";
            } else {
                continue;
            }
            ChildItem item = new ChildItem();
            item.label = name;
            item.path = file.getAbsolutePath();
            // The parent's size is the running sum of its files: two .apk files of 3 MB and 5 MB
            // give a .apk parent of 8 MB.
            item.size = file.length();
            ChildItem parent = kinds.get(kind);
            if (parent == null) {
                parent = new ChildItem();
                parent.label = kind;
                parent.children = new ArrayList<>();
                kinds.put(kind, parent);
            }
            parent.children.add(item);
            parent.size += item.size;
            // Progress reports the single file, not its group.
            publishProgress(item);
        }
    }
}
