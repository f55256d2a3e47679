/*
 * Static helpers shared by the scan and clean code: formatting sizes, reading strings, killing a
 * process, deleting files and folders, and listing other apps' running processes with label, icon
 * and memory use. getString, killProcess and getRunningProcesses read appContext, so it must be
 * set before they are called; while it is null they throw a NullPointerException.
 */
package common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.ChildItem;

public class Engine {

    /**
     * Shared helpers of the scan and clean screens. Each screen sets appContext before it scans.
     */
    public static class Core {
        /**
         * Static, so it is shared by every caller and holds whatever context was assigned last.
         */
        public static Context appContext;

        public static String formatSize(Context context, long size) {
            // Uses the context passed in, not appContext, so it works before appContext is set.
            return Formatter.formatFileSize(context, size);
        }

        public static String getString(int resId) {
            return appContext.getString(resId);
        }

        public static void killProcess(String packageName, int pid) {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Two kills are issued, in this order: a package-wide background kill through the
            // ActivityManager, then a direct kill of the given pid.
            activityManager.killBackgroundProcesses(packageName);
            android.os.Process.killProcess(pid);
        }

        /**
         * Recurses depth-first so each folder is emptied before its own delete, because
         * File.delete cannot remove a non-empty folder. listFiles returns null for a plain file,
         * which is then deleted directly. Any failed delete is ignored.
         */
        public static void deleteDirectory(File directory) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDirectory(file);
                }
            }
            directory.delete();
        }

        public static void deleteItem(ChildItem item) {
            // Removes only this one path. A folder with contents stays in place, because
            // File.delete does not recurse.
            new File(item.path).delete();
        }

        /**
         * One item per running process of another app, sized by the memory it holds in bytes.
         */
        public static ArrayList<ChildItem> getRunningProcesses() {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager packageManager = appContext.getPackageManager();
            ArrayList<ChildItem> items = new ArrayList<>();
            // This can be null; the check below then returns the empty list.
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return items;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Process names such as pkg:remote are cut at the first colon to get the package
                // name. Each of an app's extra processes therefore becomes its own item with the
                // same package.
                String packageName = process.processName.split(":")[0];
                // Skips this app's own processes, so it never lists itself.
                if (packageName.equals(appContext.getPackageName())) {
                    continue;
                }
                ChildItem item = new ChildItem();
                item.packageName = packageName;
                item.pid = process.pid;
                // The label defaults to the package name and is replaced only if the package
                // lookup succeeds. A failed lookup is printed and leaves icon null.
                item.label = packageName;
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                    item.label = info.loadLabel(packageManager).toString();
                    item.icon = info.loadIcon(packageManager);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Debug.MemoryInfo[] memory = activityManager.getProcessMemoryInfo(new int[]{process.pid});
                if (memory != null && memory.length > 0) {
                    // getTotalPss is in kilobytes, so 2048 becomes 2,097,152 bytes. The long
                    // multiplier keeps the product from overflowing int.
                    item.size = memory[0].getTotalPss() * 1024L;
                }
                items.add(item);
            }
            return items;
        }
    }
}
