/*
 * Lets the user flip the temperature unit and turn sound and notifications on or off, all stored
 * in the CoolerPrefs preferences file. onCreate wires up the rows and checkboxes. onResume reloads
 * the stored values and paints the unit highlight and the box states. onClick toggles whichever
 * row was tapped. Each checkbox listener commits its own key, so any path that changes a box also
 * writes that preference, including the setChecked calls in onResume and onClick.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import common.BaseActivity;

import z0.NotificationService;

import com.talbebex.ramgamebooster.R;

public class Settings extends BaseActivity implements View.OnClickListener{


    public Toolbar toolbar;
    public SharedPreferences prefs;
    /**
     * One editor is reused for every write, and each change is committed right after it is made.
     */
    public SharedPreferences.Editor editor;
    public RelativeLayout unitLayout, soundLayout, notificationLayout;
    public CheckBox soundBox, notificationBox;
    public TextView fahrenheitText, celsiusText;
    public String unit;
    public boolean soundEnabled;
    public boolean notificationEnabled;

    @Override
    public void onBackPressed() {
        backNavigator.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        LinearLayout adlayout = (LinearLayout) findViewById(R.id.adlayout);


        toolbar =  findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // This is the same preferences file that PhoneBoostActivity uses for BoostTime.
        prefs = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);
        editor = prefs.edit();
        // The unit defaults to "C" when nothing has been stored yet.
        unit = prefs.getString("Unit", "C");

        unitLayout = (RelativeLayout) findViewById(R.id.layout_unit);
        unitLayout.setOnClickListener(this);

        fahrenheitText = (TextView) findViewById(R.id.txt_fahrenheit);
        celsiusText = (TextView) findViewById(R.id.txt_celsius);

        soundLayout = (RelativeLayout) findViewById(R.id.layout_sound);
        soundLayout.setOnClickListener(this);
        soundBox = (CheckBox) findViewById(R.id.cbox_sound);
        soundBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Commits the new sound state whenever the box changes, whether the user tapped it
                // or code called setChecked.
                editor.putBoolean("sound", b).commit();
            }
        });

        notificationLayout = (RelativeLayout) findViewById(R.id.layout_notification);
        notificationLayout.setOnClickListener(this);
        notificationBox = (CheckBox) findViewById(R.id.cbox_notification);
        notificationBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                editor.putBoolean("notification", b).commit();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();


        // Values are reloaded on each resume, so changes made while this screen was away show up.
        unit = prefs.getString("Unit", "C");


        soundEnabled = prefs.getBoolean("sound", true);
        notificationEnabled = prefs.getBoolean("notification", true);



        // Any stored value other than "F" is painted as Celsius.
        if (unit.equals("F")) {
            fahrenheitText.setBackgroundResource(R.color.colorAccent);
            celsiusText.setBackgroundResource(R.color.md_black_2);
        } else {
            celsiusText.setBackgroundResource(R.color.colorAccent);
            fahrenheitText.setBackgroundResource(R.color.md_black_2);
        }
        // When the state differs, setChecked here fires the listeners from onCreate, which commit
        // the same value back.
        soundBox.setChecked(soundEnabled);
        notificationBox.setChecked(notificationEnabled);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_unit:
                unit = prefs.getString("Unit", "C");
                soundEnabled = prefs.getBoolean("sound", true);
                notificationEnabled = prefs.getBoolean("notification", true);

                // Toggles the unit: "C" becomes "F", and any other value, including "F", becomes
                // "C".
                if (unit.equals("C")) {
                    editor.putString("Unit", "F");
                    editor.commit();
                    fahrenheitText.setBackgroundResource(R.color.colorAccent);
                    celsiusText.setBackgroundResource(R.color.md_black_2);
                } else {
                    editor.putString("Unit", "C");
                    editor.commit();
                    celsiusText.setBackgroundResource(R.color.colorAccent);
                    fahrenheitText.setBackgroundResource(R.color.md_black_2);
                }
                break;

            case R.id.layout_sound:
                // setChecked already commits through the box's listener, and the explicit put then
                // writes the same value again.
                if (soundBox.isChecked()) {
                    soundBox.setChecked(false);
                    editor.putBoolean("sound", soundBox.isChecked());
                    editor.commit();
                } else {
                    soundBox.setChecked(true);
                    editor.putBoolean("sound", soundBox.isChecked());
                    editor.commit();
                }
                break;

            case R.id.layout_notification:
                if (notificationBox.isChecked()) {
                    notificationBox.setChecked(false);
                    editor.putBoolean("notification", notificationBox.isChecked());
                    editor.commit();
                    // Turning notifications off stops NotificationService.
                    stopService(new Intent(this, NotificationService.class));
                } else {
                    notificationBox.setChecked(true);
                    editor.putBoolean("notification", notificationBox.isChecked());
                    editor.commit();
                    // Turning them on stops the service and then starts it, so a running instance
                    // is restarted.
                    stopService(new Intent(this, NotificationService.class));
                    startService(new Intent(this, NotificationService.class));
                }
                break;

        }
    }
}
