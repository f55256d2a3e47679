/*
 * Main dashboard screen that shows storage and RAM use as two arc gauges and opens four tool
 * screens. onCreate collects every listed permission not yet granted and asks for them in one
 * request, binds the views, and gives the four menu buttons a click listener and a ripple.
 * onResume reads the lifetime cleaned size from the "CoolerPrefs" preferences, measures storage
 * and RAM in megabytes, turns each into a whole percentage, and starts a Timer. Each Timer tick
 * runs an UpdateTask, which posts an UpdateRunnable to the UI thread. That runnable reads and
 * writes the public fields below to step both arcs toward those percentages. The percentages are
 * set before the Timer starts, so the first tick already sees them.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.BaseActivity;
import common.Engine;

import com.balysv.materialripple.MaterialRippleLayout;

import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.arcprogress.ArcProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Its fields are public because UpdateRunnable, reached through UpdateTask, reads the percentages
 * and views and updates progressTick and animationDone.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public ArcProgress arc_progress1, arc_progress2;
    public TextView textView_storage, textView_Total_Clean;

    public ImageView ram, cache, bettery, cooller;

    /**
     * Storage figures are whole megabytes: onResume divides byte counts by 1024 * 1024 and
     * truncates.
     */
    public long totalInternalMemory, totalExternalMemory;
    public long freeInternalMemory, freeExternalMemory;
    public long totalMemory;
    public long memoryAvailable;
    public long totalMemoryRAM;
    public long memoryUsed;
    /**
     * Whole percentage from 0 to 100 of used storage, rounded down by integer division. It is the
     * stop point for arc_progress1.
     */
    public long memoryUsedPercent;
    public long freeMemory;
    /**
     * Whole percentage of RAM in use, rounded down. It is the stop point for arc_progress2.
     */
    public long ramUsedPercent = 0L;
    public long ramUsed;
    /**
     * Counts timer ticks during one fill animation. UpdateRunnable returns it to 0 when it reaches
     * 100.
     */
    public int progressTick = 0;
    /**
     * Used and total storage in gigabytes, shown with one decimal in textView_storage.
     */
    public float usedStorageGb;
    public float totalStorageGb = 0.0f;
    /**
     * UpdateRunnable sets this to true after tick 100 so that later ticks change nothing. onResume
     * clears it so the arcs fill again.
     */
    public boolean animationDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_main );

        // Each permission is checked once, and only the ones not yet granted go into the list. The
        // list therefore holds no duplicates and is empty when all are granted.
        int permissionCheck = 0;

        ArrayList<String> permissionList = new ArrayList<String>();

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.READ_SYNC_SETTINGS );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_SYNC_SETTINGS );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.WRITE_SETTINGS );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_SETTINGS );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.BLUETOOTH );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.BLUETOOTH );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.BLUETOOTH_ADMIN );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.BLUETOOTH_ADMIN );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.CHANGE_WIFI_STATE );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CHANGE_WIFI_STATE );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.RECEIVE_BOOT_COMPLETED );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECEIVE_BOOT_COMPLETED );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.MODIFY_AUDIO_SETTINGS );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.WRITE_SYNC_SETTINGS );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_SYNC_SETTINGS );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.ACCESS_FINE_LOCATION );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.CHANGE_NETWORK_STATE );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CHANGE_NETWORK_STATE );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.GET_PACKAGE_SIZE );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.GET_PACKAGE_SIZE );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.CLEAR_APP_CACHE );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CLEAR_APP_CACHE );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.INTERNET );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.INTERNET );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.ACCESS_WIFI_STATE );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_WIFI_STATE );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.ACCESS_NETWORK_STATE );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_NETWORK_STATE );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.KILL_BACKGROUND_PROCESSES );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.KILL_BACKGROUND_PROCESSES );
        }

        permissionCheck = ContextCompat.checkSelfPermission( this,
                Manifest.permission.READ_EXTERNAL_STORAGE );
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE );
        }

        // All missing permissions are asked for in a single dialog request with code 1.
        requestAllPermissions(permissionList);

        Toolbar toolbar = findViewById( R.id.toolbar );

        setSupportActionBar( toolbar );

        arc_progress1 = findViewById( R.id.arc_progress1 );
        arc_progress2 = findViewById( R.id.arc_progress2 );
        textView_storage = findViewById( R.id.storage_info );
        textView_Total_Clean = findViewById( R.id.total_clean );
        // Arc 1 always shows storage and arc 2 always shows RAM; UpdateRunnable relies on this
        // pairing with memoryUsedPercent and ramUsedPercent.
        arc_progress1.setBottomText( "STORAGE" );
        arc_progress2.setBottomText( "RAM" );

        // The "bettery" view opens OptimizeActivity, as the switch in onClick shows.
        ram = findViewById( R.id.ram );
        cache = findViewById( R.id.cache );
        bettery = findViewById( R.id.bettery );
        cooller = findViewById( R.id.cooler );

        ram.setOnClickListener( this );
        cache.setOnClickListener( this );
        bettery.setOnClickListener( this );
        cooller.setOnClickListener( this );

        // ripple effect on the four menu buttons
        MaterialRippleLayout.RippleBuilder ramRipple = MaterialRippleLayout.on( ram );
        // All four buttons get the same ripple: color #4DD0E1 at 20% alpha, shown on hover.
        ramRipple.rippleColor( Color.parseColor( "#4DD0E1" ) );
        ramRipple.rippleAlpha( 0.2F );
        ramRipple.rippleHover( true );
        ramRipple.create();

        MaterialRippleLayout.RippleBuilder cacheRipple = new MaterialRippleLayout.RippleBuilder( cache );
        cacheRipple.rippleColor( Color.parseColor( "#4DD0E1" ) );
        cacheRipple.rippleAlpha( 0.2F );
        cacheRipple.rippleHover( true );
        cacheRipple.create();

        MaterialRippleLayout.RippleBuilder betteryRipple = new MaterialRippleLayout.RippleBuilder( bettery );
        betteryRipple.rippleColor( Color.parseColor( "#4DD0E1" ) );
        betteryRipple.rippleAlpha( 0.2F );
        betteryRipple.rippleHover( true );
        betteryRipple.create();

        MaterialRippleLayout.RippleBuilder coollerRipple = new MaterialRippleLayout.RippleBuilder( cooller );
        coollerRipple.rippleColor( Color.parseColor( "#4DD0E1" ) );
        coollerRipple.rippleAlpha( 0.2F );
        coollerRipple.rippleHover( true );
        coollerRipple.create();

    }

    /**
     * Skips the request when nothing is missing. Otherwise it converts the list to an array and
     * sends request code 1.
     */
    private void requestAllPermissions(ArrayList<String> permissionList) {
        if(!permissionList.isEmpty()) {

            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]),
                    1);
        }
    }

    /**
     * Receives the answer to request code 1 sent by requestAllPermissions. The test looks only at
     * the first result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // "CoolerPrefs" is the same preference file OptimizeActivity uses for its "lastOptimize"
        // time.
        SharedPreferences prefs = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);

        // The lifetime cleaned size is stored as a decimal string with a default of "0". It is
        // parsed to a long before Engine.Core.formatSize renders it.
        String strLastTotalCleanSize = prefs.getString("CleanSize", "0");

        textView_Total_Clean.setText( "Total Cleaned Lifetime: "+ Engine.Core.formatSize(MainActivity.this, Long.parseLong( strLastTotalCleanSize ) ) );

        // With shared storage unavailable there is no external files dir, and its space counts as 0.
        File externalFilesDir = getExternalFilesDir( null );

        // Space on the volume that holds the app's private files directory, truncated to
        // megabytes. For example, 64,000,000,000 bytes / 1,048,576 gives 61,035 MB.
        totalInternalMemory = new File( getFilesDir().getAbsoluteFile().toString() ).getTotalSpace() / (1024 * 1024);
        totalExternalMemory = externalFilesDir == null ? 0 : externalFilesDir.getTotalSpace() / (1024 * 1024);

        freeInternalMemory = new File( getFilesDir().getAbsoluteFile().toString() ).getFreeSpace() / (1024 * 1024);
        freeExternalMemory = externalFilesDir == null ? 0 : externalFilesDir.getFreeSpace() / (1024 * 1024);


        // Only when primary external storage is removable is its space added to the internal
        // figures.
        if (Environment.isExternalStorageRemovable())
        {
            totalMemory = totalInternalMemory + totalExternalMemory;
            freeMemory = freeInternalMemory + freeExternalMemory;
        }else{

            totalMemory = totalInternalMemory;
            freeMemory = freeInternalMemory;
        }

        // Used storage is total minus free, in megabytes. For example, 30,000 MB total with 12,000
        // MB free gives 18,000 MB used.
        memoryUsed = totalMemory - freeMemory;

        // Multiplying before dividing keeps integer precision. For example, 18,000 * 100 / 30,000
        // = 60. A true 59.9% is shown as 59.
        memoryUsedPercent = (memoryUsed * 100) / totalMemory;

        // Converts megabytes to gigabytes, e.g. 30,000 MB / 1024 = 29.3 GB.
        usedStorageGb = memoryUsed / 1024f;
        totalStorageGb = totalMemory / 1024f;

        // getMemoryInfo fills mi with totalMem and availMem in bytes. Both are then cut down to
        // megabytes.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
        activityManager.getMemoryInfo( mi );

        totalMemoryRAM = mi.totalMem / (1024 * 1024);
        memoryAvailable = mi.availMem / (1024 * 1024);

        ramUsed = totalMemoryRAM - memoryAvailable;

        // Example: 4,000 MB total RAM with 1,500 MB available gives 2,500 MB used, and 2,500 * 100
        // / 4,000 = 62%.
        ramUsedPercent = (ramUsed * 100) / totalMemoryRAM;

        // Every resume fills the arcs again to the figures just read.
        animationDone = false;
        // Each resume creates a new Timer. The first tick comes after 1000 ms, then one tick every
        // 10 ms. After 100 ticks (about one second) the runnable cancels the Timer it received
        // through UpdateTask.
        Timer myTimer = new Timer();
        myTimer.schedule( new UpdateTask( this, myTimer ), 1000, 10 );

        // Shows used and total storage with one decimal each. For example, 18,000 MB and 30,000 MB
        // appear as "17.6GB/29.3 GB". The decimal mark follows the default locale.
        textView_storage.setText( String.format( "%.1f", usedStorageGb )+"GB" + "/" + String.format( "%.1f", totalStorageGb )+" GB" );

    }

    /**
     * Starts the tool screen that matches the clicked view's id. Views with any other id do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent callintent = null;

        switch (v.getId()) {
            case R.id.ram:
                callintent = new Intent( MainActivity.this,
                        PhoneBoostActivity.class );
                startActivity( callintent );
                break;
            case R.id.cache:
                callintent = new Intent( MainActivity.this,
                        JunkCleanActivity.class );
                startActivity( callintent );
                break;
            case R.id.bettery:

               callintent = new Intent( MainActivity.this,
                       OptimizeActivity.class );
                startActivity( callintent );
                break;
            case R.id.cooler:
                callintent = new Intent( MainActivity.this,
                        CoolerActivity.class );
                startActivity( callintent );
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
