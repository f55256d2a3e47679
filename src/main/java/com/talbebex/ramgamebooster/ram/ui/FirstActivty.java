/*
 * Menu screen whose four buttons each start one activity: the main screen, the game booster,
 * settings or the web page. The activity itself is the click listener for all four, and onClick
 * picks the target from the clicked view's id.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import common.BaseActivity;

import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.GameBoooster.GameActivity;

/**
 * The hub the splash opens: one button for each part of the app.
 */
public class FirstActivty extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.open_home).setOnClickListener(this);
        findViewById(R.id.open_game).setOnClickListener(this);
        findViewById(R.id.open_settings).setOnClickListener(this);
        findViewById(R.id.open_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id not among the four cases falls through the switch and nothing starts. The menu is
        // not finished, so it stays on the back stack under whichever screen is started.
        switch (view.getId()) {
            case R.id.open_home:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.open_game:
                startActivity(new Intent(this, GameActivity.class));
                break;
            case R.id.open_settings:
                startActivity(new Intent(this, Settings.class));
                break;
            case R.id.open_privacy:
                startActivity(new Intent(this, WebActivity.class));
                break;
        }
    }
}
