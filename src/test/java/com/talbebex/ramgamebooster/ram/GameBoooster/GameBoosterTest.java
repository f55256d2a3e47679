/*
 * Exercises the game booster screens through Robolectric. Choosing games in ListApplication saves
 * their list positions joined by "_" under "ListAdd" in the "Mycache" preferences, and
 * GameActivity rebuilds its grid from that string. Tapping a grid cell shows a dialog whose arc
 * fills before background apps are killed and the chosen game is launched. The setup installs the
 * same four apps and empties Phone.KILLED. waitFor and frames advance the main looper so that
 * background work and animations can finish.
 */
package com.talbebex.ramgamebooster.ram.GameBoooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbebex.ramgamebooster.Phone;
import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.arcprogress.ArcProgress;

import java.time.Duration;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameBoosterTest {

    @Before
    public void phone() {
        // The list shows the app itself as "Game Booster" followed by these three games, while
        // Settings, flagged as system, does not appear.
        Phone.install("com.game.alpha", "Alpha", false, true);
        Phone.install("com.game.beta", "Beta", false, true);
        Phone.install("com.game.gamma", "Gamma", false, true);
        Phone.install("com.android.settings", "Settings", true, true);
        Phone.KILLED.clear();
    }

    /**
     * Polls up to 300 times, 20 ms apart (about 6 s), letting background threads run and then
     * draining the main looper, and fails if the condition still does not hold.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.app_label)).getText().toString();
    }

    static CheckBox box(ListView rows, int i) {
        return rows.getChildAt(i).findViewById(R.id.app_check);
    }

    /**
     * Checks that the intent targets ListApplication, starts it, and waits until all four rows are
     * laid out so that rows can be read by index.
     */
    static ListApplication openList(Intent intent) throws InterruptedException {
        assertEquals(ListApplication.class.getName(), intent.getComponent().getClassName());
        ListApplication list = Robolectric.buildActivity(ListApplication.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        waitFor(() -> rows.getChildCount() == 4);
        return list;
    }

    static void assertOpensGames(Activity from) {
        // Each call consumes one started intent, so two checks in a row need two started
        // activities.
        assertEquals(GameActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingGamesSavesTheirIndicesAndOpensTheBooster() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(0, ((GridView) game.findViewById(R.id.gridview)).getCount());
        game.findViewById(R.id.floatingActionButton3).performClick();

        ListApplication list = openList(shadowOf(game).getNextStartedActivity());
        assertEquals("Choose the games to boost", ((TextView) list.findViewById(R.id.textView2)).getText().toString());
        ListView rows = list.findViewById(R.id.listview);
        String[] labels = {"Game Booster", "Alpha", "Beta", "Gamma"};
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], label(rows.getChildAt(i)));
            assertFalse(box(rows, i).isChecked());
        }
        // Checking rows 1 and 3 (Alpha and Gamma) and pressing re_add saves their indices joined
        // by "_", giving "1_3".
        box(rows, 1).performClick();
        box(rows, 3).performClick();
        list.findViewById(R.id.re_add).performClick();
        assertEquals("1_3", list.getSharedPreferences("Mycache", 0).getString("ListAdd", null));
        assertOpensGames(list);

        // Reopening with a plain intent shows the saved choice restored: rows 1 and 3 are checked,
        // rows 0 and 2 are not.
        list = openList(new Intent(list, ListApplication.class));
        rows = list.findViewById(R.id.listview);
        for (int i = 0; i < 4; i++) assertEquals(i % 2 == 1, box(rows, i).isChecked());
        // Both imageView3 and back lead to GameActivity.
        list.findViewById(R.id.imageView3).performClick();
        assertOpensGames(list);
        list.onBackPressed();
        assertOpensGames(list);
    }

    static void frames(int n) {
        // Each step moves the clock 100 ms, which is one frame at the delay set before the click,
        // so frames(15) covers 1.5 s.
        for (int i = 0; i < n; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static GameActivity gamesSaved(String list) {
        Phone.context().getSharedPreferences("Mycache", 0).edit().putString("ListAdd", list).commit();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void tappingAGameKillsBackgroundAppsThenLaunchesIt() throws Exception {
        // The grid follows the saved order, so "1_3" shows Alpha and then Gamma.
        GameActivity game = gamesSaved("1_3");
        GridView grid = game.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());
        assertEquals("Alpha", label(grid.getChildAt(0)));
        assertEquals("Gamma", label(grid.getChildAt(1)));
        ImageView icon = grid.getChildAt(1).findViewById(R.id.app_icon);
        assertNotNull(icon.getDrawable());

        // One animation frame of 100 ms per 100 ms the clock moves.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        // Clicking position 1 picks Gamma, and the dialog shows its label with a trailing space.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Gamma ", ((TextView) dialog.findViewById(R.id.textView52)).getText().toString());
        ArcProgress arc = dialog.findViewById(R.id.arc_progress1);
        assertEquals(0, arc.getProgress());
        frames(15);
        // After 1.5 s the arc is partway, and after 3.5 s in all it reads 100, so the fill ends
        // between those two times.
        assertTrue(arc.getProgress() > 0 && arc.getProgress() < 100);
        frames(20);
        assertEquals(100, arc.getProgress());

        waitFor(() -> !dialog.isShowing());
        // Kills are compared as sets because their order is not checked; all three games are
        // killed, Gamma included, but not the system Settings app.
        assertEquals(new TreeSet<>(List.of("com.game.alpha", "com.game.beta", "com.game.gamma")), new TreeSet<>(Phone.KILLED));
        Intent launched = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals("com.game.gamma.Main", launched.getComponent().getClassName());
    }

    @Test
    public void savedEntriesThatAreNoIndexAreSkipped() {
        // "x" is no number, and 9 and -1 name none of the four rows, so only 2 (Beta) and 3
        // (Gamma) stay.
        GridView grid = gamesSaved("x_2_9_-1_3").findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());
        assertEquals("Beta", label(grid.getChildAt(0)));
        assertEquals("Gamma", label(grid.getChildAt(1)));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        GameActivity game = gamesSaved("");
        game.onBackPressed();
        // The first back shows the toast; 2 s later a second back does not finish, but a third
        // back 1.9 s after that does, so the window is measured from the latest press and ends
        // somewhere above 1.9 s and at most 2 s.
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        game.onBackPressed();
        assertFalse(game.isFinishing());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
