/*
 * Scans for junk files in five categories, lists them with checkboxes in an expandable list, and
 * starts the cleaning run for what the user selects. If the last clean was less than three minutes
 * ago, onCreate sends the user to a results screen instead. Otherwise it builds five CleanCategory
 * entries, starts three scan tasks, and lets a Handler react to numeric message codes. Progress
 * codes update the status text, and three scan-finished codes set ready flags and call
 * refreshScanView, which shows the list and enables the clean button once all three are in. The
 * clean button starts JunkCleanRunnable on a new thread, and five clean-finished codes drive
 * checkCleanCompletion.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.boost.JunkCategoryListener;
import app.boost.JunkCleanListener;
import app.boost.JunkCleanRunnable;
import app.boost.JunkScanListener;

import common.BaseActivity;
import common.Engine;

import com.talbebex.ramgamebooster.R;

import model.ChildItem;
import model.CleanCategory;

import scan.AppCacheScanTask;
import scan.LogScanTask;
import scan.SystemCacheScanTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class JunkCleanActivity extends BaseActivity {

    public TextView sysCacheView;
    public TextView appCacheView;
    public TextView resCacheView;
    public TextView totalSizeView;
    public TextView progressMsgView;
    public TextView scanTextView;
    public RelativeLayout scanAnimLayout;
    public RelativeLayout cacheLayout;
    public Animation floatAnim;
    public Handler handler;
    public Button cleanButton;

    /**
     * Keys 0 to 4 are also the adapter's group positions, because getGroup and getChild look up by
     * position and getGroupCount returns the map size, so the keys must stay contiguous from 0.
     */
    public HashMap<Integer, CleanCategory> junkGroups = null;
    public BaseExpandableListAdapter adapter;
    public SharedPreferences prefs;

    /**
     * These mirror the five group checkboxes and are written only by the group checkbox listener;
     * they start true.
     */
    public boolean apkChecked = true;
    public boolean logChecked = true;
    public boolean tmpChecked = true;
    public boolean processChecked = true;
    public boolean sysCacheChecked = true;
    /**
     * These three are set by handler codes 4099, 4115 and 4131 in turn, and refreshScanView
     * finishes the scan screen only when all three are true; scanStarted blocks a second launch of
     * the scans.
     */
    public boolean sysCacheReady;
    public boolean sysJunkReady;
    public boolean appCacheReady;
    public boolean scanStarted;

    /**
     * These five are set by handler codes 4352 to 4356, and checkCleanCompletion acts only once
     * every one of them is true.
     */
    public boolean processScanned = false;
    public boolean sysCacheScanned = false;
    public boolean tmpScanned = false;
    public boolean appCacheScanned = false;
    public boolean logScanned = false;

    /**
     * The four counters hold adjustments from single child checkboxes, relative to the category
     * totals that sumSelectedSize adds. For example, with the tmp category checked at 10 MB,
     * unchecking a 4 MB child sets tmpSize to -4 MB, so the selection becomes 10 - 4 = 6 MB. Group
     * 1 has no counter.
     */
    public long apkSize;
    public long logSize;
    public long tmpSize;
    public long processSize;
    /**
     * This is the last computed selection: checked category totals plus the four counters.
     * checkCleanCompletion adds half of it to the stored clean size.
     */
    public long selectedSize;

    @Override
    public void onBackPressed() {
        backNavigator.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        prefs = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);
        // 180000 ms is three minutes. A missing CleanTime reads as 0, so a first visit always
        // scans, and CleanTime is written when the clean button is pressed.
        if (System.currentTimeMillis() - prefs.getLong("CleanTime", 0) > 180000L) {
            Engine.Core.appContext = getApplicationContext();
            selectedSize = 0;
            scanTextView = (TextView) findViewById(R.id.txt_scaning);
            scanAnimLayout = (RelativeLayout) findViewById(R.id.anim);
            sysCacheView = (TextView) findViewById(R.id.sys_cache);
            appCacheView = (TextView) findViewById(R.id.app_cache);
            resCacheView = (TextView) findViewById(R.id.res_cache);
            cacheLayout = (RelativeLayout) findViewById(R.id.cache);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Use the toolbar as action bar with an up button
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            floatAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floatbuttonanim);
            totalSizeView = (TextView) findViewById(R.id.total_size);
            progressMsgView = (TextView) findViewById(R.id.progress_msg);
            cleanButton = (Button) findViewById(R.id.do_junk_clean);
            // Progress and completion messages posted by the scan and clean tasks
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 4098, 4114 and 4130 report progress during a scan, 4099, 4115 and 4131 mark
                    // a scan as finished, and 4352 to 4356 mark a clean step as finished. Any
                    // other code is ignored.
                    switch (msg.what) {
                        // Progress shows the item's packageName here and for 4114, but its path
                        // for 4130. The running total counts only checked categories.
                        case 4098: {
                            // msg.obj must be a ChildItem here and in the other progress cases;
                            // anything else fails the cast.
                            progressMsgView.setText(new StringBuilder("Scanning: ").append(((ChildItem) msg.obj).packageName).toString());
                            totalSizeView.setText(Engine.Core.formatSize(JunkCleanActivity.this, sumSelectedSize()));
                        }
                        break;
                        // Group 1 (system cache) is complete, so its total goes into the system
                        // cache summary.
                        case 4099: {
                            sysCacheView.setText(Engine.Core.formatSize(JunkCleanActivity.this, junkGroups.get(1).totalSize));
                            sysCacheReady = true;
                            refreshScanView();
                        }
                        break;
                        case 4114: {
                            progressMsgView.setText(new StringBuilder("Scanning: ").append(((ChildItem) msg.obj).packageName).toString());
                            totalSizeView.setText(Engine.Core.formatSize(JunkCleanActivity.this, sumSelectedSize()));
                        }
                        break;
                        // This writes the group 0 total into appCacheView and sets sysJunkReady,
                        // the flag refreshScanView tests for this scan.
                        case 4115: {
                            appCacheView.setText(Engine.Core.formatSize(JunkCleanActivity.this, junkGroups.get(0).totalSize));
                            sysJunkReady = true;
                            refreshScanView();
                        }
                        break;
                        case 4130: {
                            progressMsgView.setText(new StringBuilder("Scanning: ").append(((ChildItem) msg.obj).path).toString());
                            totalSizeView.setText(Engine.Core.formatSize(JunkCleanActivity.this, sumSelectedSize()));
                        }
                        break;
                        case 4131: {
                            // The three file groups share one summary: for example, APK 30 MB plus
                            // log 5 MB plus tmp 15 MB shows 50 MB in resCacheView.
                            CleanCategory apkCategory = junkGroups.get(2);
                            CleanCategory logCategory = junkGroups.get(4);
                            CleanCategory tmpCategory = junkGroups.get(3);
                            scanTextView.setText("Scanning App Cache...");
                            resCacheView.setText(Engine.Core.formatSize(JunkCleanActivity.this, apkCategory.totalSize + logCategory.totalSize + tmpCategory.totalSize));
                            appCacheReady = true;
                            refreshScanView();
                        }
                        break;
                        // Each clean-step code only sets its flag, and checkCleanCompletion does
                        // nothing until all five flags are set.
                        case 4352: {
                            appCacheScanned = true;
                            checkCleanCompletion();
                        }
                        break;
                        case 4353: {
                            sysCacheScanned = true;
                            checkCleanCompletion();
                        }
                        break;
                        case 4354: {
                            processScanned = true;
                            checkCleanCompletion();
                        }
                        break;
                        case 4355: {
                            logScanned = true;
                            checkCleanCompletion();
                        }
                        break;
                        case 4356: {
                            tmpScanned = true;
                            checkCleanCompletion();
                        }
                        break;
                    }
                }
            };
            cleanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next screen starts and this activity finishes before the clean thread
                    // begins. The runnable still gets this activity, and the handler and views
                    // here stay referenced while it runs.
                    JunkCleanActivity activity = JunkCleanActivity.this;
                    Intent intent = new Intent(activity, BoostedActivity.class);
                    intent.putExtra("Done", "Clean");
                    activity.startActivity(intent);
                    activity.finish();
                    new Thread(new JunkCleanRunnable(activity)).start();
                    // This timestamp is what the three-minute check at the top of onCreate
                    // compares against. commit writes it synchronously.
                    SharedPreferences.Editor editor = JunkCleanActivity.this.prefs.edit();
                    editor.putLong("CleanTime", System.currentTimeMillis());
                    editor.commit();
                }
            });
            // All flags are reset before the groups are built, so a fresh scan starts with nothing
            // marked ready or cleaned.
            scanStarted = false;
            sysCacheReady = false;
            sysJunkReady = false;
            appCacheScanned = false;
            sysCacheScanned = false;
            processScanned = false;
            logScanned = false;
            tmpScanned = false;
            // Each category starts with an empty, non-null children list for the scans to fill.
            // The insertion order does not matter because lookups go by integer key.
            junkGroups = new HashMap<>();
            cleanButton.setEnabled(false);
            CleanCategory systemCache = new CleanCategory();
            systemCache.title = Engine.Core.getString(R.string.system_cache);
            systemCache.children = new ArrayList<>();
            junkGroups.put(1, systemCache);
            CleanCategory processCategory = new CleanCategory();
            processCategory.title = Engine.Core.getString(R.string.process_clean);
            processCategory.children = new ArrayList<>();
            // Process clean takes key 0 (the first group shown) even though it is created second;
            // the handler reads its total on code 4115.
            junkGroups.put(0, processCategory);
            CleanCategory apkCategory = new CleanCategory();
            apkCategory.title = Engine.Core.getString(R.string.apk_clean);
            apkCategory.children = new ArrayList<>();
            junkGroups.put(2, apkCategory);
            CleanCategory tmpCategory = new CleanCategory();
            tmpCategory.title = Engine.Core.getString(R.string.tmp_clean);
            tmpCategory.children = new ArrayList<>();
            junkGroups.put(3, tmpCategory);
            CleanCategory logCategory = new CleanCategory();
            logCategory.title = Engine.Core.getString(R.string.log_clean);
            logCategory.children = new ArrayList<>();
            junkGroups.put(4, logCategory);
            ExpandableListView junkList = (ExpandableListView) findViewById(R.id.junk_list);
            // Divider and indicators are turned off; getGroupView draws its own expand arrow.
            junkList.setDividerHeight(0);
            junkList.setChildIndicator(null);
            junkList.setGroupIndicator(null);
            junkList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    ChildItem child = (ChildItem) adapter.getChild(groupPosition, childPosition);
                    // An unlocked entry toggles the visibility of the locked entries following it
                    if (groupPosition != 2 && !child.locked && (groupPosition != 5 || child.path == null)) {
                        int count = adapter.getChildrenCount(groupPosition);
                        while (++childPosition < count) {
                            ChildItem next = (ChildItem) adapter.getChild(groupPosition, childPosition);
                            if (next.locked) {
                                next.visible = !next.visible;
                                parent.setChildIndicator(null);
                            } else break;
                        }
                        adapter.notifyDataSetChanged();
                        return false;
                    }
                    // APK rows and locked rows only show their path as a toast when they have one.
                    if (child.path != null) {
                        Toast.makeText(JunkCleanActivity.this, child.path, Toast.LENGTH_SHORT).show();
                    }
                    // Returning false leaves the list's default click handling in place.
                    return false;
                }
            });

            adapter = new BaseExpandableListAdapter() {
                @Override
                public Object getChild(int groupPosition, int childPosition) {
                    // The group position is used as the map key, and the child position indexes
                    // that group's list.
                    return junkGroups.get(groupPosition).children.get(childPosition);
                }

                @Override
                public long getChildId(int groupPosition, int childPosition) {
                    // Every ID is 0 and hasStableIds returns false, so the list does not rely on
                    // IDs to match rows.
                    return 0;
                }

                @Override
                public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                    final ChildItem item = junkGroups.get(groupPosition).children.get(childPosition);
                    // A hidden row is replaced by a placeholder layout. Both branches inflate a
                    // new view on every call and never reuse convertView.
                    if (!item.visible) {
                        return LayoutInflater.from(JunkCleanActivity.this).inflate(R.layout.item_null, null);
                    } else {
                        convertView = LayoutInflater.from(JunkCleanActivity.this).inflate(R.layout.level1_item_list, null);
                        TextView junkNameText = (TextView) convertView.findViewById(R.id.junk_type);
                        TextView junkSizeText = (TextView) convertView.findViewById(R.id.junk_size);
                        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.mchecked);
                        final ImageView appIcon = (ImageView) convertView.findViewById(R.id.icon_id);
                        junkNameText.setText(item.label);
                        junkSizeText.setText(Engine.Core.formatSize(JunkCleanActivity.this, item.size));
                        checkBox.setChecked(item.checked);
                        appIcon.setImageDrawable(item.icon);
                        // The installed app's icon replaces item.icon when the package is found;
                        // otherwise the exception is only logged and item.icon stays.
                        try {
                            appIcon.setImageDrawable(JunkCleanActivity.this.getApplicationContext().getPackageManager().getApplicationIcon(item.packageName));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // APK rows must carry a non-null path, because it is dereferenced here.
                        // Pointing sourceDir and publicSourceDir at the archive lets loadIcon read
                        // the icon from the uninstalled file.
                        if (groupPosition == 2) {
                            String path = item.path;
                            if (path.endsWith(".apk")) {
                                PackageInfo pi = JunkCleanActivity.this.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                                if (pi != null) {
                                    ApplicationInfo info = pi.applicationInfo;
                                    info.sourceDir = path;
                                    info.publicSourceDir = path;
                                    appIcon.setImageDrawable(info.loadIcon(JunkCleanActivity.this.getPackageManager()));
                                }
                            }
                        }
                        // For every group 1 row the position matches one loop index, so every
                        // system cache row hides its checkbox. For example, with three children,
                        // row 2 matches at i = 2.
                        for (int i = 0; i < junkGroups.get(1).children.size(); i++) {
                            if (groupPosition == 1 && childPosition == i) {
                                checkBox.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The listener is attached after setChecked, so restoring the saved state
                        // while binding does not fire it.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                item.checked = isChecked;
                                // Only groups 0, 2, 3 and 4 adjust a counter, and group 1 rows
                                // have no visible checkbox.
                                switch (groupPosition) {
                                    case 0:
                                        JunkCleanActivity.this.processSize = isChecked ? JunkCleanActivity.this.processSize + item.size : JunkCleanActivity.this.processSize - item.size;
                                        break;
                                    case 2:
                                        JunkCleanActivity.this.apkSize = isChecked ? JunkCleanActivity.this.apkSize + item.size : JunkCleanActivity.this.apkSize - item.size;
                                        break;
                                    case 3:
                                        JunkCleanActivity.this.tmpSize = isChecked ? JunkCleanActivity.this.tmpSize + item.size : JunkCleanActivity.this.tmpSize - item.size;
                                        break;
                                    case 4:
                                        JunkCleanActivity.this.logSize = isChecked ? JunkCleanActivity.this.logSize + item.size : JunkCleanActivity.this.logSize - item.size;
                                        break;
                                }
                                adapter.notifyDataSetInvalidated();
                                // Both branches compute the same sum: checked category totals plus
                                // the four counters. For example, with the APK group unchecked,
                                // checking a 12 MB APK gives 0 + 12 = 12 MB.
                                long otherCacheSize = sumSelectedSize();
                                if (isChecked) {
                                    JunkCleanActivity.this.selectedSize = otherCacheSize + JunkCleanActivity.this.processSize + JunkCleanActivity.this.apkSize + JunkCleanActivity.this.tmpSize + JunkCleanActivity.this.logSize;
                                    progressMsgView.setText(new StringBuilder().append("Selected: ").append(Engine.Core.formatSize(JunkCleanActivity.this.getApplicationContext(), JunkCleanActivity.this.selectedSize)).toString());
                                } else {
                                    JunkCleanActivity.this.selectedSize = otherCacheSize + JunkCleanActivity.this.processSize + JunkCleanActivity.this.apkSize + JunkCleanActivity.this.tmpSize + JunkCleanActivity.this.logSize;
                                    progressMsgView.setText(new StringBuilder().append("Selected: ").append(Engine.Core.formatSize(JunkCleanActivity.this.getApplicationContext(), JunkCleanActivity.this.selectedSize)).toString());
                                }
                            }
                        });
                        return convertView;
                    }
                }

                @Override
                public int getChildrenCount(int groupPosition) {
                    // checkCleanCompletion sets children to null, so null counts as zero rows.
                    return junkGroups.get(groupPosition).children != null ? junkGroups.get(groupPosition).children.size() : 0;
                }

                @Override
                public Object getGroup(int groupPosition) {
                    return junkGroups.get(groupPosition);
                }

                @Override
                public int getGroupCount() {
                    // Always five after onCreate, one per key.
                    return junkGroups.size();
                }

                @Override
                public long getGroupId(int groupPosition) {
                    return 0;
                }

                @Override
                public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                    GroupHolder holder;
                    // A new row caches its sub-views in a GroupHolder tag, and a recycled row
                    // reads them back.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(JunkCleanActivity.this).inflate(R.layout.group_list, null);
                        holder = new GroupHolder();
                        holder.groupIcon = (ImageView) convertView.findViewById(R.id.icon_group_id);
                        holder.nameView = (TextView) convertView.findViewById(R.id.package_name);
                        holder.sizeView = (TextView) convertView.findViewById(R.id.package_size);
                        holder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.mcb_cat);
                        holder.indicatorView = (ImageView) convertView.findViewById(R.id.indi_group);
                        convertView.setTag(holder);
                    } else {
                        holder = (GroupHolder) convertView.getTag();
                    }
                    final CleanCategory category = junkGroups.get(groupPosition);
                    holder.nameView.setText(category.title);
                    // A recycled row still holds the listener of the group it showed before.
                    holder.groupCheckBox.setOnCheckedChangeListener(null);
                    holder.groupCheckBox.setChecked(category.checked);
                    holder.sizeView.setText(Engine.Core.formatSize(JunkCleanActivity.this, category.totalSize));
                    holder.groupIcon.setImageDrawable(category.icon);
                    holder.indicatorView = (ImageView) convertView.findViewById(R.id.indi_group);
                    holder.indicatorView.setImageResource(isExpanded ? R.drawable.sk_expand_group : R.drawable.sk_arrow_down);
                    // The fixed icon for each position replaces category.icon set above; position
                    // 4 falls to the default.
                    switch (groupPosition) {
                        case 0:
                            holder.groupIcon.setImageDrawable(JunkCleanActivity.this.getResources().getDrawable(R.drawable.memorycache));
                            break;
                        case 1:
                            holder.groupIcon.setImageDrawable(JunkCleanActivity.this.getResources().getDrawable(R.drawable.cache));
                            break;
                        case 2:
                            holder.groupIcon.setImageDrawable(JunkCleanActivity.this.getResources().getDrawable(R.drawable.rubbish_apk));
                            break;
                        case 3:
                            holder.groupIcon.setImageDrawable(JunkCleanActivity.this.getResources().getDrawable(R.drawable.adjunk));
                            break;
                        default:
                            holder.groupIcon.setImageDrawable(JunkCleanActivity.this.getResources().getDrawable(R.drawable.rubbish_bigfile));
                            break;
                    }
                    holder.groupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking or unchecking a group sets every child to the same state
                            // and zeroes that group's counter, since the category total now covers
                            // it. The counter is zeroed inside the loop, so it keeps its old value
                            // when the group has no children. Group 1 has no counter to reset.
                            switch (groupPosition) {
                                case 0:
                                    processChecked = isChecked;
                                    Iterator<ChildItem> processItems = junkGroups.get(0).children.iterator();
                                    while (processItems.hasNext()) {
                                        processItems.next().checked = isChecked;
                                        processSize = 0;
                                    }
                                    break;
                                case 1:
                                    sysCacheChecked = isChecked;
                                    Iterator<ChildItem> cacheItems = junkGroups.get(1).children.iterator();
                                    while (cacheItems.hasNext()) {
                                        cacheItems.next().checked = isChecked;
                                    }
                                    break;
                                case 2:
                                    apkChecked = isChecked;
                                    Iterator<ChildItem> apkItems = junkGroups.get(2).children.iterator();
                                    while (apkItems.hasNext()) {
                                        apkItems.next().checked = isChecked;
                                        apkSize = 0;
                                    }
                                    break;
                                case 3:
                                    tmpChecked = isChecked;
                                    Iterator<ChildItem> tmpItems = junkGroups.get(3).children.iterator();
                                    while (tmpItems.hasNext()) {
                                        tmpItems.next().checked = isChecked;
                                        tmpSize = 0;
                                    }
                                    break;
                                case 4:
                                    logChecked = isChecked;
                                    Iterator<ChildItem> logItems = junkGroups.get(4).children.iterator();
                                    while (logItems.hasNext()) {
                                        logItems.next().checked = isChecked;
                                        logSize = 0;
                                    }
                                    break;
                            }
                            // The category flag is what sumSelectedSize tests, so it must be set
                            // before the selection is recomputed.
                            category.checked = isChecked;
                            adapter.notifyDataSetInvalidated();
                            long otherCacheSize = sumSelectedSize();
                            if (isChecked) {
                                JunkCleanActivity.this.selectedSize = otherCacheSize + JunkCleanActivity.this.processSize + JunkCleanActivity.this.apkSize + JunkCleanActivity.this.tmpSize + JunkCleanActivity.this.logSize;
                                progressMsgView.setText(new StringBuilder().append("Selected: ").append(Engine.Core.formatSize(JunkCleanActivity.this.getApplicationContext(), JunkCleanActivity.this.selectedSize)).toString());
                                return;
                            }
                            JunkCleanActivity.this.selectedSize = otherCacheSize + JunkCleanActivity.this.processSize + JunkCleanActivity.this.apkSize + JunkCleanActivity.this.tmpSize + JunkCleanActivity.this.logSize;
                            progressMsgView.setText(new StringBuilder().append("Selected: ").append(Engine.Core.formatSize(JunkCleanActivity.this.getApplicationContext(), JunkCleanActivity.this.selectedSize)).toString());
                        }
                    });
                    return convertView;
                }

                @Override
                public boolean hasStableIds() {
                    return false;
                }

                @Override
                public boolean isChildSelectable(int groupPosition, int childPosition) {
                    return true;
                }
            };
            // Group 1 (system cache) opens at start; the others start collapsed.
            junkList.setAdapter(adapter);
            junkList.expandGroup(1);
            // scanStarted is false here, so the three scans always start. refreshScanView clears
            // the flag again once all results are in.
            if (!scanStarted) {
                scanStarted = true;
                new SystemCacheScanTask(new JunkCleanListener(this)).execute();
                new AppCacheScanTask(new JunkCategoryListener(this)).execute();
                new LogScanTask(new JunkScanListener(this)).execute();
            }
        } else {
            // The last clean was under three minutes ago, so none of the scan UI is built and this
            // activity closes after opening the results screen.
            Intent intent = new Intent(this, CooledActivity.class);
            intent.putExtra("Done", "Cleaned");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button goes through the same back handling, and super still runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void checkCleanCompletion() {
        // This runs only after all five clean-step codes have arrived, in any order. Earlier calls
        // return without changes.
        if (appCacheScanned && sysCacheScanned && processScanned && logScanned && tmpScanned) {
            progressMsgView.setText("Process Cleanup completed");
            totalSizeView.setText(Engine.Core.formatSize(this, 0));
            SharedPreferences pref = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // CleanSize is stored as a decimal string. Half the selection is added: for example, a
            // stored "100" plus a selectedSize of 200 becomes "200".
            editor.putString("CleanSize", String.valueOf(Long.parseLong(pref.getString("CleanSize", "0")) + selectedSize / 2));
            editor.commit();
            // Every category is emptied and its children set to null, which getChildrenCount
            // reports as zero rows.
            for (CleanCategory category : junkGroups.values()) {
                category.totalSize = 0;
                category.children = null;
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshScanView() {
        adapter.notifyDataSetChanged();
        // This branch runs once the three scans have finished, on whichever finish code comes
        // last.
        if (sysJunkReady && sysCacheReady && appCacheReady) {
            scanStarted = false;
            CleanCategory systemCache = junkGroups.get(1);
            // Group 1's rows are flattened so that each item is followed directly by its subItems.
            // For example, [A(sub a1, a2), B] becomes [A, a1, a2, B]. The child click handler's
            // visibility toggle then works over these rows.
            ArrayList<ChildItem> mergedList = systemCache.children;
            systemCache.children = new ArrayList<>();
            Iterator<ChildItem> it = mergedList.iterator();
            while (it.hasNext()) {
                ChildItem item = it.next();
                systemCache.children.add(item);
                if (item.subItems != null) {
                    systemCache.children.addAll(item.subItems);
                }
            }
            adapter.notifyDataSetChanged();
            // The first selection is the sum of checked category totals, with the child counters
            // left out.
            long selected = sumSelectedSize();
            String sizeStr = Engine.Core.formatSize(this, selected);
            totalSizeView.setText(sizeStr);
            progressMsgView.setText("Selected: " + sizeStr);
            selectedSize = selected;
            cleanButton.startAnimation(floatAnim);
            scanAnimLayout.setVisibility(View.GONE);
            cacheLayout.setVisibility(View.VISIBLE);
            cleanButton.setEnabled(true);
        } else {
            // Only the summary and status text change until all three flags are set. sysCacheReady
            // is tested first, so if both it and sysJunkReady are set, only the system cache
            // figure is refreshed here.
            if (sysCacheReady) {
                CleanCategory systemCache = junkGroups.get(1);
                scanTextView.setText("Scanning App Cache...");
                sysCacheView.setText(Engine.Core.formatSize(this, systemCache.totalSize));
            } else if (sysJunkReady) {
                CleanCategory processCategory = junkGroups.get(0);
                scanTextView.setText("Scanning System Junks...");
                appCacheView.setText(Engine.Core.formatSize(this, processCategory.totalSize));
            }
        }
    }

    /**
     * Adds totalSize for every checked category and ignores the states of single child checkboxes.
     * Those are covered by the four counters in the checkbox listeners.
     */
    public long sumSelectedSize() {
        long total = 0;
        for (CleanCategory category : junkGroups.values()) {
            if (category.checked) {
                total += category.totalSize;
            }
        }
        return total;
    }

    /**
     * Holds a group row's sub-views in the row's tag, so recycled rows skip findViewById.
     */
    public static class GroupHolder {
        public ImageView groupIcon;
        public ImageView indicatorView;
        public TextView nameView;
        public TextView sizeView;
        public CheckBox groupCheckBox;
    }
}
