/*
 * Checks the web screen: it loads the policy page with JavaScript on and keeps http and https
 * links inside the WebView. Other schemes go to a started ACTION_VIEW activity, load errors show a
 * toast with their description, and back finishes the screen.
 */
package com.talbebex.ramgamebooster.ram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void webLinksStayOtherSchemesGoToTheSystemErrorsToastAndBackLeaves() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals("https://privacy-policy.example/", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // Returning false lets the WebView load the link itself, so no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "http://privacy-policy.example/a"));
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://privacy-policy.example/b"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // Returning true keeps the WebView from loading the link; it goes to a started activity
        // carrying the full link as data.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:privacy@privacy-policy.example"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:privacy@privacy-policy.example", mail.getDataString());

        client.onReceivedError(web.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://privacy-policy.example/");
        // The toast shows the description argument exactly as given.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
