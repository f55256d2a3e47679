/*
 * Plays a cooling-fan animation, with a looping fan sound when the "sound" preference is on. After
 * 4000 ms a delayed task stops and releases the player, opens CooledActivity with the same "Done"
 * extra, saves the current time under "CoolTime" and finishes.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import common.BaseActivity;

import com.talbebex.ramgamebooster.R;

public class CoolActivity extends BaseActivity {

    public MediaPlayer mediaPlayer;
    public boolean soundEnabled;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {
        backNavigator.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // These preferences supply "sound" (default true) and receive "CoolTime"; the editor is
        // kept in a field for the delayed task.
        prefs = getSharedPreferences("CoolerPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();

        RelativeLayout coolingLayout = (RelativeLayout) findViewById(R.id.cooling);
        ImageView fanImage = (ImageView) findViewById(R.id.img_coolingFan);
        ImageView coolingFanImage = (ImageView) findViewById(R.id.img_coolingFan);

        Animation coolingFanAnimation = AnimationUtils.loadAnimation(this, R.anim.cooling_fan);

        coolingFanImage.startAnimation(coolingFanAnimation);

        soundEnabled = prefs.getBoolean("sound", true);

        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.fan_sound);

        if (soundEnabled) {
            // Looping keeps the sound going for the whole delay; the delayed task below is what
            // stops it.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }

        // After the cooling animation, record the time and show the result screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.stop();
                // After release, this player can't be used again.
                mediaPlayer.release();
                Intent intent = new Intent(CoolActivity.this, CooledActivity.class);
                // The "Done" extra is passed on unchanged so CooledActivity can pick its result
                // texts.
                intent.putExtra("Done", getIntent().getStringExtra("Done"));
                startActivity(intent);
                editor.putLong("CoolTime", System.currentTimeMillis());
                // commit writes synchronously, so the time is stored before finish runs.
                editor.commit();
                // Finishing takes the cooling screen off the back stack, so leaving CooledActivity
                // does not return here.
                finish();
            }
        }, 4000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through onBackPressed and then still reaches the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
