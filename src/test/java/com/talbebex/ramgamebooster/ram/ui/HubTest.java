/*
 * Checks that the hub screen FirstActivty shows its four worded buttons and that each one opens
 * its screen: Home, the game booster, settings and the privacy policy web view. Each click is
 * matched against the next started intent in turn, so the buttons, words and screens arrays must
 * stay in the same order.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.GameBoooster.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void theHubsWordedButtonsOpenHomeGamesSettingsAndPrivacy() {
        FirstActivty hub = Robolectric.buildActivity(FirstActivty.class).setup().get();
        int[] buttons = {R.id.open_home, R.id.open_game, R.id.open_settings, R.id.open_privacy};
        String[] words = {"Home", "Game Booster", "Settings", "Privacy Policy"};
        Class<?>[] screens = {MainActivity.class, GameActivity.class, Settings.class, WebActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = hub.findViewById(buttons[i]);
            assertEquals(words[i], button.getText().toString());
            button.performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
