/*
 * Tests the CPU cooler flow. CoolerActivity reads a thermal file, shows a temperature and a status
 * colored by band, and lists running processes; its clean button kills them and opens
 * CoolActivity, which plays a fan sound, records "CoolTime" and then opens CooledActivity. The
 * tests steer it through the "CoolerPrefs" keys "Unit", "Time", "sound" and "CoolTime", plus a
 * thermal file under the working directory that tearDown removes. setUp registers both raw sounds
 * with ShadowMediaPlayer so that players built from them can be created and played.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talbebex.ramgamebooster.Phone;
import com.talbebex.ramgamebooster.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CoolerTest {
    // The path the code reads, relative to the working directory (a phone process runs in /).
    private static final File TEMP = new File("sys/devices/virtual/thermal/thermal_zone0/temp");

    @Before
    public void setUp() {
        // the data source that MediaPlayer.create(context, resId) sets under Robolectric
        for (int raw : new int[]{R.raw.scanning_sound, R.raw.fan_sound}) {
            // Each sound gets a duration of 1000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + Phone.context().getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @After
    public void tearDown() {
        // Deletes the file and then each parent in turn; a directory that is not empty stays, and
        // the walk ends after "sys", whose parent is null on this relative path.
        for (File f = TEMP; f != null; f = f.getParentFile()) {
            f.delete();
        }
    }

    private static void thermal(String raw) throws Exception {
        // The directories are made each time because tearDown removes them after every test.
        TEMP.getParentFile().mkdirs();
        Files.writeString(TEMP.toPath(), raw);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), draining the main looper between checks, and
     * fails if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SharedPreferences.Editor prefs() {
        return Phone.context().getSharedPreferences("CoolerPrefs", Context.MODE_PRIVATE).edit();
    }

    private static CoolerActivity cooler() {
        return Robolectric.buildActivity(CoolerActivity.class).setup().get();
    }

    private static Intent next(Activity a, Class<?> type) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Pink marks the heated bands, and white marks the others.
     */
    private static final int PINK = 0xFFEC407A, WHITE = 0xFFFFFFFF;

    @Test
    @Config(qualifiers = "h900dp") // room for every row of the list
    public void coolKillsTheProcessesAndCoolsDown() throws Exception {
        // A raw 45000 reads as 45 °C, and the pattern allows 44.x as well because the code takes
        // off a random amount below 1.
        thermal("45000");
        Phone.install("com.example.chat", "Chat", false, true);
        Phone.install("com.example.maps", "Maps", false, true);
        // Chat uses 2000 kB, the maps background process 3000 kB, and this app's own process 9000
        // kB.
        Phone.run(Phone.process("com.example.chat", 2001, 2000), Phone.process("com.example.maps:bg", 2002, 3000),
                Phone.process(Phone.context().getPackageName(), 2003, 9000));
        CoolerActivity cooler = cooler();
        String t = cooler.tempView.getText().toString();
        assertTrue(t, t.matches("44\\.\\d°C|45\\.0°C"));
        assertEquals("CPU Is Heating!", cooler.tempDescView.getText().toString());
        assertEquals(PINK, cooler.tempView.getCurrentTextColor());

        waitFor(() -> cooler.cleanButton.getVisibility() == View.VISIBLE);
        // 2000 + 3000 = 5000 kB = 5,120,000 bytes, shown as 5.12 MB; the app's own 9000 kB is not
        // counted.
        assertEquals("Selected: 5.12 MB", cooler.progressMsg.getText().toString());
        ExpandableListView list = cooler.findViewById(R.id.junk_list);
        ShadowLooper.idleMainLooper();
        // Child 0 is the group header and children 1 and 2 are the processes, with
        // "com.example.maps:bg" shown under its package's label "Maps".
        assertEquals(3, list.getChildCount());
        for (int row = 1; row < 3; row++) {
            assertEquals(row == 1 ? "Chat" : "Maps", ((TextView) list.getChildAt(row).findViewById(R.id.junk_type)).getText().toString());
        }

        cooler.cleanButton.performClick();
        waitFor(cooler::isFinishing);
        assertTrue(ShadowProcess.wasKilled(2001) && ShadowProcess.wasKilled(2002));
        // The last package passed to killBackgroundProcesses is "com.example.maps", the process
        // name without ":bg".
        assertEquals("com.example.maps", shadowOf((ActivityManager) cooler.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        CoolActivity cool = Robolectric.buildActivity(CoolActivity.class, next(cooler, CoolActivity.class)).setup().get();
        assertTrue(cool.mediaPlayer.isPlaying());
        // the Cool button recorded its time where the cooler reads it: reopened before the fan ends, it skips the scan
        assertEquals("Cooled", next(cooler(), CooledActivity.class).getStringExtra("Done"));
        // After 4 s the fan has ended and CoolActivity has opened CooledActivity with Done set to
        // "Cool".
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(System.currentTimeMillis(), cool.prefs.getLong("CoolTime", 0), 1000);
        Intent next = next(cool, CooledActivity.class);
        assertEquals("Cool", next.getStringExtra("Done"));
        CooledActivity cooled = Robolectric.buildActivity(CooledActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Started with "Cool", CooledActivity ends on "Issue Resolved" after 10 s; with "Cooled"
        // it ends on "No Heat Problem".
        assertEquals("Issue Resolved", cooled.cacheSizeText.getText().toString());
    }

    @Test
    public void withinThreeMinutesOfACoolingItIsCooled() {
        // 179 s ago is inside the three-minute window, so the cooler skips its scan; 181 s ago is
        // outside it, so nothing is started.
        prefs().putLong("CoolTime", System.currentTimeMillis() - 179000).commit();
        Intent next = next(cooler(), CooledActivity.class);
        assertEquals("Cooled", next.getStringExtra("Done"));
        CooledActivity cooled = Robolectric.buildActivity(CooledActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("No Heat Problem", cooled.cacheSizeText.getText().toString());

        prefs().putLong("CoolTime", System.currentTimeMillis() - 181000).commit();
        assertNull(shadowOf(cooler()).getNextStartedActivity());
    }

    @Test
    public void withoutThermalFileOrSoundCoolingStillWorks() throws Exception {
        // With no thermal file and no process set up, the screen shows "--" and selects 0 B, yet
        // cleaning still goes through.
        prefs().putBoolean("sound", false).commit();
        CoolerActivity cooler = cooler();
        waitFor(() -> cooler.cleanButton.getVisibility() == View.VISIBLE);
        assertEquals("--", cooler.tempView.getText().toString());
        assertEquals("Selected: 0 B", cooler.progressMsg.getText().toString());
        cooler.cleanButton.performClick();
        waitFor(cooler::isFinishing);
        CoolActivity cool = Robolectric.buildActivity(CoolActivity.class, next(cooler, CoolActivity.class)).setup().get();
        // With "sound" false, the fan player is created but not started.
        assertFalse(cool.mediaPlayer.isPlaying());
    }

    @Test
    public void temperatureIsScaledConvertedAndBanded() throws Exception {
        // Scan times use the pattern yyyyMMddHHmm; "100" is long past, while "now" counts as a
        // scan in this minute.
        String now = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        // raw reading, unit, last scan time; shown in [low, high], as the code takes off a random amount in [0, 1)
        Object[][] readings = {{"999", "C", "100", 998f, 999f}, {"99999", "C", "100", 99f, 100f},
                {"100000", "C", "100", 3f, 4f}, {"45000", "C", now, 39.5f, 40.5f}, {"45000", "F", "100", 111.2f, 113f}};
        CoolerActivity cooler = null;
        // 999 is shown as is, 99999 as about 100 and 100000 as about 4; a scan this minute shows
        // about 5 less; and in F, 45 °C is 45 × 9/5 + 32 = 113, with the random drop of under 1 °C
        // becoming under 1.8 °F, hence 111.2.
        for (Object[] r : readings) {
            thermal((String) r[0]);
            prefs().putString("Unit", (String) r[1]).putString("Time", (String) r[2]).commit();
            cooler = cooler();
            String t = cooler.tempView.getText().toString();
            assertTrue(t, t.endsWith("°" + r[1]));
            // Drops the two-character suffix "°C" or "°F" before parsing.
            float shown = Float.parseFloat(t.substring(0, t.length() - 2));
            // The 0.05 slack covers rounding to one decimal.
            assertTrue(t, shown >= (float) r[3] - 0.05f && shown <= (float) r[4] + 0.05f);
        }
        // unit, shown value, pink (p) or white (w), status
        String[] bands = {"C 20.9 w Device Running Fine!", "C 21 w No CPU Heat Problem!", "C 24 w Device Running Fine!",
                "C 33 w CPU Is Slightly Heated!", "C 36 w CPU Heat Increasing!", "C 39 w CPU Heat Increasing!",
                "C 39.1 p CPU Heat Increasing!", "C 42 p CPU Is Heating!", "C 45 p CPU Is Heated!", "C 48 p Extreme Heated CPU!",
                "F 69.7 w Device Running Fine!", "F 69.8 w No CPU Heat Problem!", "F 102.2 w CPU Heat Increasing!",
                "F 102.3 p CPU Heat Increasing!", "F 118.3 p CPU Is Heated!", "F 118.4 p Extreme Heated CPU!"};
        for (String b : bands) {
            // A limit of 4 keeps the spaces inside the status text.
            String[] f = b.split(" ", 4);
            // Setting the unit and value directly and calling updateTempStatus tests the banding
            // without any file; the F bounds mirror the C ones, since 21 °C = 69.8 °F, 39 °C =
            // 102.2 °F and 48 °C = 118.4 °F.
            cooler.tempUnit = f[0];
            cooler.displayTemp = Float.parseFloat(f[1]);
            cooler.updateTempStatus();
            assertEquals(b, f[3], cooler.tempDescView.getText().toString());
            assertEquals(b, f[2].equals("p") ? PINK : WHITE, cooler.tempDescView.getCurrentTextColor());
            // The temperature text takes the same color as the status text.
            assertEquals(b, cooler.tempDescView.getCurrentTextColor(), cooler.tempView.getCurrentTextColor());
        }
    }
}
