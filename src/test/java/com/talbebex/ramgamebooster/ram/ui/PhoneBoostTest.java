/*
 * Covers the boost flow from the process list to the result screens. The boost screen lists other
 * apps' processes with sizes and keeps a running "Selected" total as rows and the group box are
 * toggled. On clean it kills the chosen pids, stores "BoostTime" and opens BoostedActivity; within
 * 180 s of a stored time it skips the scan and opens CooledActivity instead. The result screens
 * are stepped frame by frame with a paused Choreographer so their animations can be checked at
 * fixed times, and the check box, back and home must each finish them.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbebex.ramgamebooster.Phone;
import com.talbebex.ramgamebooster.R;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper between
     * checks so work from other threads can land. The final assert fails the test if the condition
     * never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the pending frame (the list lays out its new rows) and returns row i (0 is the group). */
    static View row(ExpandableListView list, int i) {
        // Idling first means each call reads the row as laid out after the most recent click.
        ShadowLooper.idleMainLooper();
        return list.getChildAt(i);
    }

    @Test
    public void boostListsOtherAppsAndKillsThem() throws Exception {
        Phone.install("com.alpha.game", "Alpha", false, true);
        Phone.install("com.beta.chat", "Beta", false, true);
        // Sizes trace as 2000 × 1024 = 2,048,000, shown as 2.05 MB, and 1000 × 1024 = 1,024,000,
        // shown as 1.02 MB. Their sum, 3,072,000, is the 3.07 MB total; this app's own 5000 is
        // left out.
        Phone.run(Phone.process("com.alpha.game", 101, 2000), Phone.process("com.beta.chat:push", 102, 1000),
                Phone.process(Phone.context().getPackageName(), 103, 5000));

        Activity boost = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        View screen = boost.getWindow().getDecorView();
        await(() -> text(screen, R.id.progress_msg).startsWith("Selected"));
        assertEquals("Selected: 3.07 MB", text(screen, R.id.progress_msg));
        assertEquals("3.07 MB", text(screen, R.id.total_size));
        ExpandableListView list = boost.findViewById(R.id.junk_list);
        // Three children: the group header at index 0 and one row for each app.
        assertEquals(3, list.getChildCount());
        View a = row(list, 1);
        assertEquals("Alpha", text(a, R.id.junk_type));
        assertEquals("2.05 MB", text(a, R.id.junk_size));
        assertEquals("Alpha".hashCode(), ((ColorDrawable) ((ImageView) a.findViewById(R.id.icon_id)).getDrawable()).getColor());
        // Beta's process runs as "com.beta.chat:push" yet shows the "Beta" label, so the part
        // after the colon is dropped when the app is looked up.
        assertEquals("Beta", text(row(list, 2), R.id.junk_type));
        assertEquals("1.02 MB", text(row(list, 2), R.id.junk_size));

        // Unchecking Alpha removes its 2.05 MB from the total. The group box then clears every
        // row, and a second click on it selects all rows again.
        a.findViewById(R.id.mchecked).performClick();
        assertEquals("Selected: 1.02 MB", text(screen, R.id.progress_msg));
        row(list, 0).findViewById(R.id.mcb_cat).performClick();
        assertEquals("Selected: 0 B", text(screen, R.id.progress_msg));
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.mchecked)).isChecked());
        row(list, 0).findViewById(R.id.mcb_cat).performClick();
        assertEquals("Selected: 3.07 MB", text(screen, R.id.progress_msg));

        long before = System.currentTimeMillis();
        boost.findViewById(R.id.do_junk_clean).performClick();
        await(boost::isFinishing);
        // Both listed pids are killed, while 103, this app's own process, is spared.
        assertTrue(ShadowProcess.wasKilled(101) && ShadowProcess.wasKilled(102));
        assertFalse(ShadowProcess.wasKilled(103));
        ActivityManager am = (ActivityManager) boost.getSystemService(Context.ACTIVITY_SERVICE);
        // getBackgroundPackage holds the last package passed to killBackgroundProcesses, so Beta's
        // kill used the package name without the ":push" suffix.
        assertEquals("com.beta.chat", shadowOf(am).getBackgroundPackage());
        // Only a lower bound is checked; any time at or after the start of the click passes.
        assertTrue(boost.getSharedPreferences("CoolerPrefs", 0).getLong("BoostTime", 0) >= before);
        Intent next = shadowOf(boost).getNextStartedActivity();
        assertEquals(BoostedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Boost", next.getStringExtra("Done"));
    }

    /**
     * Runs frames for ms of clock time. By default each frame advances the clock itself, so one idle
     * plays a whole animation chain; with the Choreographer paused, frames follow the clock.
     */
    static void frames(int ms) {
        // Runs ms/15 steps, rounded up; 1500 gives 100 idles of 15 ms each.
        for (int t = 0; t < ms; t += 15) {
            ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void resultScreenEndsItsChainInTheDoneTextsAndEveryExitLeaves() {
        // With the Choreographer paused, frames follow the clock, so the checks at 1500 ms and at
        // 2200 ms see the animation mid-way and at its end.
        ShadowChoreographer.setPaused(true);
        Intent boost = new Intent(Phone.context(), BoostedActivity.class).putExtra("Done", "Boost");
        BoostedActivity done = Robolectric.buildActivity(BoostedActivity.class, boost).setup().get();
        View panel = done.findViewById(R.id.boost_done);
        frames(1500);
        assertEquals(View.VISIBLE, done.findViewById(R.id.cloud2).getVisibility());
        // At 1500 ms the cloud shows, but the panel is still hidden and the box is unchecked; the
        // next 700 ms bring the panel in.
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(done.checkBox.checked);
        frames(700);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.rocket).getVisibility());
        assertEquals("Phone Boosted", text(panel, R.id.txt_size_cache));
        assertEquals("Device is Boosted And RAM Cleaned!", text(panel, R.id.boost_status));
        assertTrue(done.checkBox.checked);
        done.checkBox.performClick();
        assertTrue(done.isFinishing());

        Intent cool = new Intent(Phone.context(), CooledActivity.class).putExtra("Done", "Cool");
        CooledActivity back = Robolectric.buildActivity(CooledActivity.class, cool).setup().get();
        // Back and the home menu item must each finish the cooled screen on their own, so each
        // uses a fresh instance.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        CooledActivity home = Robolectric.buildActivity(CooledActivity.class, cool).setup().get();
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void within180sItOpensTheBoostedResultAndScansNothing() {
        Phone.context().getSharedPreferences("CoolerPrefs", 0).edit()
                .putLong("BoostTime", System.currentTimeMillis() - 170000).commit();
        Phone.run(Phone.process("com.alpha.game", 101, 2000));
        PhoneBoostActivity boost = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        assertTrue(boost.isFinishing());
        assertNull(((ExpandableListView) boost.findViewById(R.id.junk_list)).getExpandableListAdapter());
        Intent next = shadowOf(boost).getNextStartedActivity();
        assertEquals(CooledActivity.class.getName(), next.getComponent().getClassName());
        // The "Boosted" extra differs from the "Boost" sent after a clean; with it, the cooled
        // screen must show the "Already Boosted" texts checked below.
        assertEquals("Boosted", next.getStringExtra("Done"));

        ShadowChoreographer.setPaused(true);
        CooledActivity cooled = Robolectric.buildActivity(CooledActivity.class, next).setup().get();
        frames(2200);
        assertEquals("Already Boosted", text(cooled.bootDoneLayout, R.id.txt_size_cache));
        assertEquals("Device Is Boosted! No Issue Found!", text(cooled.bootDoneLayout, R.id.boost_status));
        assertTrue(cooled.checkBox.checked);
    }
}
