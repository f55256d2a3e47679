/*
 * Timer task that does no work on the Timer thread: on each tick it hands an UpdateRunnable to the
 * activity's UI thread, passing itself so the runnable can reach the activity and the Timer.
 */
package com.talbebex.ramgamebooster.ram.ui;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateTask extends TimerTask {
    public final MainActivity activity;
    public final Timer timer;

    public UpdateTask(MainActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;

    }

    @Override
    public void run() {
        activity.runOnUiThread(new UpdateRunnable(this));
    }
}
