package task;

import java.util.ArrayList;

import model.ChildItem;

/**
 * What a scan task reports: its start, each item found, then the whole result.
 */
public interface TaskCallback {
    void onStart();

    void onProgress(ChildItem item);

    void onFinish(ArrayList<ChildItem> items);
}
