/*
 * Background fetch of this app's remote configuration: GETs the package-info URL formed from the
 * host resource and the app's package name. On the handler's thread, a code of 200 stores the
 * "data" object through ApiClient.setAppConfig, and other codes send the reply's message to
 * onError. Exceptions before the post become a fixed network-error message.
 */
package app.ad;

import android.content.Context;
import android.os.Handler;

import com.example.api.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.net.ApiClient;

public class PackageInfoFetcher implements Runnable {
    public final Context context;
    public final Handler handler;

    public final ResultCallback callback;

    public PackageInfoFetcher(Context context, Handler handler, ResultCallback callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String host = context.getResources().getString(R.string.host);
            // host_get_pkg_info takes two format arguments: the host first, then the package name.
            final String res = ApiClient.get(context.getResources().getString(R.string.host_get_pkg_info, host, context.getPackageName()));
            final JSONObject json = new JSONObject(res);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (callback != null) {
                            if (json.getInt("code") == 200) {
                                // The config is stored before onSuccess, so code inside onSuccess
                                // can read ApiClient.getAppConfig; with a null callback nothing is
                                // stored.
                                ApiClient.setAppConfig(json.getJSONObject("data"));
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
