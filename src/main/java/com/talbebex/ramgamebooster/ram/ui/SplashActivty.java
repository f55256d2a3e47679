/*
 * Shows a splash screen for three seconds, then opens FirstActivty and closes itself. Along the
 * way it keeps a "gm" flag in a preferences file named after the package. A missing flag becomes
 * "0", and while a network is active a "0" flag runs GmTask once with the app name and is then set
 * to "1".
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import common.BaseActivity;

import report.GmTask;

import com.talbebex.ramgamebooster.R;

public class SplashActivty extends BaseActivity {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public String gmValue ;
    public int flag = 0;
    public final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activty);

        prefs = this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmValue = prefs.getString("gm", "");
        if (flag == 0)
            if (gmValue.equals("")) {
                // This local editor shadows the static editor field.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("gm", "0");
                editor.commit();
                gmValue = prefs.getString("gm", "");
            }

        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, which leaves isConnected false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean isConnected = false;
        if (networkInfo != null) {
            isConnected = networkInfo.isConnectedOrConnecting();
        }
        if (isConnected) {
            try {
                // The flag goes to "1" as soon as the task is started, not when it finishes. Any
                // exception is ignored and the splash carries on.
                if (gmValue.equals("0")) {
                    new GmTask(getApplicationContext()).execute(getString(R.string.app_name));
                    editor = prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }

            } catch (Exception e) {
            }
        }
        // Fullscreen is set after the layout, for the length of the splash only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int SPLASH_TIME_OUT = 3000;
        // The pending open is cancelled in onDestroy if the user leaves first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivty.this, FirstActivty.class);
                startActivity(i);
                finish();
            }
        },SPLASH_TIME_OUT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash before its time is up drops the pending open of FirstActivty.
        handler.removeCallbacksAndMessages(null);
    }

}
