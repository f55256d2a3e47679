/*
 * Builds a fake phone for Robolectric tests out of installed packages, running processes and their
 * memory. install registers a package with its label, system flag, an icon colored from the
 * label's hash and, if launchable, a MAIN/LAUNCHER activity. process records a pid's memory in
 * PSS_KB and returns a process record, and run hands those records to the shadow ActivityManager.
 * MemoryShadow reads PSS_KB back when the code asks for process memory and appends each kill to
 * KILLED. Both static collections outlive a single test unless cleared, so call process before the
 * code under test reads memory.
 */
package com.talbebex.ramgamebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Debug;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Sets up what a phone would hold: installed apps and running processes with their memory.
 */
public final class Phone {
    /** Memory of each running process in kB, by pid, as the host reports it. */
    public static final Map<Integer, Integer> PSS_KB = new HashMap<>();

    /** Every package passed to killBackgroundProcesses, in order; a test clears it before use. */
    public static final List<String> KILLED = new CopyOnWriteArrayList<>();

    /** Robolectric answers null for process memory; this answers from PSS_KB, and records kills. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // A pid absent from PSS_KB gets a MemoryInfo reading 0 kB rather than a null slot.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // Only otherPss is set and the other pss fields stay 0, so a sum over the pss
                // fields equals the stored value; pid 2001 put with 2000 reads as 2000.
                infos[i].otherPss = PSS_KB.getOrDefault(pids[i], 0);
            }
            return infos;
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            KILLED.add(packageName);
            // Passing the call on keeps Robolectric's own record, which tests read back with
            // getBackgroundPackage.
            super.killBackgroundProcesses(packageName);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void install(String packageName, String label, boolean system, boolean launchable) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(context().getPackageManager()).installPackage(info);
        // Coloring the icon from the label's hash gives each package its own non-null icon
        // drawable.
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(label.hashCode()));
        if (launchable) {
            // A launch intent for this package resolves to packageName + ".Main"; for
            // "com.game.gamma" that is "com.game.gamma.Main".
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    public static ActivityManager.RunningAppProcessInfo process(String name, int pid, int pssKb) {
        PSS_KB.put(pid, pssKb);
        // The package list holds just the name as given, so "com.example.maps:bg" keeps its
        // suffix.
        return new ActivityManager.RunningAppProcessInfo(name, pid, new String[]{name});
    }

    public static void run(ActivityManager.RunningAppProcessInfo... processes) {
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Arrays.asList(processes));
    }
}
