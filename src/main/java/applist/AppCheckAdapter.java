/*
 * Shows installed apps as rows of icon, label and check box, and writes each box's state back into
 * that row's CheckableApp. The objects in the list, not the views, hold the user's choices. The
 * list recycles rows, so getView rebinds every view of a row each time it is shown.
 */
package applist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbebex.ramgamebooster.R;

import java.util.ArrayList;

/**
 * The game list: each row's check box marks its app as a game.
 */
public class AppCheckAdapter extends ArrayAdapter<CheckableApp> {

    /**
     * The layout id given here is the same one getView inflates, and getView replaces the
     * adapter's default row building.
     */
    public AppCheckAdapter(Context context, ArrayList<CheckableApp> apps) {
        super(context, R.layout.item_app_check, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new row is inflated.
        // Otherwise an old row still showing another app's values is reused and overwritten below.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_app_check, null);
        }
        final CheckableApp app = getItem(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.icon);
        ((TextView) convertView.findViewById(R.id.app_label)).setText(app.label);
        CheckBox checkBox = convertView.findViewById(R.id.app_check);
        // Detached first, so showing a recycled row does not change another app.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(app.checked);
        // The new listener captures this position's app, and it is replaced on every bind. Later
        // taps therefore update the right object even after the row has been recycled.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                app.checked = isChecked;
            }
        });
        return convertView;
    }
}
