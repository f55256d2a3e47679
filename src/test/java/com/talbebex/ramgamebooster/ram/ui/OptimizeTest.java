/*
 * Checks the optimize screen against four running processes: three installed apps plus this app's
 * own. A scan shows each candidate's label in turn, then a grid of only the two apps installed
 * with a true last flag. A click on either the button or the image kills those two in order,
 * stores the time under "lastOptimize", hides the cells and ends in the finished state. The second
 * test shows that a stored time under three minutes old skips the scan and the kill.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbebex.ramgamebooster.Phone;
import com.talbebex.ramgamebooster.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OptimizeTest {

    @Test
    public void optimizeKillsTheScannedLaunchableApps() throws Exception {
        Phone.install("com.game.racer", "Racer", false, true);
        Phone.install("com.tool.notes", "Notes", false, true);
        Phone.install("com.sync.agent", "Sync", false, false);
        // This app's own package runs as the fourth process; it never shows in the scan or in the
        // kill list.
        Phone.run(Phone.process("com.game.racer", 101, 1000), Phone.process("com.tool.notes", 102, 2000),
                Phone.process("com.sync.agent", 103, 3000), Phone.process(Phone.context().getPackageName(), 104, 4000));

        // Pass 0 clicks optimizeButton and pass 1 clicks boostImage, each on a fresh screen, so
        // both entry points are checked against the same processes.
        for (int viaImage = 0; viaImage < 2; viaImage++) {
            OptimizeActivity screen = scan();
            for (int i = 0; i < 2; i++) {
                View cell = screen.processList.getChildAt(i);
                assertEquals(i == 0 ? "Racer" : "Notes", ((TextView) cell.findViewById(R.id.app_label)).getText().toString());
                // The icon is expected as a ColorDrawable whose colour equals the label's
                // hashCode, which ties each cell's icon to its own app.
                assertEquals((i == 0 ? "Racer" : "Notes").hashCode(),
                        ((ColorDrawable) ((ImageView) cell.findViewById(R.id.app_icon)).getDrawable()).getColor());
            }
            // Cleared so the kill-list assert below sees only this click's kills and not the
            // previous pass's.
            Phone.KILLED.clear();
            long before = System.currentTimeMillis();
            (viaImage == 0 ? screen.optimizeButton : screen.boostImage).performClick();
            long stored = screen.getSharedPreferences("CoolerPrefs", 0).getLong("lastOptimize", 0);
            // Reading the clock before and after the click proves the stored time was taken during
            // the click.
            assertTrue(stored >= before && stored <= System.currentTimeMillis());
            assertEquals(Arrays.asList("com.game.racer", "com.tool.notes"), Phone.KILLED);
            assertEquals(View.GONE, screen.processList.getChildAt(0).getVisibility());
            assertEquals(View.GONE, screen.processList.getChildAt(1).getVisibility());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFinished(screen);
            // Only the button path shows finishLayout; after the image click it stays hidden.
            assertEquals(viaImage == 0 ? View.VISIBLE : View.GONE, screen.finishLayout.getVisibility());
            // System.currentTimeMillis() is the host's clock here; over 3 minutes later the screen scans again.
            screen.prefs.edit().putLong("lastOptimize", stored - 181_000).commit();
        }
    }

    @Test
    public void withinThreeMinutesTheFinishShowsWithoutAScan() {
        Phone.install("com.game.racer", "Racer", false, true);
        Phone.run(Phone.process("com.game.racer", 101, 1000));
        Phone.KILLED.clear();
        // 170 000 ms is 170 s, under the 180 s window, so the screen must go straight to the
        // finished state. The first test's back-dating by 181 000 ms lands just outside that
        // window.
        Phone.context().getSharedPreferences("CoolerPrefs", 0).edit()
                .putLong("lastOptimize", System.currentTimeMillis() - 170_000).commit();
        OptimizeActivity screen = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFinished(screen);
        // No adapter and an empty scanning label together show that the scan never ran.
        assertNull(screen.processList.getAdapter());
        assertEquals("", screen.scanningText.getText().toString());
        assertTrue(Phone.KILLED.isEmpty());
    }

    /** Opens the screen, records the labels the scan shows, and waits for the laid-out grid. */
    static OptimizeActivity scan() throws Exception {
        // Filled by the watcher in label order; Sync appears here even though it never reaches the
        // grid.
        List<String> shown = new ArrayList<>();
        Application.ActivityLifecycleCallbacks watch = new Application.ActivityLifecycleCallbacks() {
            // The scan starts in onCreate; its steps reach the label only when the main looper runs.
            @Override
            public void onActivityPostCreated(Activity activity, Bundle state) {
                ((OptimizeActivity) activity).scanningText.addTextChangedListener(new android.text.TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                    public void onTextChanged(CharSequence s, int a, int b, int c) {}
                    public void afterTextChanged(android.text.Editable s) { shown.add(s.toString()); }
                });
            }
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        };
        ((Application) Phone.context()).registerActivityLifecycleCallbacks(watch);
        // The watcher is registered before the build so onActivityPostCreated fires for this
        // screen. It is removed afterwards so a later scan's screen does not feed this call's
        // list.
        OptimizeActivity screen = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        // Polls up to 250 times with 20 ms sleeps, about five seconds, until optimizeLayout shows.
        // Sleeping between idles lets work on other threads post to the main looper.
        for (int i = 0; i < 250 && screen.optimizeLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more idle lets the grid lay out its children so getChildAt finds them.
        ShadowLooper.idleMainLooper();
        ((Application) Phone.context()).unregisterActivityLifecycleCallbacks(watch);
        assertEquals(Arrays.asList("Racer", "Notes", "Sync"), shown);
        assertEquals(View.GONE, screen.radarView.getVisibility());
        // Three apps were scanned but only two cells exist, so the grid holds only the apps
        // installed with a true last flag.
        assertEquals(2, screen.processList.getChildCount());
        return screen;
    }

    /**
     * Used by both tests, so an optimize after a full scan and a skipped one must end in the same
     * view states.
     */
    static void assertFinished(OptimizeActivity screen) {
        assertEquals(View.VISIBLE, screen.timeAddLayout.getVisibility());
        assertEquals(View.GONE, screen.processLayout.getVisibility());
        assertEquals(View.GONE, screen.radarView.getVisibility());
        assertEquals(View.VISIBLE, screen.finishText.getVisibility());
        assertTrue(screen.checkBox.checked);
    }
}
