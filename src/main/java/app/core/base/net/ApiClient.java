/*
 * Sends blocking HTTP requests and keeps the app's shared state. get and post both use open, which
 * sets the timeouts. They also both use read, which drains the response and disconnects whether or
 * not reading succeeds; post writes a form body in between. setAppConfig builds a fresh AppInfo
 * and swaps the volatile reference, so readers see either the old or the new config whole. The
 * dialog helpers need an Activity context because each dialog is registered with that activity's
 * LifecycleHelper.
 */
package app.core.base.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.ad.AppInfo;
import app.helper.core.LifecycleHelper;

/**
 * The SDK's client for its host server, and where the app keeps the package's config, the
 * signed-in user and its settings. get and post run on the calling thread and throw on failure.
 */
public final class ApiClient {
    /**
     * Never null: before any fetch every field is empty.
     */
    private static volatile AppInfo appConfig = new AppInfo();

    public static class User {
        public final String id;

        public User(String id) {
            this.id = id;
        }
    }

    /**
     * Uses the connection's default GET method and returns the body decoded as UTF-8.
     */
    public static String get(String url) throws IOException {
        return read(open(url));
    }

    /**
     * Sends params form-encoded.
     */
    public static String post(String url, HashMap<String, Object> params) throws IOException {
        // Joins the pairs as key=value with '&' between them and URL-encodes both halves. For
        // example, {q=a b} gives q=a+b, a null value becomes the text null, and pair order follows
        // the HashMap's iteration.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        // Output has to be enabled before getOutputStream is called, or that call throws.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and the stream closed before read asks for the response.
        try (OutputStream os = connection.getOutputStream()) {
            os.write(body.toString().getBytes("UTF-8"));
        }
        return read(connection);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are in milliseconds, so a stalled connect or read fails with an exception
        // after 10 seconds.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // getInputStream throws IOException for an error status such as 404 or 500, so callers
        // never get an error body back as a result.
        try (InputStream is = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every chunk is collected keeps intact a multi-byte character
            // that straddles two 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * optString gives an empty string for a missing key and optInt gives 0, so passing an empty
     * JSONObject resets every field.
     */
    public static void setAppConfig(JSONObject data) {
        AppInfo info = new AppInfo();
        info.appId = data.optString("appId");
        info.adUrl = data.optString("adUrl");
        info.adPic = data.optString("adPic");
        info.updateFlag = data.optInt("updateFlag");
        info.downloadUrl = data.optString("downloadUrl");
        appConfig = info;
    }

    public static AppInfo getAppConfig() {
        return appConfig;
    }

    public static void saveUser(Context context, JSONObject user) {
        // commit writes synchronously, so a getUser call straight after sees the new user.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user", user.toString()).commit();
    }

    /**
     * The saved user, or null when nobody is signed in.
     */
    public static User getUser(Context context) throws JSONException {
        String user = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", null);
        // getString throws JSONException when the saved JSON has no id.
        return user == null ? null : new User(new JSONObject(user).getString("id"));
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is readable from the
        // preferences at once.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static AlertDialog createLoadingDialog(Context context) {
        return createMessageDialog(context, "加载中...");
    }

    /**
     * Shows the message in a dialog that the activity's LifecycleHelper holds until it releases it.
     */
    public static AlertDialog createMessageDialog(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
        dialog.show();
        // The cast throws ClassCastException when context is not an Activity.
        LifecycleHelper.of((Activity) context).add(dialog);
        return dialog;
    }
}
