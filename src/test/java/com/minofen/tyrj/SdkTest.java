/*
 * Runs the SDK's tasks and ad view against the HostServer started before each test. The callback
 * records ok or the error message in results, and run executes a task on the test thread before
 * draining the main looper so the posted callback has fired. The tests cover package config
 * fetching, register, login and logout with their server errors and network failure, and the ad
 * view's open and close behaviour.
 */
package com.minofen.tyrj;

import static com.minofen.tyrj.TestSupport.HOST;
import static com.minofen.tyrj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.example.api.AdView1;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.LoginTask;
import app.ad.LogoutTask;
import app.ad.PackageInfoFetcher;
import app.ad.RegisterTask;
import app.ad.ResultCallback;
import app.core.base.net.ApiClient;
import host.HostServer;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled by the callback and drained one entry at a time by run.
     */
    private final List<String> results = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(JSONObject json) {
            results.add("ok");
        }

        @Override
        public void onError(String errorMessage) {
            results.add(errorMessage);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Runs the task as its worker thread would, then the main looper that it posts to.
     */
    private String run(Runnable task) {
        task.run();
        // The task's network call has already finished by this point, so idling runs the callback
        // it posted to handler. remove(0) throws if nothing was posted.
        shadowOf(Looper.getMainLooper()).idle();
        return results.remove(0);
    }

    @Test
    public void packageInfoIsStoredOrItsErrorReported() throws Exception {
        // The config is emptied first, so the asserts below can only pass through this fetch.
        ApiClient.setAppConfig(new JSONObject());
        assertEquals("ok", run(new PackageInfoFetcher(context, handler, callback)));
        assertEquals("1001", ApiClient.getAppConfig().appId);
        assertEquals(HOST + "/pic.png", ApiClient.getAppConfig().adPic);

        // Only the package name differs, and the server answers with its unknown-app message.
        Context other = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.example.unknown";
            }
        };
        assertEquals("未知的应用", run(new PackageInfoFetcher(other, handler, callback)));
    }

    @Test
    public void registerLoginAndLogout() throws Exception {
        assertEquals("ok", run(new RegisterTask(context, "13800000001", "secret", "小明", handler, callback)));
        // Registering the same phone number a second time is rejected.
        assertEquals("该手机号已注册", run(new RegisterTask(context, "13800000001", "other", "小红", handler, callback)));
        assertEquals("手机号或密码错误", run(new LoginTask(context, "13800000001", "wrong", handler, callback)));
        // A failed login saves no user.
        assertNull(ApiClient.getUser(context));

        assertEquals("ok", run(new LoginTask(context, "13800000001", "secret", handler, callback)));
        String id = ApiClient.getUser(context).id;
        assertEquals("ok", run(new LogoutTask(context, handler, callback)));
        assertNull(ApiClient.getUser(context));

        // Appending 0 makes the saved id unknown to the server, so logout reports the
        // user-does-not-exist error.
        ApiClient.saveUser(context, new JSONObject().put("id", id + "0"));
        assertEquals("用户不存在", run(new LogoutTask(context, handler, callback)));
        // Stopping the server makes the request throw, which the task reports as the network-error
        // text; the server restarts in finally.
        HostServer.stop();
        try {
            assertEquals("网络异常", run(new LoginTask(context, "13800000001", "secret", handler, callback)));
        } finally {
            TestSupport.startServer();
        }
    }

    @Test
    public void adViewShowsTheAdAndOpensAndClosesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient.setAppConfig(new JSONObject());
        // With an empty config the tap opens nothing.
        AdView1 empty = new AdView1(activity);
        empty.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ApiClient.setAppConfig(new JSONObject().put("adUrl", HOST + "/ad/1001").put("adPic", HOST + "/pic.png"));
        AdView1 ad = new AdView1(activity);
        activity.setContentView(ad);
        ImageView picture = (ImageView) ad.getChildAt(0);
        // The picture downloads on the view's own thread, so the test polls until it is set; the
        // served image is 32 pixels wide.
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(32, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        picture.performClick();
        assertEquals(HOST + "/ad/1001", shadowOf(activity).getNextStartedActivity().getDataString());
        // The close control hides the whole ad view by setting it to GONE.
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }
}
