/*
 * Shows a one-screen process-cleanup list and runs the boost. onCreate first reads the BoostTime
 * stamp in CoolerPrefs, and within 180 seconds of the last boost it forwards to CooledActivity
 * instead. Otherwise it builds one category at key 0 in groups, binds it to an ExpandableListView
 * through an anonymous adapter, and starts LogScanTask with a PhoneBoostListener. Scan progress,
 * scan end and cleanup end reach the UI as messages on handler. The checkbox listeners keep
 * selectedSize and totalSelectedSize in step with getSelectedSize, and the clean button runs
 * PhoneBoostRunnable on a worker thread and stamps BoostTime.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.boost.PhoneBoostRunnable;

import app.boost.PhoneBoostListener;

import scan.LogScanTask;

import common.BaseActivity;
import common.Engine;

import model.CleanCategory;
import model.ChildItem;

import com.talbebex.ramgamebooster.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class PhoneBoostActivity
    extends BaseActivity {

    /**
     * Every row is read straight from groups, so any change to groups or its items shows only
     * after a notify call on this adapter.
     */
    public BaseExpandableListAdapter adapter;
    public LinearLayout cacheLayout;
    public Button cleanButton;
    /**
     * Keyed by group position. getGroupCount returns the map size and every lookup uses the
     * position as the key, so keys must run from 0 to size-1. It stays null when onCreate forwards
     * to CooledActivity.
     */
    public HashMap<Integer, CleanCategory> groups;
    public Animation floatAnimation;
    /**
     * Running adjustment that only group 0 child toggles move. It starts at 0 and is added to
     * getSelectedSize to give totalSelectedSize.
     */
    public long selectedSize;
    /**
     * Created on the main thread inside onCreate, so handleMessage runs on the UI thread. It stays
     * null when the screen forwards elsewhere.
     */
    public Handler handler;
    public SharedPreferences prefs;
    public boolean allSelected  = true;
    public long totalSelectedSize;
    public TextView progressMsgView;
    /**
     * Guards the scan launch at the end of onCreate so it starts once for this instance.
     */
    public boolean scanStarted = false;
    public boolean cleaned = false;
    public TextView totalSizeView;

    public PhoneBoostActivity() {
        super();
       groups = null;
    }

    @Override
    public void onBackPressed() {
        // Back goes through backNavigator instead of the default handling.
        backNavigator.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        prefs = getSharedPreferences("CoolerPrefs", MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        floatAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floatbuttonanim);

        // Stores the application context in shared static state on Engine.Core before any scan or
        // boost work is started below.
        Engine.Core.appContext = getApplicationContext();
        totalSelectedSize = 0;
        totalSizeView = (TextView)findViewById(R.id.total_size);
        progressMsgView = (TextView)findViewById(R.id.progress_msg);
        cleanButton = (Button)findViewById(R.id.do_junk_clean);
        cacheLayout = (LinearLayout)findViewById(R.id.cachee);
        cacheLayout.setVisibility(View.VISIBLE);

        // A missing stamp reads as 0, so the elapsed time is the whole clock value and the boost
        // screen is shown.
        long lastBoostedTime = getSharedPreferences("CoolerPrefs", MODE_PRIVATE).getLong("BoostTime", 0);
        // Worked example: a boost stamped 100 s ago gives 100000 ms, which is not above 180000, so
        // the else branch forwards to CooledActivity.
        if ((System.currentTimeMillis() - lastBoostedTime) > 180000L/*180 Second*/) {
            // The what codes below are the only contract with any code that posts to this public
            // handler.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // scan progress for one item
                        case 4114: {

                            // msg.obj must be a ChildItem. The total shown is recomputed on each
                            // progress step as the sum over checked groups.
                            progressMsgView.setText(new StringBuilder("Scanning: ").append(((ChildItem) msg.obj).packageName).toString());

                            totalSizeView.setText(Engine.Core.formatSize(PhoneBoostActivity.this, getSelectedSize()));
                            break;

                        }
                        // scan finished
                        case 4115: {

                            // Refreshes the list so the scanned children appear, then shows the
                            // size of group 0 as both total and selection, because it is the only
                            // category.
                            cleanButton.startAnimation(floatAnimation);
                            adapter.notifyDataSetChanged();
                            CleanCategory garbageCat = PhoneBoostActivity.this.groups.get(0);
                            totalSizeView.setText(Engine.Core.formatSize(PhoneBoostActivity.this, garbageCat.size));
                            progressMsgView.setText(new StringBuilder("Selected: ").append(Engine.Core.formatSize(PhoneBoostActivity.this, garbageCat.size)).toString());
                            cleanButton.setVisibility(View.VISIBLE);
                            break;

                        }
                        // cleanup finished
                        case 4352: {

                            cleaned = true;
                            if (cleaned) {
                                progressMsgView.setText("Process Cleanup completed");
                                totalSizeView.setText(Engine.Core.formatSize(PhoneBoostActivity.this, 0));

                                // children is set to null rather than cleared. getChildrenCount
                                // returns 0 for null, so the adapter asks for no child rows
                                // afterwards.
                                for (CleanCategory garbageCat : PhoneBoostActivity.this.groups.values()) {
                                    garbageCat.size = 0;
                                    garbageCat.children = null;
                                }
                                adapter.notifyDataSetChanged();

                                // Moves to BoostedActivity and finishes this screen, so Back does
                                // not return to the emptied list.
                                Intent cooledIntent = new Intent(PhoneBoostActivity.this, BoostedActivity.class);
                                cooledIntent.putExtra("Done","Boost");
                                startActivity(cooledIntent);

                                finish();
                            }
                            break;

                        }

                    }

                }

            };
            // The listener is attached only in the boost branch, so in the forwarding branch the
            // button does nothing.
            cleanButton.setOnClickListener(new View.OnClickListener() {

                                               public void onClick(View v) {
                                                   cacheLayout.setVisibility(View.GONE);

                                                   // Runs the boost on a new thread so the UI thread is
                                                   // not blocked.
                                                   new Thread(new PhoneBoostRunnable(PhoneBoostActivity.this)).start();

                                                   SharedPreferences.Editor editor = prefs.edit();
                                                   // commit writes synchronously. This stamp is what
                                                   // the 180-second check in onCreate reads on the next
                                                   // visit.
                                                   editor.putLong("BoostTime", System.currentTimeMillis());
                                                   editor.commit();
                                               }
                                           }

            );

            scanStarted = false;
            cleaned = false;
            // Only one category is created, under key 0, and every group-0 branch in this class
            // relies on that.
            groups = new HashMap<>();
            CleanCategory cacheCategory = new CleanCategory();
            cacheCategory.title = Engine.Core.getString(R.string.process_clean);
            cacheCategory.children = new ArrayList<>();
            groups.put(0, cacheCategory);

            final ExpandableListView junkList = (ExpandableListView) findViewById(R.id.junk_list);
            junkList.setChildIndicator(null);
            junkList.setGroupIndicator(null);
            junkList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    ChildItem item = (ChildItem) adapter.getChild(groupPosition, childPosition);
                    // A locked child, or one with a lockReason, toggles nothing. Its reason, if
                    // there is one, is shown as a toast.
                    if (item.locked || item.lockReason != null) {
                        if (item.lockReason != null) {
                            Toast.makeText(PhoneBoostActivity.this, item.lockReason, Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                    // Flips visibility of the run of locked children right after the clicked one
                    // and stops at the first unlocked child. Example: for children A, B(locked),
                    // C(locked), D, clicking A flips B and C and stops at D.
                    int childCount = adapter.getChildrenCount(groupPosition);
                    for (int i = childPosition + 1; i < childCount; i++) {
                        item = (ChildItem) adapter.getChild(groupPosition, i);
                        if (!item.locked) break;
                        item.visible = !item.visible;
                        junkList.setChildIndicator(null);
                    }
                    adapter.notifyDataSetChanged();
                    return false;

                }

            });
                adapter = new BaseExpandableListAdapter() {
                public Object getChild(int groupPosition, int childPosition) {
                    return PhoneBoostActivity.this.groups.get(groupPosition).children.get(childPosition);
                }
                // Ids are a constant 0, which goes with hasStableIds returning false.
                public long getChildId(int groupPosition, int childPosition) {
                    return 0;
                }
                public int getChildrenCount(int groupPosition) {
                    // A category whose children were nulled after cleanup reports zero rows
                    // instead of failing.
                    if (PhoneBoostActivity.this.groups.get(groupPosition).children != null) {
                        return PhoneBoostActivity.this.groups.get(groupPosition).children.size();
                    }
                    return 0;
                }
                public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
                    final ChildItem child = PhoneBoostActivity.this.groups.get(groupPosition).children.get(childPosition);
                    // A hidden child is still counted but renders as the item_null layout.
                    if (!child.visible) {
                        return LayoutInflater.from(PhoneBoostActivity.this).inflate(R.layout.item_null, null);
                    }

                    // A new row is inflated on every call; the view passed in is not reused.
                    view = LayoutInflater.from(PhoneBoostActivity.this).inflate(R.layout.level1_item_list, null);

                    TextView junkTv = view.findViewById(R.id.junk_type);
                    TextView junkSizeTv = view.findViewById(R.id.junk_size);
                    CheckBox checkbox = view.findViewById(R.id.mchecked);
                    ImageView imageView = view.findViewById(R.id.icon_id);

                    junkTv.setText(child.label);
                    junkSizeTv.setText(Engine.Core.formatSize(PhoneBoostActivity.this, child.size));
                    checkbox.setChecked(child.checked);
                    // child.icon is set first and stays in place if the package lookup throws
                    // NameNotFoundException.
                    imageView.setImageDrawable(child.icon);
                    try {
                        imageView.setImageDrawable(getApplicationContext().getPackageManager().getApplicationIcon(child.packageName));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The listener is attached after setChecked on a freshly inflated view, so
                    // filling in the row does not fire it.
                    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                            child.checked = isChecked;
                            // Only group 0 children move selectedSize. Example: group 0 is checked
                            // with size 500 and a child of size 200 is unchecked, so selectedSize
                            // becomes -200 and the total is -200 + 500 = 300.
                            if (groupPosition == 0) {
                                if (!isChecked) {
                                    selectedSize -= child.size;
                                }
                                else {
                                    selectedSize += child.size;
                                }

                            }
                            adapter.notifyDataSetInvalidated();

                            long selectedSizeTwo = getSelectedSize();

                            // Both branches store selectedSize plus the checked-group sum and show
                            // the result.
                            if (isChecked) {
                                totalSelectedSize = selectedSize + selectedSizeTwo;
                                progressMsgView.setText("Selected: " + Engine.Core.formatSize(getApplicationContext(), totalSelectedSize));
                            } else {
                                totalSelectedSize = selectedSize + selectedSizeTwo;
                                progressMsgView.setText("Selected: " + Engine.Core.formatSize(getApplicationContext(), totalSelectedSize));
                            }

                        }}
                    );

                    return view;

                }
                public Object getGroup(int groupPosition) {
                    return PhoneBoostActivity.this.groups.get(groupPosition);
                }
                public int getGroupCount() {
                    return PhoneBoostActivity.this.groups.size();
                }
                public long getGroupId(int groupPosition) {
                    return 0;
                }
                public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
                    // Views of a group row are cached in its tag through GroupHolder, so a
                    // recycled row skips findViewById.
                    GroupHolder holder;
                    if (view == null) {
                        view = LayoutInflater.from(PhoneBoostActivity.this).inflate(R.layout.group_null, null);
                        holder = new GroupHolder();
                        holder.icon = (ImageView) view.findViewById(R.id.icon_group_id);
                        holder.packageName = (TextView) view.findViewById(R.id.package_name);
                        holder.packageSize = (TextView) view.findViewById(R.id.package_size);
                        holder.categoryCheckBox = (CheckBox) view.findViewById(R.id.mcb_cat);
                        view.setTag(holder);

                    }
                    else {
                        holder = (GroupHolder) view.getTag();
                    }
                    final CleanCategory group = PhoneBoostActivity.this.groups.get(groupPosition);
                    holder.packageName.setText(group.title);
                    holder.categoryCheckBox.setChecked(group.checked);
                    holder.packageSize.setText(Engine.Core.formatSize(PhoneBoostActivity.this, group.size));
                    holder.icon.setImageDrawable(group.icon);

                    holder.categoryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                            // Toggling group 0 applies the state to every child and zeroes
                            // selectedSize inside the loop, so with an empty child list
                            // selectedSize keeps its old value.
                            if (groupPosition == 0) {
                                allSelected = isChecked;
                                for (ChildItem child : PhoneBoostActivity.this.groups.get(0).children) {
                                    child.checked = isChecked;
                                    selectedSize = 0;
                                }

                            }
                            // The group flag is what getSelectedSize checks, so it must be set
                            // before the total is recomputed.
                            group.checked = isChecked;
                            adapter.notifyDataSetInvalidated();

                            long selectedSizeTwo = getSelectedSize();

                            if (isChecked) {
                                totalSelectedSize = selectedSize + selectedSizeTwo;
                                progressMsgView.setText("Selected: " + Engine.Core.formatSize(getApplicationContext(), totalSelectedSize));
                            } else {
                                totalSelectedSize = selectedSize + selectedSizeTwo;
                                progressMsgView.setText("Selected: " + Engine.Core.formatSize(getApplicationContext(), totalSelectedSize));
                            }}

                    });

                    return view;

                }
                public boolean hasStableIds() {
                    return false;
                }
                public boolean isChildSelectable(int groupPosition, int childPosition) {
                    return true;
                }

            };

            junkList.setAdapter(adapter);
            // Group 0 is expanded at once, so its children show as the scan fills them in.
            junkList.expandGroup(0);
            if (!scanStarted) {
                scanStarted = true;
                new LogScanTask(new PhoneBoostListener(this)).execute();

            }

            return;
        }
        else {
            // Shown when the last boost is under 180 seconds old. The extra tells the next screen
            // the phone was already boosted.
            Intent i = new Intent(PhoneBoostActivity.this, CooledActivity.class);
            i.putExtra("Done","Boosted");
            startActivity(i);
            finish();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow is routed through the same back handling as the Back key.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Sums size over checked categories only. Example: a single group of size 300 gives 300 when
     * checked and 0 when unchecked.
     */
    public long getSelectedSize() {
        long selectedSize = 0;
        for (CleanCategory group : this.groups.values()) {
            if (group.checked) {
                selectedSize += group.size;
            }
        }
        return selectedSize;
    }



    /**
     * Holds the four views of one group row so getGroupView can rebind a recycled row.
     */
    public static class GroupHolder {
        public CheckBox categoryCheckBox;
        public ImageView icon;
        public TextView packageName;
        public TextView packageSize;

    }

}
