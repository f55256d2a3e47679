package applist;

import android.view.View;
import android.widget.AdapterView;

import com.talbebex.ramgamebooster.ram.GameBoooster.GameActivity;

/**
 * Tapping a game boosts it: background apps are killed, then the game starts.
 */
public class AppClickListener implements AdapterView.OnItemClickListener {
    public final GameActivity activity;

    public AppClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.new KillAppsTask().execute();
    }
}
