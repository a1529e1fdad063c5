/*
 * Background login: posts the phone number, password and configured appId to a login URL built
 * from string resources, parses the JSON reply on the worker thread, and reports on the handler's
 * thread. A code of 200 saves the "data" object as the current user before onSuccess; any other
 * code passes the "message" text to onError. Setup, network or parsing failures report a fixed
 * network-error message instead.
 */
package app.ad;

import android.content.Context;
import android.os.Handler;

import com.example.api.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.net.ApiClient;

public class LoginTask implements Runnable {
    public final Context context;
    public final String phoneNumber;
    public final String password;

    public final Handler handler;
    public final ResultCallback callback;

    public LoginTask(Context context, String phoneNumber, String password, Handler handler, ResultCallback callback) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String host = context.getResources().getString(R.string.host);
            // host_login is a format string whose first argument is the host resource.
            String url = context.getResources().getString(R.string.host_login, host);
            HashMap<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("password", password);
            params.put("appId", ApiClient.getAppConfig().appId);
            final String res = ApiClient.post(url, params);
            // Parsing here means a malformed reply goes to the outer catch and still reaches
            // onError.
            final JSONObject json = new JSONObject(res);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With a null callback the reply is ignored entirely, including saving the
                        // user.
                        if (callback != null) {
                            if (json.getInt("code") == 200) {
                                ApiClient.saveUser(context, json.getJSONObject("data"));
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
