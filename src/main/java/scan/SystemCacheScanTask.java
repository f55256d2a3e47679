/*
 * Builds one item per installed app whose derived external cache folder contains data. The app's
 * size is the sum of the folder's top-level entries, each of which becomes a locked sub-item. Each
 * app item is published as found, and the full list reaches onFinish through the base class.
 * Engine.Core.appContext must be set before execute.
 */
package scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

import common.Engine;
import task.TaskCallback;
import model.ChildItem;

/**
 * Finds the installed apps whose external cache folder holds data. Each folder is found the way
 * JunkCleanRunnable cleans it: this app's external cache path with the package name replaced.
 * Its top-level entries become hidden sub-items that tapping the app's row shows.
 */
public class SystemCacheScanTask extends LogScanTask {

    public SystemCacheScanTask(TaskCallback callback) {
        super(callback);
    }

    @Override
    protected ArrayList<ChildItem> doInBackground(Void... voids) {
        ArrayList<ChildItem> caches = new ArrayList<>();
        Context context = Engine.Core.appContext;
        File externalCacheDir = context.getExternalCacheDir();
        // Without this app's own external cache folder there is no path to derive the others from,
        // so the result is empty.
        if (externalCacheDir == null) {
            return caches;
        }
        PackageManager packageManager = context.getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // String.replace swaps every occurrence of this app's package name, so
            // .../Android/data/<own>/cache becomes .../Android/data/<other>/cache. A folder that
            // cannot be listed gives null and that app is skipped.
            File[] entries = new File(externalCacheDir.getAbsolutePath()
                    .replace(context.getPackageName(), info.packageName)).listFiles();
            if (entries == null) {
                continue;
            }
            ChildItem app = new ChildItem();
            app.packageName = info.packageName;
            app.label = info.loadLabel(packageManager).toString();
            app.icon = info.loadIcon(packageManager);
            app.subItems = new ArrayList<>();
            for (File entry : entries) {
                ChildItem sub = new ChildItem();
                sub.packageName = info.packageName;
                sub.label = entry.getName();
                sub.path = entry.getAbsolutePath();
                sub.size = sizeOf(entry);
                sub.locked = true;
                sub.visible = false;
                app.subItems.add(sub);
                app.size += sub.size;
            }
            // A folder whose entries sum to 0 bytes is dropped, such as one holding only empty
            // files or empty subfolders, or no entries at all.
            if (app.size > 0) {
                publishProgress(app);
                caches.add(app);
            }
        }
        return caches;
    }

    /**
     * A plain file (listFiles null) gives its length, and a folder gives the sum of its contents.
     * A folder with 10 and 20 byte files and an empty subfolder gives 30; folder entries add
     * nothing of their own.
     */
    public static long sizeOf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }
}
