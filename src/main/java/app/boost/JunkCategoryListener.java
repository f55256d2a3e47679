/*
 * Turns a task's callbacks into handler messages for the junk screen. When the task finishes, each
 * returned parent is filed under one junk group. Its children are appended to that group and its
 * size is added to the group's total. The finish message is sent only after every parent has been
 * filed.
 */
package app.boost;

import android.os.Message;

import com.talbebex.ramgamebooster.ram.ui.JunkCleanActivity;

import java.util.ArrayList;
import java.util.Iterator;

import task.TaskCallback;
import model.ChildItem;
import model.CleanCategory;

public class JunkCategoryListener implements TaskCallback {
	public final JunkCleanActivity activity;

	public JunkCategoryListener(JunkCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.handler.obtainMessage(4129).sendToTarget();
	}

	@Override
	public void onProgress(ChildItem item) {
		Message msg = activity.handler.obtainMessage(4130);
		msg.obj = item;
		msg.sendToTarget();
	}

	@Override
	public void onFinish(ArrayList<ChildItem> items) {
		Iterator<ChildItem> iterator = items.iterator();
		while (iterator.hasNext()) {
			ChildItem item = iterator.next();
			// Each parent needs at least one child, because an empty children list makes get(0)
			// throw and stops the loop.
			ChildItem childItem = item.children.get(0);
			String name = childItem.path;
			// the first child's extension decides the category
			int index;
			// Matching is case-sensitive, so a.temp goes to group 3, while B.APK or x.txt fall
			// through to group 0.
			if (name.endsWith(".apk")) {
				index = 2;
			} else if (name.endsWith(".log")) {
				index = 4;
			} else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
				index = 3;
			} else {
				index = 0;
			}

			// junkGroups must hold at least five groups, since indexes up to 4 can be chosen.
			CleanCategory junkGroup = activity.junkGroups.get(index);
			junkGroup.children.addAll(item.children);
			// Several parents may map to one category, so each adds its size to the total.
			junkGroup.totalSize += item.size;
		}
		activity.handler.obtainMessage(4131).sendToTarget();
	}
}
