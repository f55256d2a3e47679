/*
 * Lets the user choose which non-system apps appear in GameActivity's grid. onCreate sets the
 * header from the JSON labels, reads the saved underscore-separated index list from the Mycache
 * preferences and starts LoadAppsTask, which builds the checkable app list off the UI thread and
 * marks the saved positions as checked. The re-add button writes the checked positions back as a
 * new index list and returns to GameActivity; the close icon and back return without saving.
 */
package com.talbebex.ramgamebooster.ram.GameBoooster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.BaseActivity;

import com.talbebex.ramgamebooster.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Random;

import applist.AppCheckAdapter;
import applist.CheckableApp;
import applist.ListKeys;
import config.JsonConfigLoader;

public class ListApplication extends BaseActivity {
    public ListKeys keys = new ListKeys();
    public ArrayList<CheckableApp> apps;
    /**
     * Null when nothing is saved; otherwise position strings such as "0" and "3".
     */
    public String[] selectedIds = null;
    public org.json.JSONObject labels;
    public FloatingActionButton reAddButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_apps);
        labels = new JsonConfigLoader(this).load();
        String key = keys.headerKey;
        // If the key is absent or the lookup fails, the layout's own header text stays.
        try {
            ((TextView) findViewById(R.id.textView2)).setText(labels.getString(key));
        } catch (Exception e) {
        }
        // Filled by LoadAppsTask in the background.
        apps = new ArrayList<>();
        ImageView exit = findViewById(R.id.imageView3);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGameList();
            }
        });

        reAddButton = findViewById(R.id.re_add);
        reAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the list with a leading underscore, then drops the first character:
                // checked 0, 2 and 5 give "_0_2_5", saved as "0_2_5". With nothing checked an
                // empty string is saved, which GameActivity reads as no selection.
                selectedList = "";
                for (int i = 0; i < apps.size(); i++) {
                    if (apps.get(i).checked)
                        selectedList = selectedList + "_" + i;
                }
                if (selectedList.length() > 0)
                    selectedList = selectedList.substring(1);
                SharedPreferences sharedPreferences = getSharedPreferences("Mycache", Context.MODE_PRIVATE);
                SharedPreferences.Editor edt = sharedPreferences.edit();
                edt.putString("ListAdd", selectedList);
                // commit writes synchronously, so the value is stored before GameActivity starts
                // and reads it.
                edt.commit();
                openGameList();

            }
        });

        SharedPreferences MyPref = getSharedPreferences("Mycache", Context.MODE_PRIVATE);
        String list = MyPref.getString("ListAdd", "");
        if (list.length() > 0)
            selectedIds = list.split("_");
        new LoadAppsTask().execute();
    }

    public String selectedList = "";

    public void openGameList() {
        startActivity(new Intent(getApplicationContext(), GameActivity.class));
        new Random().nextInt(1);
    }

    @Override
    public void onBackPressed() {
        // Back returns to GameActivity by starting it, without saving the checkboxes.
        openGameList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog dialog = null;

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(ListApplication.this, null, "loading ...");
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... unused) {

            PackageManager pm = getPackageManager();
            // Must use the same order and filter as GameActivity.onCreate, because the saved
            // values are positions in this list.
            for (ApplicationInfo applicationInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    continue;
                Drawable iconDrawable = null;
                // A missing icon leaves null instead of skipping the app, keeping positions
                // aligned.
                try {
                    iconDrawable = applicationInfo.loadIcon(pm);
                } catch (Exception e) {
                }
                apps.add(new CheckableApp(false, iconDrawable, applicationInfo.loadLabel(pm).toString()));
            }
            // A null selectedIds makes the length check throw, caught below, leaving every app
            // unchecked; a bad or out-of-range index is skipped on its own.
            try {
                if (selectedIds.length > 0) {
                    for (int i = 0; i < selectedIds.length; i++) {
                        try {
                            apps.get(Integer.parseInt(selectedIds[i])).checked = true;

                        } catch (Exception e) {

                        }
                    }
                }

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            ListView listMenu = findViewById(R.id.listview);
            // The plain adapter keeps the list set when empty; the checkbox adapter replaces it
            // when there are apps.
            ArrayAdapter<CheckableApp> adapter = new ArrayAdapter<>(ListApplication.this, android.R.layout.activity_list_item, apps);
            listMenu.setAdapter(adapter);
            if (apps.size() > 0) {
                listMenu.setAdapter(new AppCheckAdapter(ListApplication.this, apps));
            }
            // This runs on the UI thread after loading, closing the dialog shown in onPreExecute.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
