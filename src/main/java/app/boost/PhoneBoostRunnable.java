package app.boost;

import common.Engine;

import com.talbebex.ramgamebooster.ram.ui.PhoneBoostActivity;

import java.util.Iterator;
import java.util.List;

import model.ChildItem;

public class PhoneBoostRunnable implements Runnable {
	public final PhoneBoostActivity activity;

	public PhoneBoostRunnable(PhoneBoostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Nothing is killed unless allSelected is set. Then every process in group 0 is killed,
		// and only afterwards does the handler get 4352.
		if (activity.allSelected) {
			List<ChildItem> items = activity.groups.get(0).children;
			Iterator<ChildItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				ChildItem item = iterator.next();
				Engine.Core.killProcess(item.packageName, item.pid);
			}
			activity.handler.obtainMessage(4352).sendToTarget();
		}
	}
}
