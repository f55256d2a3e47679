/*
 * Shows the privacy policy page in a WebView with JavaScript turned on. http and https links load
 * inside the view; any other scheme is handed to the system as an ACTION_VIEW intent. Load errors
 * appear as a toast.
 */
package com.talbebex.ramgamebooster.ram.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import common.BaseActivity;

import com.talbebex.ramgamebooster.R;

public class WebActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onBackPressed() {
        // Back goes through backNavigator, not WebView history.
        backNavigator.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = findViewById(R.id.wvprivacy);
        WebSettings webSettings =  webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode,  String description,  String failingUrl) {
                // The error description from WebView is shown as is; the page stays where it is.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Otherwise allow the OS to handle it; a scheme that no app handles is not opened.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                // True tells the WebView not to load the URL, whether or not an app opened it.
                return true;
            }
        });
        webView.loadUrl("https://privacy-policy.example/");


    }
}
