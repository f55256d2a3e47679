/*
 * Runs only when the activity has everything selected. It then passes the package name and pid of
 * each entry in the first group to Engine.Core.killProcess. After that it posts one fixed message
 * code to the activity's handler.
 */
package app.boost;

import common.Engine;

import com.talbebex.ramgamebooster.ram.ui.CoolerActivity;

import java.util.Iterator;

import model.ChildItem;

public class CoolerRunnable implements Runnable {
	public final CoolerActivity activity;

	public CoolerRunnable(CoolerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.allSelected) {
			Iterator<ChildItem> iterator = activity.groups.get(0).children.iterator();
			while (iterator.hasNext()) {
				ChildItem item = iterator.next();
				Engine.Core.killProcess(item.packageName, item.pid);
			}
			// Posted after the loop ends, so the handler hears of it only once every entry has
			// been passed on.
			activity.handler.obtainMessage(4352).sendToTarget();
		}
	}
}
