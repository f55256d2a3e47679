/*
 * Checks that HandlerCallback, given a main-looper Handler, turns onRemoveCompleted into a message
 * with what 4353 delivered to that handler.
 */
package app.handler;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HandlerCallbackTest {

    @Test
    public void aReportFromThePackageManagerPosts4353() throws Exception {
        final List<Integer> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what);
            }
        };
        new HandlerCallback(handler).onRemoveCompleted("com.example", true);
        // idleMainLooper runs everything queued on the main looper before the check, so a message
        // counts whether it was posted or sent.
        ShadowLooper.idleMainLooper();
        // The list must hold exactly one entry. A second message, or any other what value, fails
        // the equality.
        assertEquals(List.of(4353), received);
    }
}
