/*
 * Shows the user's chosen apps in a grid and runs a boost before launching one. onCreate reads the
 * saved selection, an underscore-separated list of indices, lists every non-system installed app
 * in package manager order, and keeps only the entries at those indices. The floating button opens
 * ListApplication to change the selection. KillAppsTask reads selectedIndex, which must point into
 * apps before it runs; it shows an animated progress dialog, asks the system to kill background
 * processes of other non-system apps, waits, then launches the chosen app. Back must be pressed
 * twice within two seconds to exit.
 */
package com.talbebex.ramgamebooster.ram.GameBoooster;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import common.BaseActivity;

import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.arcprogress.ArcProgress;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import applist.AppClickListener;
import applist.AppEntry;
import applist.AppGridAdapter;
import config.JsonConfigLoader;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity {

    public GridView gridView;
    public ArrayList<AppEntry> apps;
    /**
     * Null when nothing is saved; the values are positions in the non-system app list built below,
     * not package names.
     */
    public String[] addedIds = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        new JsonConfigLoader(this).load();
        FloatingActionButton floatingActionButton = findViewById(R.id.floatingActionButton3);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ListApplication.class));
            }
        });

        // Saved selection: underscore-separated indices into the list of non-system apps
        SharedPreferences MyPref = getSharedPreferences("Mycache", Context.MODE_PRIVATE);
        // An empty string means nothing is saved, and addedIds then stays null.
        String list = MyPref.getString("ListAdd", "");
        if (list.length() > 0)
            addedIds = list.split("_");


        gridView = (GridView) findViewById(R.id.gridview);
        apps = new ArrayList<>();
        ArrayList<AppEntry> all_apps = new ArrayList<>();
        PackageManager pm = getPackageManager();
        // The saved indices match only while this loop sees the same apps in the same order as
        // ListApplication did when saving; an install or removal in between shifts the positions.
        for (ApplicationInfo applicationInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                continue;
            Drawable iconDrawable = null;
            // A failed icon load leaves the icon null instead of dropping the app, so positions
            // stay aligned with the saved indices.
            try {
                iconDrawable = applicationInfo.loadIcon(pm);
            } catch (Exception e) {
            }
            all_apps.add(new AppEntry(iconDrawable, applicationInfo.loadLabel(pm).toString(), applicationInfo.packageName));
        }
        // If addedIds is null, the length check throws and the outer catch leaves apps empty; a
        // non-numeric or out-of-range index is skipped by the inner catch. Example: saved "0_3_9"
        // with five apps adds entries 0 and 3.
        try {
            if (addedIds.length > 0) {
                for (int i = 0; i < addedIds.length; i++) {
                    try {
                        apps.add(all_apps.get(Integer.parseInt(addedIds[i])));
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {

        }
        // The plain adapter gives the grid an adapter even when apps is empty; the custom adapter
        // and click handling replace it only when there is something to show.
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.activity_list_item, apps));
        if (apps.size() > 0) {
            gridView.setAdapter(new AppGridAdapter(this, apps));
            gridView.setOnItemClickListener(new AppClickListener(this));
        }
    }

    /**
     * Position in apps of the app the boost launches; read in both onPreExecute and onPostExecute.
     */
    public int selectedIndex;

    /**
     * True during the two seconds after a first back press; a second press in that window exits.
     */
    public boolean exitPending = false;

    @Override
    public void onBackPressed() {
        if (this.exitPending) {
            // On the second press, backNavigator runs first, then this activity and those below it
            // in the task are finished.
            backNavigator.navigateBack();
            finishAffinity();
            return;
        }
        this.exitPending = true;
        Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();
        // The reset runs on the main thread after 2000 ms, closing the window for a second press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GameActivity.this.exitPending = false;
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen starts the double-press count over.
        this.exitPending = false;
    }

    /**
     * Progress dialog on the UI thread, process kills and a wait in the background, then the app
     * launch back on the UI thread.
     */
    public class KillAppsTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog dialog = null;

        @Override
        public void onPreExecute() {

            String title = apps.get(selectedIndex).label + " ";
            ProgressDialog pd = new ProgressDialog(GameActivity.this);
            // The dialog is shown first so the custom layout set afterwards replaces its default
            // content.
            pd.show();
            if (pd.getWindow() != null) {
                pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            pd.setContentView(R.layout.dialog_progress);
            pd.setIndeterminate(true);
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);
            TextView textView52 = pd.findViewById(R.id.textView52);
            textView52.setText(title);
            ArcProgress arcProgress1 = pd.findViewById(R.id.arc_progress1);

            // The arc runs from 0 to 100 over 3000 ms, shorter than the 3500 ms background wait,
            // so it reaches full before the dialog closes.
            final ProgressAnimation progressAnimation = new ProgressAnimation(arcProgress1, 0, 100);
            progressAnimation.setDuration(3000);
            arcProgress1.startAnimation(progressAnimation);
            dialog = pd;
            pd.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... unused) {
            final Context context = getApplicationContext();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            final PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM is bit value 1, so this test skips system apps just like the != 0
                // test in onCreate.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                }
                // The booster's own package is skipped so its process is not targeted.
                if (packageInfo.packageName.equals(context.getPackageName())) {
                    continue;
                }

                // Each kill is tried on its own so one failure does not stop the rest.
                try {
                    mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                } catch (Exception e) {

                }
            }
            try {
                // A fixed 3500 ms pause keeps the dialog up while the arc animation finishes.
                Thread.sleep(3500);
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            final Context context = getApplicationContext();
            String packageName = apps.get(selectedIndex).packageName;
            try {
                // getLaunchIntentForPackage returns null for an app with no launcher activity; the
                // resulting exception is caught, so nothing launches but the dialog still closes.
                Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(LaunchIntent);
            } catch (Exception e) {

            }
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Drives an ArcProgress from one value to another as the animation time goes from 0 to 1.
     */
    public static class ProgressAnimation extends Animation {

        public ArcProgress progressBar;
        public float from;
        public float to;

        public ProgressAnimation(ArcProgress progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation truncated to int: from 0 to 100 at interpolatedTime 0.25 gives
            // progress 25.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }
}
