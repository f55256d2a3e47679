/*
 * Background-app optimizer screen. It lists launchable apps that have running processes, then
 * kills their background processes on request. onCreate reads the "lastOptimize" time from
 * "CoolerPrefs". If more than three minutes have passed, it starts a ScanTask. Otherwise it goes
 * straight to the finished state. ScanTask walks the running processes in the background and
 * publishes them one by one. On the UI thread it adds each qualifying app to appsToKill, the list
 * the grid adapter shows. The optimize button and the boost image kill every package in that list,
 * animate the grid rows away, and after 1000 ms switch to the finished view. Both then store the
 * current time so the next visit within three minutes skips the scan.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import applist.AppInfoAdapter;

import common.BaseActivity;
import common.Engine;

import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.widgets.AnimCheckBox;
import com.talbebex.ramgamebooster.ram.widgets.RadarScanView;

import java.util.ArrayList;
import java.util.List;

import model.ChildItem;

public class OptimizeActivity extends BaseActivity {
    public Animation slideUpAnimation;
    public Animation fadeInAnimation;
    public RelativeLayout timeAddLayout;
    public TextView addTimeText;
    public ImageView boostImage;
    public TextView scanningText;
    public LinearLayout processLayout;
    public GridView processList;
    public ActivityManager activityManager;
    public RadarScanView radarView;
    public LinearLayout optimizeLayout;
    public Button optimizeButton;
    public TextView finishText;
    public AnimCheckBox checkBox;
    public long time;
    public SharedPreferences prefs;
    /**
     * ScanTask's launchableApps points to this same list object, and the grid adapter is built
     * over it. Apps added during the scan are therefore the ones the kill loops use.
     */
    public ArrayList<ApplicationInfo> appsToKill = new ArrayList<ApplicationInfo>();
    public LinearLayout finishLayout;

    /**
     * The back key, the up button and the finish checkbox all leave through backNavigator from
     * BaseActivity.
     */
    @Override
    public void onBackPressed() {
        backNavigator.navigateBack();
    }

    /**
     * Scan task: no input, one ChildItem per progress step, and the adapter's item count as the
     * result.
     */
    public class ScanTask extends AsyncTask<Void, ChildItem, Integer> {
        public ArrayList<ApplicationInfo> launchableApps = appsToKill;
        public Activity mActivity;
        public AppInfoAdapter processAdapter;

        /**
         * Runs on the creating thread before execute. It shows the radar, hides the optimize
         * panel, and binds the grid to the still empty app list.
         */
        public ScanTask(Activity activity) {
            this.mActivity = activity;
            radarView.setVisibility( View.VISIBLE );
            optimizeLayout.setVisibility( View.GONE );
            processAdapter = new AppInfoAdapter( mActivity, launchableApps );
            processList.setAdapter( processAdapter );
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(Void... voids) {
            // onCreate sets Engine.Core.appContext just before starting this task.
            List<ChildItem> processes = Engine.Core.getRunningProcesses();
            for (int i = 0; i < processes.size(); i++) {
                // A 150 ms pause per process spaces out the updates so each app name is visible in
                // scanningText. For example, 20 processes take about 3 seconds.
                SystemClock.sleep( 150 );
                publishProgress( processes.get( i ) );

            }
            // onPostExecute receives this count but does not read it.
            return processAdapter.getCount();

        }

        @Override
        public void onProgressUpdate(ChildItem... values) {
            super.onProgressUpdate( values );
            // Each publishProgress call in doInBackground passes exactly one process, so only the
            // first value is read.
            ChildItem process = values[0];
            try {
                scanningText.setText( mActivity.getPackageManager().getPackageInfo( process.packageName, 0 ).applicationInfo
                        .loadLabel( mActivity.getPackageManager() ).toString() );
                ApplicationInfo applicationInfo = mActivity.getPackageManager().getApplicationInfo( process.packageName, 0 );

                // This app's own package is left out, and so are packages with no launch intent. A
                // package with several running processes is added once for each process.
                if (!applicationInfo.packageName.equals( mActivity.getPackageName() )) {
                    if (mActivity.getPackageManager()
                            .getLaunchIntentForPackage( applicationInfo.packageName ) != null) launchableApps.add( applicationInfo );

                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs on the UI thread after all progress updates. It hides the radar and slides in the
         * optimize panel.
         */
        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute( integer );

            timeAddLayout.startAnimation( fadeInAnimation );
            radarView.setVisibility( View.GONE );
            optimizeLayout.startAnimation( slideUpAnimation );
            optimizeLayout.setVisibility( View.VISIBLE );

            // The list grew during onProgressUpdate, so the grid must be told to redraw.
            processAdapter.notifyDataSetChanged();
            addTimeText.startAnimation( fadeInAnimation );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_optimize );

        LinearLayout mAdContainer = (LinearLayout) findViewById( R.id.adlayout );

        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );

        // The up button is set only when there is an action bar.
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        }

        slideUpAnimation = AnimationUtils.loadAnimation( this, R.anim.slide_up );
        fadeInAnimation = AnimationUtils.loadAnimation( this, R.anim.fade_in );
        timeAddLayout = (RelativeLayout) findViewById( R.id.time_add_layout );
        addTimeText = (TextView) findViewById( R.id.text_add_time );
        boostImage = (ImageView) findViewById( R.id.img_boost );
        scanningText = (TextView) findViewById( R.id.scanning_process );
        processLayout = (LinearLayout) findViewById( R.id.process_layout );
        processList = (GridView) findViewById( R.id.list_process );
        activityManager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
        radarView = (RadarScanView) findViewById( R.id.radar_view );
        optimizeLayout = (LinearLayout) findViewById( R.id.optimize_layout );
        optimizeButton = (Button) findViewById( R.id.optimize_button );
        finishLayout = (LinearLayout) findViewById( R.id.finish_layout );
        finishText = (TextView) findViewById( R.id.text_finish );
        checkBox = (AnimCheckBox) findViewById( R.id.checkbox_1 );

        checkBox.setChecked( false );

        checkBox.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        } );
        // Holds the time of the last optimization in epoch milliseconds. The default is 0, so the
        // first visit always scans.
        prefs = getSharedPreferences( "CoolerPrefs", MODE_PRIVATE );
        time = prefs.getLong( "lastOptimize", 0 );

        // rescan only when the last optimization is older than 3 minutes
        if (System.currentTimeMillis() - time > 3 * 60 * 1000) {
            Engine.Core.appContext = getApplicationContext();
            new ScanTask( OptimizeActivity.this ).execute();
        } else {

            for (int i = 0; i < appsToKill.size(); i++) {
                activityManager.killBackgroundProcesses( appsToKill.get( i ).packageName );
                processList.getChildAt( i ).startAnimation( AnimationUtils.loadAnimation( OptimizeActivity.this, R.anim.anim_kill ) );
                processList.getChildAt( i ).setVisibility( View.GONE );

            }

            // Both runnables are posted with the same 1000 ms delay, so they run in posting order.
            // The layouts are swapped first, then the finish text and checked box appear.
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                    // Do something after 1s = 1000ms

                    timeAddLayout.setVisibility( View.VISIBLE );
                    processLayout.setVisibility( View.GONE );
                    radarView.setVisibility( View.GONE );
                    optimizeLayout.setVisibility( View.GONE );

                }
            }, 1000 );

            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                    // Do something after 1s = 1000ms

                    finishText.setVisibility( View.VISIBLE );
                    checkBox.setChecked( true );
                }
            }, 1000 );
        }

        // Kills each collected package, then plays the kill animation on the grid child at the
        // same index and hides it. The child at index i is taken to be the row for appsToKill
        // entry i.
        optimizeButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for (int i = 0; i < appsToKill.size(); i++) {
                    activityManager.killBackgroundProcesses( appsToKill.get( i ).packageName );
                    processList.getChildAt( i ).startAnimation( AnimationUtils.loadAnimation( OptimizeActivity.this, R.anim.anim_kill ) );
                    processList.getChildAt( i ).setVisibility( View.GONE );

                }

                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // Do something after 1s = 1000ms

                        timeAddLayout.setVisibility( View.VISIBLE );
                        processLayout.setVisibility( View.GONE );
                        radarView.setVisibility( View.GONE );
                        optimizeLayout.setVisibility( View.GONE );

                    }
                }, 1000 );

                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // Do something after 1s = 1000ms

                        finishText.setVisibility( View.VISIBLE );
                        checkBox.setChecked( true );
                    }
                }, 1000 );

                // commit writes the time synchronously, so a later onCreate within three minutes
                // sees it and skips the scan.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong( "lastOptimize", System.currentTimeMillis() );
                editor.commit();

            }
        } );

        // Does the same work as the optimize button. It also hides finishLayout when it switches
        // to the result view.
        boostImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < appsToKill.size(); i++) {
                    activityManager.killBackgroundProcesses( appsToKill.get( i ).packageName );
                    processList.getChildAt( i ).startAnimation( AnimationUtils.loadAnimation( OptimizeActivity.this, R.anim.anim_kill ) );
                    processList.getChildAt( i ).setVisibility( View.GONE );

                }
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // Do something after 1s = 1000ms

                        timeAddLayout.setVisibility( View.VISIBLE );
                        finishLayout.setVisibility( View.GONE );
                        processLayout.setVisibility( View.GONE );
                        radarView.setVisibility( View.GONE );
                        optimizeLayout.setVisibility( View.GONE );

                    }
                }, 1000 );

                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // Do something after 1s = 1000ms

                        finishText.setVisibility( View.VISIBLE );
                        checkBox.setChecked( true );
                    }
                }, 1000 );

                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong( "lastOptimize", System.currentTimeMillis() );
                editor.commit();
            }
        } );
    }

    /**
     * The home (up) button goes back. The item is still passed to the superclass, and its return
     * value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected( item );
    }
}
