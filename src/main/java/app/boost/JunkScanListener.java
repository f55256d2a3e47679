package app.boost;

import android.os.Message;

import com.talbebex.ramgamebooster.ram.ui.JunkCleanActivity;

import java.util.ArrayList;
import java.util.Iterator;

import task.TaskCallback;
import model.ChildItem;
import model.CleanCategory;

public class JunkScanListener implements TaskCallback {
	public final JunkCleanActivity activity;

	public JunkScanListener(JunkCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.handler.obtainMessage(4113).sendToTarget();
	}

	@Override
	public void onProgress(ChildItem item) {
		// Each scanned item reaches the handler as the message object.
		Message msg = activity.handler.obtainMessage(4114);
		msg.obj = item;
		msg.sendToTarget();
	}

	@Override
	public void onFinish(ArrayList<ChildItem> items) {
		CleanCategory group = activity.junkGroups.get(0);
		group.children.addAll(items);
		Iterator<ChildItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			ChildItem item = iterator.next();
			group.totalSize += item.size;
		}
		activity.handler.obtainMessage(4115).sendToTarget();
	}
}
