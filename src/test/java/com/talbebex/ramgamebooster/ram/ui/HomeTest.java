/*
 * Tests the home screen MainActivity. On create it requests, with code 1, each permission in ASKED
 * that is not yet granted, and shows the lifetime cleaned size from "CleanSize" in "CoolerPrefs"
 * along with storage used over total. Two arcs animate to the used storage and used RAM
 * percentages and fill again on resume. storage recomputes the screen's figures so they can be
 * compared, and fill waits on the activity's animationDone flag.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.arcprogress.ArcProgress;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * assertArrayEquals compares in order, so this array must keep the order in which the screen
     * asks.
     */
    static final String[] ASKED = {Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_SYNC_SETTINGS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_PACKAGE_SIZE, Manifest.permission.CLEAR_APP_CACHE, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.KILL_BACKGROUND_PROCESSES, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The storage text and used percent of the storage holding the app's files, in MB as Home computes them. */
    static String[] storage(Context context) {
        File files = context.getFilesDir();
        // Sizes are whole MB by integer division, and used is total minus free; 64000 MB total
        // with 16000 free gives 48000 used.
        long total = files.getTotalSpace() / (1024 * 1024), used = total - files.getFreeSpace() / (1024 * 1024);
        // The percent truncates: 48000 × 100 / 64000 = 75, and the text reads "46.9GB/62.5 GB".
        return new String[]{String.format("%.1fGB/%.1f GB", used / 1024f, total / 1024f), "" + used * 100 / total};
    }

    static void fill(MainActivity home) throws InterruptedException {
        // Waits up to 500 × 20 ms (about 10 s) without asserting, so a fill that never ends shows
        // up in the progress checks that follow.
        for (int i = 0; i < 500 && !home.animationDone; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void homeShowsTheFiguresFillsTheArcsAndOpensTheFourScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting two permissions leaves only the rest in the request.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 1500000 bytes is shown as "1.50 MB".
        app.getSharedPreferences("CoolerPrefs", 0).edit().putString("CleanSize", "1500000").commit();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Used RAM is (4000 − 1500) / 4000 = 62.5%, which the arc shows as 62.
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = 1500L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // Free space is read both before and after creation, since creating the screen may change
        // it, and the shown text must match one of the two.
        String[] before = storage(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        String[] after = storage(app);

        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        String[] missing = Arrays.stream(ASKED).filter(p -> !p.equals(Manifest.permission.INTERNET)
                && !p.equals(Manifest.permission.READ_EXTERNAL_STORAGE)).toArray(String[]::new);
        assertArrayEquals(missing, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        assertEquals("Total Cleaned Lifetime: 1.50 MB", ((TextView) home.findViewById(R.id.total_clean)).getText().toString());
        String shown = ((TextView) home.findViewById(R.id.storage_info)).getText().toString();
        // The percent is then checked against the same snapshot whose text was shown.
        String[] expected = shown.equals(before[0]) ? before : after;
        assertEquals(expected[0], shown);

        ArcProgress storageArc = home.findViewById(R.id.arc_progress1), ramArc = home.findViewById(R.id.arc_progress2);
        fill(home);
        assertEquals(Integer.parseInt(expected[1]), storageArc.getProgress());
        assertEquals(62, ramArc.getProgress());

        // LEGACY graphics mode lets ShadowLegacyCanvas record the arcs and text drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        ramArc.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The second recorded arc sweeps 270 × 62 / 100 = 167.4 degrees, so a full arc spans 270
        // degrees.
        assertEquals(270 * 62 / 100f, drawn.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals("62%", drawn.getDrawnTextEvent(0).text);
        assertEquals("RAM", drawn.getDrawnTextEvent(1).text);

        // a later resume fills the arcs again to the new figures
        memory.availMem = 3000L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Pausing and resuming runs the refill; with 3000 MB free, (4000 − 3000) / 4000 gives 25.
        controller.pause().resume();
        fill(home);
        assertEquals(25, ramArc.getProgress());

        int[] buttons = {R.id.ram, R.id.cache, R.id.bettery, R.id.cooler};
        Class<?>[] screens = {PhoneBoostActivity.class, JunkCleanActivity.class, OptimizeActivity.class, CoolerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = home.findViewById(buttons[i]);
            // Each button sits directly inside a MaterialRippleLayout.
            assertTrue(button.getParent() instanceof MaterialRippleLayout);
            button.performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nothingIsRequestedWhenAllIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        // Only create is run, so the permission request has to happen there.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNull(shadowOf(home).getLastRequestedPermission());
    }
}
