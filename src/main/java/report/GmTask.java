/*
 * Background task that POSTs the app name passed to execute to the URL in the report_url string
 * resource, as a form field named app. Connect and read each time out after 5 seconds. Any
 * exception, including a missing argument, is printed and swallowed, and the task returns null in
 * every case.
 */
package report;

import android.content.Context;
import android.os.AsyncTask;

import com.talbebex.ramgamebooster.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the app's name to the report endpoint (the report_url string). A failure is dropped:
 * the launch goes on.
 */
public class GmTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public GmTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.report_url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (OutputStream out = connection.getOutputStream()) {
                // The name is URL-encoded so spaces or an ampersand in it don't break the field:
                // "My App" becomes app=My+App, sent as UTF-8 bytes.
                out.write(("app=" + URLEncoder.encode(appName[0], "UTF-8")).getBytes("UTF-8"));
            }
            // Reading the response code completes the exchange with the server. The code itself is
            // discarded.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
