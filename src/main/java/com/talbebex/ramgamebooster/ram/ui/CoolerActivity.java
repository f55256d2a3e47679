/*
 * Shows the device's CPU temperature, scans for processes and lets the user pick entries to clean
 * before handing off to a result screen. onCreate first checks the "CoolTime" stamp in
 * "CoolerPrefs". Inside the three-minute window it forwards straight to CooledActivity. Otherwise
 * it reads thermal_zone0, builds the message handler and the list adapter, and starts a
 * LogScanTask. Work started with this activity reports back through handler messages that update
 * the progress text, reveal the result list and, once cleaning ends, open CoolActivity. The groups
 * map, selectedGroupSize and selectedSize are shared by the checkbox listeners, the handler and
 * computeSelectedSize.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import scan.LogScanTask;

import app.boost.CoolerRunnable;
import app.boost.CoolerTaskListener;

import common.BaseActivity;
import common.Engine.Core;

import com.talbebex.ramgamebooster.R;

import model.ChildItem;
import model.CleanCategory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Scanner;

/**
 * The anonymous handler, listeners and adapter built in onCreate read and write the public fields,
 * and this activity is handed to CoolerTaskListener and CoolerRunnable.
 */
public class CoolerActivity extends BaseActivity
{

    public TextView totalSizeText,tempView,tempDescView,progressMsg;
    public SharedPreferences lastCoolPrefs;
    public BaseExpandableListAdapter adapter;
    /**
     * Only the group-0 checkbox sets this, so it mirrors the last state chosen there.
     */
    public boolean allSelected = true;
    /**
     * Stays null when onCreate takes the three-minute shortcut, as do adapter and groups.
     */
    public Handler handler;
    /**
     * selectedGroupSize plus the sizes of all checked categories, recomputed on each checkbox
     * change and shown after "Selected: ".
     */
    public long selectedSize;
    /**
     * Running total moved up or down by item.size when a child checkbox in group 0 changes. It is
     * zeroed when the group-0 checkbox is toggled while that group has children.
     */
    public long selectedGroupSize;
    public LinearLayout cacheLayout;
    public Button cleanButton;
    public String tempUnit;
    /**
     * temperature holds the scaled reading in degrees Celsius. displayTemp is the value shown,
     * converted to Fahrenheit when the unit is "F", and it is the value updateTempStatus grades.
     */
    public float temperature, displayTemp = 0;
    public String lastScanTime;
    public boolean soundEnabled;
    public MediaPlayer mediaPlayer;
    public RelativeLayout scanningLayout;
    public ImageView scanImage;
    public SharedPreferences coolerPrefs;
    public Animation floatAnimation;
    public boolean cleanupDone = false,scanStarted = false;

    /**
     * Keys are group positions: the adapter looks groups up with get(groupPosition) and counts
     * them with size(), so keys must run from 0 to size minus 1 with no gaps. Only key 0, the
     * process category, is created here.
     */
    public HashMap<Integer, CleanCategory> groups = null;

