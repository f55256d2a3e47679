/*
 * Drives the splash screen through a first and a second launch against a local HTTP receiver that
 * queues each report body. The first launch must send one report, set the "gm" preference to "1"
 * and, once the main looper has run for 3 s, start FirstActivty and finish. The second launch
 * shares the same preferences and must send nothing.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchOpensTheHubAndReportsOnlyOnTheFirstLaunch() throws Exception {
        // report_url points at this machine; this receiver stands for the report endpoint.
        BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        receiver.createContext("/report", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 204 with length -1 sends no response body, and closing the exchange completes
            // the reply.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        receiver.start();
        try {
            SplashActivty splash = Robolectric.buildActivity(SplashActivty.class).setup().get();
            // poll returns null after 10 s if no report arrived, so a missing report fails this
            // assert instead of blocking.
            assertEquals("app=Game+Booster", reports.poll(10, TimeUnit.SECONDS));
            assertEquals("1", splash.getSharedPreferences(splash.getPackageName(), 0).getString("gm", ""));

            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(FirstActivty.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());

            Robolectric.buildActivity(SplashActivty.class).setup();
            // The "gm" value from the first launch is still stored, so this launch must stay
            // silent within the one-second wait.
            assertNull(reports.poll(1, TimeUnit.SECONDS));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            receiver.stop(0);
        }
    }
}
