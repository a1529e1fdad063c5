/*
 * Background registration: posts the phone number, password, nickname and configured appId to the
 * register URL, parses the JSON reply, and reports on the handler's thread. Unlike login, a 200
 * code saves nothing locally and only calls onSuccess with the whole reply; other codes pass the
 * message field to onError. Exceptions before the post, such as a failed request or an unparseable
 * reply, report a fixed network-error message.
 */
package app.ad;

import android.content.Context;
import android.os.Handler;

import com.example.api.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.net.ApiClient;

// 注册
public class RegisterTask implements Runnable {
    public final Context context;
    public final String phoneNumber;
    public final String password;
    public final String nickname;

    public final Handler handler;
    public final ResultCallback callback;

    public RegisterTask(Context context, String phoneNumber, String password, String nickname, Handler handler, ResultCallback callback) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.nickname = nickname;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String host = context.getResources().getString(R.string.host);
            // host_register is a format string that takes the host as its argument.
            String url = context.getResources().getString(R.string.host_register, host);
            HashMap<String, Object> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("password", password);
            params.put("nickname", nickname);
            // appId is read from the app config; any exception while reading it is caught below
            // and reported as a network error.
            params.put("appId", ApiClient.getAppConfig().appId);
            final String res = ApiClient.post(url, params);
            final JSONObject json = new JSONObject(res);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (callback != null) {
                            if (json.getInt("code") == 200) {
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
