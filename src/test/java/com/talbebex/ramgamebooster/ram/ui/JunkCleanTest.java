/*
 * Tests the junk cleaner JunkCleanActivity on a fake phone holding two non-launchable apps with
 * running processes, cache files under each app's external cache directory, and APK, log, temp and
 * other files on external storage. The scans run as async tasks, and the first test pauses their
 * executor to step through them one at a time, checking the sizes each fills in before cleaning.
 * FreeStorage replaces the package manager's storage freeing and keeps what it gets in static
 * fields for the test to read. Two more tests add parts to a group and leave a group unchecked.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationPackageManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.boost.JunkCategoryListener;
import app.handler.HandlerCallback;
import com.talbebex.ramgamebooster.Phone;
import com.talbebex.ramgamebooster.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;
import model.ChildItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JunkCleanTest.FreeStorage.class, qualifiers = "h1200dp")
public class JunkCleanTest {
    /**
     * These fields are static because the shadow instance is not reachable from the test; each
     * call overwrites them.
     */
    static Object observer;
    static long freed;

    /** Robolectric's freeStorageAndNotify(long, observer) does nothing; this one keeps what it gets. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class FreeStorage extends ShadowApplicationPackageManager {
        @Implementation
        protected void freeStorageAndNotify(long size, IPackageDataObserver o) {
            observer = o;
            freed = size;
        }
    }

    File cacheOne, cacheTwo, apk, log, tmp, temp, other;

    static File file(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        // Writes a zero-filled file of exactly the given size and returns it, so the expected
        // sizes are exact.
        return Files.write(new File(dir, name).toPath(), new byte[bytes]).toFile();
    }

    @Before
    public void phone() throws Exception {
        Context context = Phone.context();
        Phone.install("com.one", "One", false, false);
        Phone.install("com.two", "Two", false, false);
        // 300 + 200 kB = 500 kB = 512,000 bytes, shown as "512 kB" for running processes.
        Phone.run(Phone.process("com.one", 101, 300), Phone.process("com.two", 102, 200));
        String cache = context.getExternalCacheDir().getAbsolutePath();
        // The other apps' cache directories are derived by swapping the package name in this app's
        // own external cache path.
        cacheOne = new File(cache.replace(context.getPackageName(), "com.one"));
        cacheTwo = new File(cache.replace(context.getPackageName(), "com.two"));
        // com.one holds 1000 + 500 bytes ("1.50 kB") and com.two 700, making 2200 bytes of system
        // cache.
        file(cacheOne, "a.bin", 1000);
        file(new File(cacheOne, "img"), "b.bin", 500);
        file(cacheTwo, "c.bin", 700);
        File storage = Environment.getExternalStorageDirectory();
        // The APK (2000), log (300), and tmp and temp files (400 + 100) make 2800 bytes of
        // residual junk, while keep.txt matches no junk kind.
        apk = file(new File(storage, "Download"), "x.apk", 2000);
        log = file(storage, "y.log", 300);
        tmp = file(storage, "z.tmp", 400);
        temp = file(new File(storage, "t"), "w.temp", 100);
        other = file(storage, "keep.txt", 50);
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Unlike the other waitFor helpers, this one does not assert; it ends with 100 ms more of
        // looper time.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static String shown(View v) {
        // Each TextView adds its text followed by "|", so an empty TextView adds a bare "|", which
        // gives the "||" in the expected strings.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += shown(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    static View row(ExpandableListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the row whose first text is the label.
            if (shown(list.getChildAt(i)).startsWith(label + "|")) return list.getChildAt(i);
        }
        return null;
    }

    static String tap(ExpandableListView list, String label) {
        View row = row(list, label);
        // Clicking a group row toggles its expansion, and the returned text shows the children
        // that are now visible.
        list.performItemClick(row, list.getPositionForView(row), 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shown(list);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scansFillTheGroupsAndCleanDeletesThemAndGrowsTheCleanedTotal() throws Exception {
        PausedExecutorService scans = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scans);
        JunkCleanActivity screen = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        // The first two queued tasks fill the system and residual sizes, while the clean button
        // stays disabled until the third has run.
        scans.runNext();
        scans.runNext();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.cleanButton.isEnabled());
        assertEquals("2.20 kB", text(screen, R.id.sys_cache));
        assertEquals("2.80 kB", text(screen, R.id.res_cache));
        scans.runNext();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(screen.cleanButton.isEnabled());
        assertEquals("512 kB", text(screen, R.id.app_cache));
        // 512,000 + 2200 + 2800 = 517,000 bytes, shown as "517 kB".
        assertEquals("517 kB", text(screen, R.id.total_size));
        assertEquals("Selected: 517 kB", text(screen, R.id.progress_msg));
        ExpandableListView list = screen.findViewById(R.id.junk_list);
        assertEquals("Running Processes|512 kB||System Cache|2.20 kB||One|1.50 kB||Two|700 B||APK Files|2.00 kB||"
                + "Temp Files|500 B||Log Files|300 B||", shown(list));
        String s = tap(list, "One");
        assertTrue(s.contains("a.bin|1.00 kB|") && s.contains("img|500 B|") && !s.contains("c.bin"));
        // an archive whose icon is no bitmap (an adaptive or vector icon) shows that icon
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.game.x";
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = "com.game.x";
        // Resource id 7 resolves to this ColorDrawable through addDrawableResolution below.
        archive.applicationInfo.icon = 7;
        ColorDrawable icon = new ColorDrawable(0xFF4CAF50);
        shadowOf(screen.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(screen.getPackageManager()).addDrawableResolution("com.game.x", 7, icon);
        assertTrue(tap(list, "APK Files").contains("APK Files|2.00 kB||x.apk|2.00 kB|"));
        // assertSame requires the archive's own drawable, not a copy or a default icon.
        assertSame(icon, ((ImageView) row(list, "x.apk").findViewById(R.id.icon_id)).getDrawable());
        s = tap(list, "Temp Files");
        assertTrue(s.contains("z.tmp|400 B|") && s.contains("w.temp|100 B|"));

        SharedPreferences prefs = screen.getSharedPreferences("CoolerPrefs", 0);
        prefs.edit().putString("CleanSize", "1500").commit();
        screen.cleanButton.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BoostedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Clean", next.getStringExtra("Done"));
        // Cleaning finishes on background work, so the test waits until "CleanSize" moves off the
        // seeded 1500; it ends at 260000, which Home later shows as "260 kB".
        waitFor(() -> !prefs.getString("CleanSize", "").equals("1500"));
        assertEquals("260000", prefs.getString("CleanSize", ""));
        assertTrue(ShadowProcess.wasKilled(101) && ShadowProcess.wasKilled(102));
        ShadowActivityManager am = shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE));
        // Both processes are killed, and "com.two" is the last package passed to
        // killBackgroundProcesses.
        assertEquals("com.two", am.getBackgroundPackage());
        // Every junk file and both cache directories are gone, while keep.txt stays.
        assertFalse(cacheOne.exists() || cacheTwo.exists() || apk.exists() || log.exists() || tmp.exists() || temp.exists());
        assertTrue(other.exists());
        // The observer passed to freeStorageAndNotify is a HandlerCallback bound to the screen's
        // handler, and it asks for Long.MAX_VALUE bytes.
        assertSame(screen.handler, ((HandlerCallback) observer).handler);
        assertEquals(Long.MAX_VALUE, freed);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Home needs memory info with a nonzero total to start.
        memory.totalMem = 1L << 32;
        am.setMemoryInfo(memory);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Total Cleaned Lifetime: 260 kB", text(home, R.id.total_clean));

        // Reopened right after a clean, the screen goes straight to CooledActivity with "Cleaned"
        // and finishes.
        screen = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CooledActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Cleaned", next.getStringExtra("Done"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void partsOfOneKindAddUpInTheirGroup() throws Exception {
        JunkCleanActivity screen = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        waitFor(() -> screen.cleanButton.isEnabled());
        ArrayList<ChildItem> parts = new ArrayList<>();
        for (int size : new int[]{1000, 2000}) {
            ChildItem log = new ChildItem(), part = new ChildItem();
            log.path = "/logs" + size + "/a.log";
            log.size = part.size = size;
            part.children = new ArrayList<>(List.of(log));
            parts.add(part);
        }
        // Each part holds one log of 1000 or 2000 bytes, so the log group grows from 300 to 3300
        // and the residual total from 2800 to 5800 bytes, "5.80 kB".
        new JunkCategoryListener(screen).onFinish(parts);
        ShadowLooper.idleMainLooper();
        assertEquals(3300, screen.junkGroups.get(4).totalSize);
        assertEquals("5.80 kB", text(screen, R.id.res_cache));
    }

    @Test
    public void uncheckedGroupIsKeptAndTheCleanNeverCompletes() throws Exception {
        JunkCleanActivity screen = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        waitFor(() -> screen.cleanButton.isEnabled());
        ExpandableListView list = screen.findViewById(R.id.junk_list);
        // Unchecking APK Files drops its 2000 bytes: 517,000 − 2000 = 515,000, "515 kB".
        row(list, "APK Files").findViewById(R.id.mcb_cat).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Selected: 515 kB", text(screen, R.id.progress_msg));
        assertFalse(((CheckBox) row(list, "APK Files").findViewById(R.id.mcb_cat)).isChecked());
        // the list reuses that row for the checked Temp Files group: the APK group stays unchecked
        screen.adapter.getGroupView(3, false, row(list, "APK Files"), list);
        assertFalse(screen.apkChecked);
        screen.cleanButton.performClick();
        // 4355, sent after the tmp files, is the last report; the apk part never reports.
        waitFor(() -> screen.logScanned);
        // The APK stays on disk, and "CleanSize" is never written because the clean never
        // completes.
        assertTrue(apk.exists());
        assertFalse(tmp.exists() || log.exists() || cacheOne.exists());
        assertFalse(screen.getSharedPreferences("CoolerPrefs", 0).contains("CleanSize"));
        assertEquals("Selected: 515 kB", text(screen, R.id.progress_msg));
    }
}
