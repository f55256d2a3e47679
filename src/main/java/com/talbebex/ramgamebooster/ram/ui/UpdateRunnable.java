/*
 * One animation step for MainActivity's arc gauges, run on the UI thread. The first tick resets
 * both arcs to 0. Each tick then adds one point to an arc while the tick number is within that
 * arc's percentage. At tick 100 it marks the animation done and cancels the Timer.
 */
package com.talbebex.ramgamebooster.ram.ui;

public class UpdateRunnable implements Runnable {

    public final UpdateTask task;

    public UpdateRunnable(UpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(!task.activity.animationDone) {
            task.activity.progressTick++;


            if (task.activity.progressTick <= 1) {

                task.activity.arc_progress1.setProgress( 0 );
                task.activity.arc_progress2.setProgress(0);
            }
            // For example, with storage at 60%, arc 1 stops growing after tick 60. Ticks continue
            // to 100 so the RAM arc can finish.
            if (task.activity.progressTick <= task.activity.memoryUsedPercent) {
                task.activity.arc_progress1.setProgress( task.activity.arc_progress1.getProgress() + 1 );
            }

            if (task.activity.progressTick <= task.activity.ramUsedPercent) {
                task.activity.arc_progress2.setProgress(task.activity.arc_progress2.getProgress() + 1);
            }
        }
        // Tick 100 ends the animation whatever the two percentages are.
        if (task.activity.progressTick == 100 ) {
            task.activity.animationDone=true;

            task.activity.progressTick = 0;
            task.timer.cancel();
        }
    }
}
