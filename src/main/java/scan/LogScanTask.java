/*
 * AsyncTask that forwards its lifecycle to a TaskCallback on the main thread: onStart before the
 * work, onProgress for each published item, and onFinish with the result. Its own background work
 * lists other apps' running processes through Engine.Core and publishes each one. Subclasses here
 * override only doInBackground and keep this wiring.
 */
package scan;

import android.os.AsyncTask;

import java.util.ArrayList;

import common.Engine;
import task.TaskCallback;
import model.ChildItem;

/**
 * Scans the running processes of other apps, reporting each one as it is found.
 */
public class LogScanTask extends AsyncTask<Void, ChildItem, ArrayList<ChildItem>> {
    public final TaskCallback callback;

    public LogScanTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected ArrayList<ChildItem> doInBackground(Void... voids) {
        // Engine.Core.appContext must be set before execute, because getRunningProcesses reads it
        // on the background thread. Progress starts only after the whole list has been built.
        ArrayList<ChildItem> processes = Engine.Core.getRunningProcesses();
        for (ChildItem process : processes) {
            publishProgress(process);
        }
        return processes;
    }

    @Override
    protected void onProgressUpdate(ChildItem... values) {
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<ChildItem> processes) {
        callback.onFinish(processes);
    }
}