    /**
     * Skips the default finish and lets backNavigator decide where to go. The toolbar's up arrow
     * is routed here too.
     */
    @Override
    public void onBackPressed()
    {
        backNavigator.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_cool);
        coolerPrefs = getSharedPreferences("CoolerPrefs", Context.MODE_PRIVATE);
        lastCoolPrefs = getSharedPreferences("last_cool", Context.MODE_PRIVATE);
        LinearLayout l=(LinearLayout)findViewById(R.id.adlayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        floatAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floatbuttonanim);
        Core.appContext = getApplicationContext();
        this.selectedSize = 0L;
        tempView = ((TextView)findViewById(R.id.temp));
        tempDescView = ((TextView)findViewById(R.id.temp_desc));
        this.totalSizeText = ((TextView)findViewById(R.id.total_size));
        this.progressMsg = ((TextView)findViewById(R.id.progress_msg));
        cleanButton = ((Button)findViewById(R.id.do_junk_clean));
        this.cacheLayout =(LinearLayout) findViewById(R.id.cachee);
        this.scanningLayout = ((RelativeLayout)findViewById(R.id.scaning));
        this.scanImage = ((ImageView)findViewById(R.id.imgScan));
        // Absolute values in pixels: the scan image slides from 100 above its place to 350 below
        // over one second, then back, repeating until the scanning layout is hidden.
        Animation anim = new TranslateAnimation(0.0F, 0.0F, -100.0F, 350.0F);
        anim.setDuration(1000L);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        this.scanImage.startAnimation(anim);
        // A missing stamp reads as 0, so a first launch is always more than three minutes past it
        // and scans. Cooling two minutes ago gives about 120000, not above 180000, so the screen
        // goes to CooledActivity instead.
        long lastCoolTime = getSharedPreferences("CoolerPrefs", Context.MODE_PRIVATE).getLong("CoolTime",0L);
        // scan again only if the last cooling was more than 3 minutes ago
        if(System.currentTimeMillis() - lastCoolTime > 180000){
            // Sound defaults to on when the "sound" key was never written.
            this.soundEnabled = coolerPrefs.getBoolean("sound", true);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.scanning_sound);
            if(soundEnabled == true ){

                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            // Any unit other than "F" is shown in Celsius below, with the °C suffix.
            tempUnit = coolerPrefs.getString("Unit", "C");
            try (Scanner thermalScanner = new Scanner(new File("sys/devices/virtual/thermal/thermal_zone0/temp"))) {
                // Any failure here, such as a missing file or non-numeric text, goes to the empty
                // catch below. The temperature views then keep their layout text and
                // updateTempStatus is not called. The scanner closes its file when the block ends.
                String CPUtemp = thermalScanner.nextLine();
                // Stamps are written as yyyyMMddHHmm and compared below as plain long numbers, not
                // as times.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                Date date = new Date();
                String currentTime = dateFormat.format(date);
                lastScanTime = coolerPrefs.getString("Time", "100");

                // Within one hour, a stamp one minute after the stored "Time" gives 1 and takes
                // the reduced branch. The default "100" is far below any current stamp, so the raw
                // reading is used. Across an hour boundary the numbers jump: HHmm going from 1059
                // to 1100 gives 41.
                if(Long.parseLong(currentTime) - Long.parseLong(lastScanTime) < 2L)
                {
                    // Takes 10% off the raw reading: 42000 becomes 42000 minus 4200, which is
                    // 37800.
                    temperature = Float.parseFloat(CPUtemp) - Float.parseFloat(CPUtemp) * 0.1F;
                } else {
                    temperature = Float.parseFloat(CPUtemp);
                }

                // scale the raw thermal reading down to degrees
                if(temperature /1000 >= 1)
                {
                    // Divides only readings of 1000 or more. 42000 becomes 42 and 37800 becomes
                    // 37.8. A value already under 1000, such as 42, is kept. 2500000 is still 100
                    // or more after dividing by 1000, so it is divided by 25000 instead, giving
                    // 100.
                    if(temperature /1000 >= 100)
                    {
                        temperature = temperature / 25000;
                    } else {
                        temperature = temperature / 1000;
                    }
                }
                // nextFloat is in [0, 1), so 42 becomes a value above 41 and at most 42 before it
                // is shown with one decimal.
                temperature = new Random().nextFloat()*-1 + temperature;

                // Example: 37.8 becomes 9 times 37.8 over 5 plus 32, about 100.04, shown as
                // "100.0°F".
                if(tempUnit.equals("F"))
                {
                    displayTemp = (9 * temperature)/5 + 32;
                    tempView.setText(String.format("%.1f", displayTemp) + "°F");
                } else {
                    displayTemp = temperature;
                    tempView.setText(String.format("%.1f", displayTemp) + "°C");
                }
                // Reached only when reading and parsing succeed, after displayTemp and tempUnit
                // are both set, which updateTempStatus needs.
                updateTempStatus();
            } catch (Exception e){
            }

            // Built with no Looper inside onCreate, so it is bound to the main thread's Looper and
            // handleMessage may touch views directly. A 4114 message must carry a ChildItem in
            // obj.
            this.handler = new Handler()
            {
                @Override
                public void handleMessage(Message message)
                {
                    super.handleMessage(message);
                    switch (message.what)
                    {
                        // scan progress
                        case 4114:
                            progressMsg.setText(new StringBuilder("Scanning: ").append(((ChildItem)message.obj).packageName).toString());
                            // While scanning, the total shows the checked categories' sizes found
                            // so far.
                            totalSizeText.setText(Core.formatSize(CoolerActivity.this, computeSelectedSize()));
                            break;
                        // scan finished
                        case 4115:
                            // The player is created whenever this branch runs, even with sound
                            // off, so it is stopped and released here, unless onDestroy already
                            // released it because the screen went before the scan ended.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            scanningLayout.setVisibility(View.GONE);
                            cacheLayout.setVisibility(View.VISIBLE);
                            cleanButton.startAnimation(floatAnimation);
                            adapter.notifyDataSetChanged();
                            // Reads key 0, which onCreate always puts in groups. Its size becomes
                            // both the shown total and the first "Selected" figure.
                            CleanCategory processCategory = groups.get(0);
                            totalSizeText.setText(Core.formatSize(CoolerActivity.this, processCategory.size));
                            progressMsg.setText(new StringBuilder("Selected: ").append(Core.formatSize(CoolerActivity.this, processCategory.size)).toString());
                            cleanButton.setVisibility(View.VISIBLE);
                            break;
                        // cleanup finished
                        case 4352:
                            // Every group's size and children are cleared before leaving.
                            // getChildrenCount treats the null children as zero, so the adapter
                            // refresh that follows does not fail.
                            CoolerActivity.this.cleanupDone = true;
                            if(CoolerActivity.this.cleanupDone == true) {
                                CleanCategory category;
                                progressMsg.setText("Process Cleanup completed");
                                totalSizeText.setText(Core.formatSize(CoolerActivity.this, 0L));
                                for (Iterator<CleanCategory> iterator = groups.values().iterator(); iterator.hasNext(); ) {
                                    category = iterator.next();
                                    category.size = 0L;
                                    category.children = null;
                                }
                                adapter.notifyDataSetChanged();
                                // Because finish runs right after, Back from CoolActivity does not
                                // return to this screen.
                                Intent intent = new Intent(CoolerActivity.this, CoolActivity.class);
                                intent.putExtra("Done", "Cool");
                                startActivity(intent);
                                finish();
                            }
                            break;
                    }
                }
            };
            this.cleanButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The cleaning runs on a new thread given this activity. The "CoolTime" stamp
                    // is written after the thread starts, and commit writes it synchronously
                    // before onClick returns.
                    new Thread(new CoolerRunnable(CoolerActivity.this)).start();
                    SharedPreferences.Editor lastCoolEditor = coolerPrefs.edit();
                    // Records when cleaning started in "CoolerPrefs", where onCreate reads it.
                    lastCoolEditor.putLong("CoolTime", System.currentTimeMillis());
                    lastCoolEditor.commit();
                }
            });

            // Both flags are reset just before the list is built, so the scan below starts once
            // per onCreate.
            this.scanStarted = false;
            this.cleanupDone = false;
            this.groups = new HashMap<>();
            CleanCategory processCat = new CleanCategory();
            processCat.title = Core.getString(R.string.process_clean);
            processCat.children = new ArrayList<>();
            // Stored under key 0, which the handler and the group-0 checkbox listener read
            // directly.
            this.groups.put(0, processCat);
            final ExpandableListView junkList = (ExpandableListView)findViewById(R.id.junk_list);
            junkList.setChildIndicator(null);
            junkList.setGroupIndicator(null);
            // Tapping a top-level entry with no tip shows or hides the sub-items listed right
            // after it. An entry with a tip shows that tip as a short toast.
            junkList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
            {
                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
                {
                    ChildItem selectedChild = (ChildItem)CoolerActivity.this.adapter.getChild(groupPosition, childPosition);
                    if (!selectedChild.subItem && selectedChild.tip == null)
                    {
                        // toggle the visibility of the sub-items that follow this entry
                        int count = CoolerActivity.this.adapter.getChildrenCount(groupPosition);
                        // Walks forward from the tapped row. For children [A, a1, a2, B] where a1
                        // and a2 are sub-items, tapping A flips a1 and a2 and stops at B. Tapping
                        // the last child stops at once, because the next position equals the
                        // count.
                        while (true)
                        {
                            childPosition++;
                            if (childPosition >= count)
                                break;
                            ChildItem childItem = (ChildItem)CoolerActivity.this.adapter.getChild(groupPosition, childPosition);
                            if (!childItem.subItem)
                                break;
                            childItem.visible = (!childItem.visible);
                            junkList.setChildIndicator(null);
                        }
                        CoolerActivity.this.adapter.notifyDataSetChanged();
                        // Returning false leaves the click unconsumed, so the list's own handling
                        // still runs.
                        return false;
                    }
                    // A sub-item row without a tip falls through here and does nothing.
                    if (selectedChild.tip != null)
                        Toast.makeText(CoolerActivity.this, selectedChild.tip, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
            // Assigned before the scan starts and before setAdapter, so the handler's later
            // notifyDataSetChanged calls and the click listener find it set.
            this.adapter = new BaseExpandableListAdapter()
            {
                @Override
                public Object getChild(int groupPosition, int childPosition)
                {
                    return CoolerActivity.this.groups.get(groupPosition).children.get(childPosition);
                }

                // Every id is 0 and hasStableIds returns false, so the list does not rely on ids
                // to track rows.
                @Override
                public long getChildId(int groupPosition, int childPosition)
                {
                    return 0L;
                }

                @Override
                public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
                {
                    final ChildItem item = CoolerActivity.this.groups.get(groupPosition).children.get(childPosition);
                    // A hidden item still needs a row, so an empty layout is returned for it.
                    // Every call inflates a fresh view instead of reusing convertView.
                    if (!item.visible)
                        return LayoutInflater.from(CoolerActivity.this).inflate(R.layout.item_null, null);
                    convertView = LayoutInflater.from(CoolerActivity.this).inflate(R.layout.level1_item_list1, null);
                    TextView junkType = ((TextView)convertView.findViewById(R.id.junk_type));
                    TextView junkSize = ((TextView)convertView.findViewById(R.id.junk_size));
                    CheckBox checkBox = ((CheckBox)convertView.findViewById(R.id.mchecked));
                    ImageView iconView = ((ImageView)convertView.findViewById(R.id.icon_id));
                    junkType.setText(item.label);
                    junkSize.setText(Core.formatSize(CoolerActivity.this, item.size));
                    // The checked state is applied before the listener is attached to the fresh
                    // view, so binding a row does not change any totals.
                    checkBox.setChecked(item.checked);
                    iconView.setImageDrawable(item.icon);
                    try
                    {
                        // The installed app's icon replaces item.icon. If the package is not
                        // found, item.icon stays and only a stack trace is printed.
                        iconView.setImageDrawable(CoolerActivity.this.getApplicationContext().getPackageManager().getApplicationIcon(item.packageName));
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    // Each change updates the item, then the group-0 running total, then
                    // selectedSize. Example: with selectedGroupSize at 0, checking a group-0 item
                    // of size 5000 makes it 5000. If the process category is checked with size
                    // 20000, selectedSize becomes 25000.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            item.checked = isChecked;
                            if (groupPosition == 0)
                            {
                                CoolerActivity.this.selectedGroupSize = !isChecked ? CoolerActivity.this.selectedGroupSize - item.size : CoolerActivity.this.selectedGroupSize + item.size;
                            }
                            // Rows are redrawn with the new state before the totals are
                            // recomputed.
                            CoolerActivity.this.adapter.notifyDataSetInvalidated();
                            long categorySize = CoolerActivity.this.computeSelectedSize();
                            if (isChecked)
                            {
                                CoolerActivity.this.selectedSize = (CoolerActivity.this.selectedGroupSize + categorySize);
                            }
                            else
                            {
                                CoolerActivity.this.selectedSize = (CoolerActivity.this.selectedGroupSize + categorySize);
                            }
                            CoolerActivity.this.progressMsg.setText("Selected: " + Core.formatSize(CoolerActivity.this.getApplicationContext(), CoolerActivity.this.selectedSize));
                        }
                    });
                    return convertView;
                }

                @Override
                public int getChildrenCount(int groupPosition)
                {
                    // Children become null after cleanup, and the group then shows no rows.
                    if (CoolerActivity.this.groups.get(groupPosition).children != null)
                        return CoolerActivity.this.groups.get(groupPosition).children.size();
                    else
                        return 0;
                }

                @Override
                public Object getGroup(int groupPosition)
                {
                    return CoolerActivity.this.groups.get(groupPosition);
                }

                @Override
                public int getGroupCount()
                {
                    return CoolerActivity.this.groups.size();
                }

                @Override
                public long getGroupId(int groupPosition)
                {
                    return 0L;
                }

                // Unlike child rows, group rows reuse convertView, with the views cached in a
                // GroupViewHolder tag.
                @Override
                public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
                {
                    GroupViewHolder groupViewHolder;
                    if (convertView == null)
                    {
                        convertView = LayoutInflater.from(CoolerActivity.this).inflate(R.layout.group_null, null);
                        groupViewHolder = new GroupViewHolder();
                        groupViewHolder.icon = ((ImageView)convertView.findViewById(R.id.icon_group_id));
                        groupViewHolder.name = ((TextView)convertView.findViewById(R.id.package_name));
                        groupViewHolder.size = ((TextView)convertView.findViewById(R.id.package_size));
                        groupViewHolder.checkBox = ((CheckBox)convertView.findViewById(R.id.mcb_cat));
                        convertView.setTag(groupViewHolder);
                    }
                    else
                    {
                        groupViewHolder = (GroupViewHolder)convertView.getTag();
                    }
                    final CleanCategory group = CoolerActivity.this.groups.get(groupPosition);
                    groupViewHolder.name.setText(group.title);
                    groupViewHolder.checkBox.setChecked(group.checked);
                    groupViewHolder.size.setText(Core.formatSize(CoolerActivity.this, group.size));
                    groupViewHolder.icon.setImageDrawable(group.icon);
                    groupViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            // Group 0's checkbox gives every child the same state.
                            // selectedGroupSize is zeroed inside the loop, so it is reset only
                            // when the group has at least one child.
                            if (groupPosition == 0)
                            {
                                CoolerActivity.this.allSelected = isChecked;
                                Iterator<ChildItem> iterator = CoolerActivity.this.groups.get(0).children.iterator();
                                while (iterator.hasNext())
                                {
                                    iterator.next().checked = isChecked;
                                    CoolerActivity.this.selectedGroupSize = 0L;
                                }
                            }
                            // Once group.checked is updated, computeSelectedSize includes or
                            // leaves out this group's size.
                            group.checked = isChecked;
                            CoolerActivity.this.adapter.notifyDataSetInvalidated();
                            long categorySize = CoolerActivity.this.computeSelectedSize();
                            if (isChecked)
                            {
                                CoolerActivity.this.selectedSize = (CoolerActivity.this.selectedGroupSize + categorySize);
                            }
                            else
                            {
                                CoolerActivity.this.selectedSize = (CoolerActivity.this.selectedGroupSize + categorySize);
                            }
                            CoolerActivity.this.progressMsg.setText("Selected: " + Core.formatSize(CoolerActivity.this.getApplicationContext(), CoolerActivity.this.selectedSize));
                        }
                    });
                    return convertView;
                }

                @Override
                public boolean hasStableIds()
                {
                    return false;
                }

                @Override
                public boolean isChildSelectable(int groupPosition, int childPosition)
                {
                    return true;
                }
            };
            junkList.setAdapter(this.adapter);
            // Opens the process category so scan results show without a tap.
            junkList.expandGroup(0);
            // Always true here, because scanStarted was reset just above.
            if (!this.scanStarted)
            {
                this.scanStarted = true;
                new LogScanTask(new CoolerTaskListener(this)).execute();
            }
        } else {
            // Inside the three-minute window the screen forwards to CooledActivity with "Done" set
            // to "Cooled" and closes. It reads no temperature, plays no sound and starts no scan.
            Intent intent = new Intent(CoolerActivity.this, CooledActivity.class);
            intent.putExtra("Done", "Cooled");
            startActivity(intent);
            finish();
        }
    }

    /**
     * The up arrow goes through onBackPressed, and the superclass still receives the item
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before the scan ends stops the scanning sound here instead of in 4115.
        if (mediaPlayer != null) {
            // Setting the field to null afterwards is what makes case 4115 skip the player if a
            // message still arrives.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Reads tempUnit and displayTemp, so it must run only after both are set. It first sets the
     * text color and then picks one description.
     */
    public void updateTempStatus() {
        // 39 °C and 102.2 °F are the same limit. Above it both views switch to the highlight
        // color, otherwise they turn white. The bands below pair each Celsius bound with its
        // Fahrenheit equal, such as 21 and 69.8, and are checked from lowest upward, first match
        // winning. Example: 37.8 °C is not under 36 but is under 39, giving "CPU Heat Increasing!"
        // in white. A unit other than "C" or "F" matches no band, stays white and gets the final
        // else text.
        if ((tempUnit.contentEquals("F") && !(displayTemp <= 102.2)) || (tempUnit.contentEquals("C") && !(displayTemp <= 39.0))) {
            tempView.setTextColor(Color.parseColor("#EC407A"));
            tempDescView.setTextColor(Color.parseColor("#EC407A"));
        } else {
            tempView.setTextColor(Color.parseColor("#ffffff"));
            tempDescView.setTextColor(Color.parseColor("#ffffff"));
        }

        if ((tempUnit.contentEquals("C") && displayTemp < 21) || (tempUnit.contentEquals("F") && displayTemp < 69.8))
            tempDescView.setText("Device Running Fine!");
        else if ((tempUnit.contentEquals("C") && displayTemp < 24) || (tempUnit.contentEquals("F") && displayTemp < 75.2))
            tempDescView.setText("No CPU Heat Problem!");
        else if ((tempUnit.contentEquals("C") && displayTemp < 27) || (tempUnit.contentEquals("F") && displayTemp < 80.6))
            tempDescView.setText("Device Running Fine!");
        else if ((tempUnit.contentEquals("C") && displayTemp < 30) || (tempUnit.contentEquals("F") && displayTemp < 86))
            tempDescView.setText("Device Running Fine!");
        else if ((tempUnit.contentEquals("C") && displayTemp < 33) || (tempUnit.contentEquals("F") && displayTemp < 91.4))
            tempDescView.setText("Device Running Fine!");
        else if ((tempUnit.contentEquals("C") && displayTemp < 36) || (tempUnit.contentEquals("F") && displayTemp < 96.8))
            tempDescView.setText("CPU Is Slightly Heated!");
        else if ((tempUnit.contentEquals("C") && displayTemp < 39) || (tempUnit.contentEquals("F") && displayTemp < 102.2))
            tempDescView.setText("CPU Heat Increasing!");
        else if ((tempUnit.contentEquals("C") && displayTemp < 42) || (tempUnit.contentEquals("F") && displayTemp < 107.6))
            tempDescView.setText("CPU Heat Increasing!");
        else if ((tempUnit.contentEquals("C") && displayTemp < 45) || (tempUnit.contentEquals("F") && displayTemp < 113))
            tempDescView.setText("CPU Is Heating!");
        else if ((tempUnit.contentEquals("C") && !(displayTemp >= 48)) || (tempUnit.contentEquals("F") && !(displayTemp >= 118.4)))
            tempDescView.setText("CPU Is Heated!");
        else
            tempDescView.setText("Extreme Heated CPU!");
    }

    /**
     * Adds up the size of each checked category, ignoring children. With one checked category of
     * size 20000 it returns 20000. It returns 0 when all are unchecked or groups is empty, and it
     * needs groups to be non-null.
     */
    public long computeSelectedSize() {
        long pSize = 0L;
        for (Iterator<CleanCategory> iterator = groups.values().iterator(); iterator.hasNext(); ) {
            CleanCategory category = iterator.next();
            if (category.checked)
                pSize += category.size;
        }
        return pSize;
    }

    /**
     * Holds a group row's views as its tag, so a reused row skips the findViewById lookups.
     */
    public static class GroupViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView size;
        public CheckBox checkBox;
    }

}
