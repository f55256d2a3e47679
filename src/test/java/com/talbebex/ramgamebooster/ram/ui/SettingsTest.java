/*
 * Exercises the settings screen's three rows through clicks and a real touch. The unit row flips
 * between C and F, stores "Unit" in CoolerPrefs and highlights the chosen letter, and a new screen
 * reads the stored unit back. The sound and notification rows flip their boxes and booleans
 * together. The notification row also stops or starts NotificationService, which the tests read
 * from the application's shadow queues.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talbebex.ramgamebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z0.NotificationService;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** C highlighted: colorAccent behind C, md_black_2 behind F (and the other way round). */
    private static void assertHighlighted(Settings s, int on, int off) {
        assertEquals(s.getColor(R.color.colorAccent), ((ColorDrawable) s.findViewById(on).getBackground()).getColor());
        assertEquals(s.getColor(R.color.md_black_2), ((ColorDrawable) s.findViewById(off).getBackground()).getColor());
    }

    @Test
    public void togglesPersistInCoolerPrefsAndNotificationStartsAndStopsTheService() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        SharedPreferences prefs = s.getSharedPreferences("CoolerPrefs", 0);
        // A fresh screen with no stored unit highlights C.
        assertHighlighted(s, R.id.txt_celsius, R.id.txt_fahrenheit);

        s.findViewById(R.id.layout_unit).performClick();
        assertEquals("F", prefs.getString("Unit", ""));
        assertHighlighted(s, R.id.txt_fahrenheit, R.id.txt_celsius);
        // A second screen reads the same CoolerPrefs, so it opens on F; its own click then writes
        // C back.
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertHighlighted(again, R.id.txt_fahrenheit, R.id.txt_celsius);
        again.findViewById(R.id.layout_unit).performClick();
        assertEquals("C", prefs.getString("Unit", ""));
        assertHighlighted(again, R.id.txt_celsius, R.id.txt_fahrenheit);

        // Sound starts checked, and each click flips the box and the stored value together.
        assertTrue(s.soundBox.isChecked());
        s.findViewById(R.id.layout_sound).performClick();
        assertFalse(s.soundBox.isChecked());
        assertFalse(prefs.getBoolean("sound", true));
        s.findViewById(R.id.layout_sound).performClick();
        assertTrue(s.soundBox.isChecked());
        assertTrue(prefs.getBoolean("sound", false));

        // Notification starts checked, so the first click turns it off.
        s.findViewById(R.id.layout_notification).performClick();
        assertFalse(s.notificationBox.isChecked());
        assertFalse(prefs.getBoolean("notification", true));
        assertEquals(NotificationService.class.getName(),
                shadowOf(s.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Turning notifications off must stop the service without starting it.
        assertNull(shadowOf(s.getApplication()).getNextStartedService());
        s.findViewById(R.id.layout_notification).performClick();
        assertTrue(s.notificationBox.isChecked());
        assertTrue(prefs.getBoolean("notification", false));
        assertEquals(NotificationService.class.getName(),
                shadowOf(s.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** A real touch on the Notification box itself reaches its row, which stops or starts the service. */
    @Test
    public void aTapOnTheNotificationBoxItselfRunsItsRow() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        // The first tap turns notifications off and the second turns them on, matching the row
        // clicks in the other test.
        tap(s, s.notificationBox);
        assertFalse(s.getSharedPreferences("CoolerPrefs", 0).getBoolean("notification", true));
        assertEquals(NotificationService.class.getName(),
                shadowOf(s.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(s.getApplication()).getNextStartedService());
        tap(s, s.notificationBox);
        assertTrue(s.notificationBox.isChecked());
        assertEquals(NotificationService.class.getName(),
                shadowOf(s.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** Touch down and up at the view's centre in the window, as a finger would. */
    private static void tap(Settings s, View view) {
        int[] at = new int[2];
        // getLocationInWindow gives the top-left corner in window coordinates, which matches the
        // decor view that receives the events.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point form a plain tap rather than a long press or
        // a drag.
        s.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        s.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A View posts its click on ACTION_UP instead of running it at once, so idling the main
        // looper runs it before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
