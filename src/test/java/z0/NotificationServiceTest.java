/*
 * Starts NotificationService and checks that it posts exactly one notification, titled "Game
 * Booster", whose tap intent opens SplashActivty. Destroying the service must leave no
 * notifications.
 */
package z0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.talbebex.ramgamebooster.ram.ui.SplashActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void startedItShowsTheAppNotificationThatOpensTheAppAndDestroyedItGoes() {
        // create runs onCreate, and startCommand(0, 1) delivers one start with flags 0 and start
        // id 1.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Game Booster", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(SplashActivty.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        service.destroy();
        // After destroy the manager holds no notifications, so the service's notification goes
        // with it.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
