/*
 * Binds a list of AppEntry objects to grid cells, setting each cell's icon and label from the
 * entry at its position and reusing recycled cells when the grid offers them.
 */
package applist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbebex.ramgamebooster.R;

import java.util.ArrayList;

/**
 * The chosen games, one cell each with icon and label.
 */
public class AppGridAdapter extends ArrayAdapter<AppEntry> {

    public AppGridAdapter(Context context, ArrayList<AppEntry> apps) {
        super(context, R.layout.item_app_grid, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated. A recycled cell keeps its views and gets both
        // fields overwritten below, so no old value survives.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_app_grid, null);
        }
        AppEntry app = getItem(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.icon);
        ((TextView) convertView.findViewById(R.id.app_label)).setText(app.label);
        return convertView;
    }
}
