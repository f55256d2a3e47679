package config;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the JSON config shipped in the assets; null when it can't be read.
 */
public class JsonConfigLoader {
    public final Context context;

    public JsonConfigLoader(Context context) {
        this.context = context;
    }

    public JSONObject load() {
        try (InputStream in = context.getAssets().open("config.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }
}
