/*
 * Turns a task's callbacks into messages for the cooler screen's handler, and progress messages
 * carry the item as obj. onFinish appends the results to the first group and adds their sizes to
 * its total before the finish message is sent.
 */
package app.boost;

import android.os.Message;

import com.talbebex.ramgamebooster.ram.ui.CoolerActivity;

import java.util.ArrayList;
import java.util.Iterator;

import task.TaskCallback;
import model.ChildItem;
import model.CleanCategory;

public class CoolerTaskListener implements TaskCallback {
	public final CoolerActivity activity;

	public CoolerTaskListener(CoolerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.handler.obtainMessage(4113).sendToTarget();
	}

	@Override
	public void onProgress(ChildItem item) {
		Message msg = activity.handler.obtainMessage(4114);
		msg.obj = item;
		msg.sendToTarget();
	}

	@Override
	public void onFinish(ArrayList<ChildItem> items) {
		CleanCategory groupItem = activity.groups.get(0);
		groupItem.children.addAll(items);
		Iterator<ChildItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			ChildItem item = iterator.next();
			// Nothing resets the total here, so a second onFinish appends the items again and adds
			// their sizes on top.
			groupItem.size += item.size;
		}
		activity.handler.obtainMessage(4115).sendToTarget();
	}
}
