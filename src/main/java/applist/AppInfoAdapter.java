/*
 * Shows ApplicationInfo records in grid cells. Each app's icon and label are loaded from the
 * PackageManager when its cell is bound, rather than being stored up front.
 */
package applist;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbebex.ramgamebooster.R;

import java.util.ArrayList;

/**
 * The optimize screen's grid: one cell per app with its icon and label.
 */
public class AppInfoAdapter extends ArrayAdapter<ApplicationInfo> {

    public AppInfoAdapter(Activity activity, ArrayList<ApplicationInfo> apps) {
        super(activity, R.layout.item_app_grid, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_app_grid, null);
        }
        // Icon and label are read from the PackageManager on every bind, on the thread calling
        // getView. This includes cells that scroll back into view.
        PackageManager packageManager = getContext().getPackageManager();
        ApplicationInfo app = getItem(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(packageManager.getApplicationIcon(app));
        ((TextView) convertView.findViewById(R.id.app_label)).setText(app.loadLabel(packageManager));
        return convertView;
    }
}
