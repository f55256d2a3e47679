/*
 * Carries out the cleaning steps whose flags are set on the junk screen, in a fixed order. First
 * it kills the processes listed in group 0. Next it clears other apps' external cache dirs and
 * asks the package manager to free storage. Last it deletes the entries of the apk, log and tmp
 * groups, at indexes 2, 4 and 3. Each step that runs sends its own message code to the activity's
 * handler when it ends. Steps whose flag is off send nothing.
 */
package app.boost;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import common.Engine;

import com.talbebex.ramgamebooster.ram.ui.JunkCleanActivity;

import app.handler.HandlerCallback;
import model.ChildItem;
import model.CleanCategory;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JunkCleanRunnable implements Runnable {
	public final JunkCleanActivity activity;

	public JunkCleanRunnable(JunkCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<ChildItem> items;
		if (activity.processChecked) {
			items = activity.junkGroups.get(0).children;
			Iterator<ChildItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				ChildItem item = iterator.next();
				Engine.Core.killProcess(item.packageName, item.pid);
			}
			activity.handler.obtainMessage(4352).sendToTarget();
		}

		if (activity.sysCacheChecked) {
			Handler handler = activity.handler;
			Context context = Engine.Core.appContext;
			File externalCacheDir = context.getExternalCacheDir();
			// Without an external cache dir the whole cache step is skipped, including the storage
			// request.
			if (externalCacheDir != null) {
				PackageManager packageManager = context.getPackageManager();
				for (ApplicationInfo info : packageManager.getInstalledApplications(PackageManager.GET_GIDS)) {
					// each app's external cache dir is derived from this app's own path
					File file = new File(externalCacheDir.getAbsolutePath()
							.replace(context.getPackageName(), info.packageName));
					// The replace swaps every occurrence of this app's package name. For example,
					// a path ending in data/<own>/cache becomes data/<other>/cache. Derived paths
					// that do not exist or are not directories are left alone.
					if (file.exists() && file.isDirectory()) {
						Engine.Core.deleteDirectory(file);
					}
				}
				// Long.MAX_VALUE asks for as much space as possible, and the observer wraps the
				// activity's handler. Any reflection failure is only printed, and the run goes on.
				try {
					// hidden PackageManager API, reached through reflection
					packageManager.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class)
							.invoke(packageManager, Long.MAX_VALUE, new HandlerCallback(handler));
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			// Sent whenever the flag is set, even if the cache dir was null or the reflective call
			// failed.
			activity.handler.obtainMessage(4353).sendToTarget();
		}

		// Reset so that items no longer points at the process list; the group lookups below run
		// whatever the flags are.
		items = new ArrayList<>();
		CleanCategory apkGroup = activity.junkGroups.get(2);
		if (activity.apkChecked) {
			items = apkGroup.children;
			Iterator<ChildItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				Engine.Core.deleteItem(iterator.next());
			}
			activity.handler.obtainMessage(4354).sendToTarget();
		}

		CleanCategory logGroup = activity.junkGroups.get(4);
		if (activity.logChecked) {
			items = logGroup.children;
			Iterator<ChildItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				Engine.Core.deleteItem(iterator.next());
			}
			activity.handler.obtainMessage(4356).sendToTarget();
		}

		CleanCategory tmpGroup = activity.junkGroups.get(3);
		if (activity.tmpChecked) {
			items = tmpGroup.children;
			Iterator<ChildItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				Engine.Core.deleteItem(iterator.next());
			}
			activity.handler.obtainMessage(4355).sendToTarget();
		}
	}
}
