/*
 * Shows an animated result screen after a boost or clean action. onCreate starts a chain of view
 * animations in which each listener's end callback starts the next stage. The rocket, line and
 * first cloud start together. When cloud1 ends, clouds 3 and 4 start; when cloud4 ends, cloud2
 * starts; when cloud2 ends, img1 starts. When img1 ends, the result panel gets its two texts from
 * the "Done" intent extra, the rocket is hidden and the checkbox is checked. Back, the home button
 * and a tap on the checkbox all go through onBackPressed.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.BaseActivity;

import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.widgets.AnimCheckBox;

public class BoostedActivity extends BaseActivity {

    /**
     * Views and animations are kept in fields, which the anonymous listeners in onCreate read when
     * their callbacks fire.
     */
    public ImageView rocImage;
    public ImageView lineImage;
    public ImageView cloud1Image;
    public ImageView cloud2Image;
    public ImageView cloud3Image;
    public ImageView cloud4Image;
    public ImageView img1Image;

    public Animation moveAnimation;
    public Animation slideUpAnimation;
    public Animation cloud1Animation;
    public Animation cloud3Animation;
    public Animation cloud4Animation;
    public Animation cloud2Animation;
    public Animation img1Animation;

    public RelativeLayout rocketLayout;
    public RelativeLayout bootDoneLayout;
    public TextView cacheSizeText;
    public TextView bootStatusText;
    public AnimCheckBox checkBox;
    /**
     * Holds the "Done" extra; only img1Animation's end callback reads it, to pick the result
     * texts.
     */
    public String doneState;

    @Override
    public void onBackPressed() {
        // Back goes to backNavigator from BaseActivity without calling super, so the default
        // finish is skipped; the checkbox and home button reach this same path through
        // onBackPressed.
        backNavigator.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boosted);

        doneState = getIntent().getStringExtra("Done");

        checkBox = ((AnimCheckBox) findViewById(R.id.checkbox_1));
        // The box starts unchecked; the last stage of the chain checks it to mark completion.
        checkBox.setChecked(false, true);

        // Clouds 2, 3 and 4 each get their own Animation loaded from fade_in2, so each can carry
        // its own listener; cloud3's has none, and only cloud4's end moves the chain on.
        moveAnimation = AnimationUtils.loadAnimation(this, R.anim.move);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up2);
        cloud1Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in1);
        cloud3Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        cloud4Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        cloud2Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
        img1Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in3);

        ImageView bgImage = (ImageView) findViewById(R.id.bg);
        rocImage = (ImageView) findViewById(R.id.roc);
        lineImage = (ImageView) findViewById(R.id.line);
        cloud1Image = (ImageView) findViewById(R.id.cloud1);
        cloud2Image = (ImageView) findViewById(R.id.cloud2);
        cloud3Image = (ImageView) findViewById(R.id.cloud3);
        cloud4Image = (ImageView) findViewById(R.id.cloud4);
        img1Image = (ImageView) findViewById(R.id.img1);
        rocketLayout = (RelativeLayout) findViewById(R.id.rocket);
        bootDoneLayout = (RelativeLayout) findViewById(R.id.boost_done);
        cacheSizeText = (TextView) findViewById(R.id.txt_size_cache);
        bootStatusText = (TextView) findViewById(R.id.boost_status);

        // img1 stays out of the layout until cloud2's fade has ended.
        img1Image.setVisibility(View.GONE);
        rocketLayout.setVisibility(View.VISIBLE);
        // The three animations started here run at the same time; listeners are attached below,
        // which works because an animation only advances on frames drawn after onCreate returns.
        rocImage.startAnimation(moveAnimation);
        lineImage.setVisibility(View.VISIBLE);
        lineImage.startAnimation(slideUpAnimation);
        cloud1Image.setVisibility(View.VISIBLE);
        cloud1Image.startAnimation(cloud1Animation);

        // The animations are chained: each one's end starts the next step.
        cloud1Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clouds 3 and 4 start together from the same resource, so they end at about the
                // same time; only cloud4's end continues the chain.
                cloud3Image.setVisibility(View.VISIBLE);
                cloud3Image.startAnimation(cloud3Animation);
                cloud4Image.setVisibility(View.VISIBLE);
                cloud4Image.startAnimation(cloud4Animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        cloud4Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cloud2Image.setVisibility(View.VISIBLE);
                cloud2Image.startAnimation(cloud2Animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        cloud2Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // img1 goes from GONE to INVISIBLE, so it takes its layout space again before its
                // fade_in3 animation plays.
                img1Image.setVisibility(View.INVISIBLE);
                img1Image.startAnimation(img1Animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        img1Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is the last stage. For example, "Clean" sets "Junk Cleaned" and "Memory
                // Optimized And Junk Cleaned!"; a value that matches none of the four cases leaves
                // both texts as the layout set them.
                bootDoneLayout.setVisibility(View.VISIBLE);
                if (doneState.equals("Boosted")) {
                    cacheSizeText.setText("Already Boosted");
                    bootStatusText.setText("Device Is Boosted! No Issue Found!");
                } else if (doneState.equals("Cleaned")) {
                    cacheSizeText.setText("Already Cleaned");
                    bootStatusText.setText("Device Is Clean! No Junk Found!");
                } else if (doneState.equals("Clean")) {
                    cacheSizeText.setText("Junk Cleaned");
                    bootStatusText.setText("Memory Optimized And Junk Cleaned!");
                } else if (doneState.equals("Boost")) {
                    cacheSizeText.setText("Phone Boosted");
                    bootStatusText.setText("Device is Boosted And RAM Cleaned!");
                }
                // The rocket group is removed from the layout once the result panel is shown.
                rocketLayout.setVisibility(View.GONE);
                checkBox.setChecked(true, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Once checked, the box also serves as the exit control.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is routed through onBackPressed, and the call still falls through to the
        // superclass, whose result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both lifecycle overrides only forward to BaseActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
