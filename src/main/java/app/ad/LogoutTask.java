/*
 * Background logout: posts the stored user's id to the logout URL. On the handler's thread, a
 * reply code of 200 clears the "user" preferences and calls onSuccess; any other code passes the
 * reply's message to onError. Exceptions before the post, including a failed request or an
 * unparseable reply, report a fixed network-error message.
 */
package app.ad;

import android.content.Context;
import android.os.Handler;

import com.example.api.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.net.ApiClient;

public class LogoutTask implements Runnable {
    public final Context context;

    public final Handler handler;
    public final ResultCallback callback;

    public LogoutTask(Context context, Handler handler, ResultCallback callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String host = context.getResources().getString(R.string.host);
            String url = context.getResources().getString(R.string.host_logOut, host);
            HashMap<String, Object> params = new HashMap<>();
            // Any exception while reading the user id is caught below and reported like a network
            // failure.
            params.put("id", ApiClient.getUser(context).id);
            final String res = ApiClient.post(url, params);
            final JSONObject json = new JSONObject(res);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The preferences are cleared only when a callback is present.
                        if (callback != null) {
                            if (json.getInt("code") == 200) {
                                // clear().commit() erases every key in the "user" file
                                // synchronously, before onSuccess runs.
                                context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
                                callback.onSuccess(json);
                            } else {
                                callback.onError(json.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError("网络异常");
                    }
                }
            });
        }
    }
}
