/*
 * Drives MainActivity against the HostServer that setUp starts before each test. It covers the
 * first-start consent dialog and its links, agreeing and disagreeing, the update check after
 * startup with its flag and network-failure cases, and tab, EventBus and touch handling.
 * Background work is awaited with waitFor, and started activities are read from the Robolectric
 * shadow.
 */
package com.minofen.tyrj;

import static com.minofen.tyrj.TestSupport.HOST;
import static com.minofen.tyrj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.api.R;
import com.minofen.tyrj.bean.EventMsg;
import com.minofen.tyrj.ui.MainActivity;
import com.minofen.tyrj.ui.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.base.net.ApiClient;
import host.HostServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    private static MainActivity laterStart() {
        // Storing isFirst as true before the activity starts makes it skip the consent dialog, as
        // the agree test confirms.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String nextViewed(MainActivity activity) {
        // Pops the next started intent and formats it as the action and data string, or returns
        // null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void firstStartAsksConsentAndItsLinksOpenThePolicies() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so Back cannot dismiss it without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView text = dialog.findViewById(R.id.text_tv);
        Spanned spanned = (Spanned) text.getText();
        // The character ranges 70–74 and 75–79 pick the two link spans: the first opens the
        // agreement page and the second the privacy page, both built from the host string.
        spanned.getSpans(70, 74, ClickableSpan.class)[0].onClick(text);
        assertEquals(Intent.ACTION_VIEW + " " + HOST + "/policy/agreement", nextViewed(activity));
        spanned.getSpans(75, 79, ClickableSpan.class)[0].onClick(text);
        assertEquals(Intent.ACTION_VIEW + " " + HOST + "/policy/privacy", nextViewed(activity));
    }

    @Test
    public void disagreeClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_agree_tv).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeStoresConsentAndChecksForUpdates() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agree_tv).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores true under isFirst, the same value laterStart writes.
        assertTrue(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isFirst", false));
        String[] viewed = new String[1];
        // The update check runs off the main thread, so the test polls until the download URL is
        // opened.
        waitFor(() -> (viewed[0] = nextViewed(activity)) != null);
        assertEquals(Intent.ACTION_VIEW + " " + HOST + "/download/tymio.apk", viewed[0]);

        // Clearing the recorded dialogs makes the null check below see only what the second start
        // shows.
        ShadowDialog.reset();
        laterStart();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateCheckOpensNothingForAnotherFlag() throws Exception {
        String[] config = HostServer.apps.get("com.haha.tymio");
        // Only the third config entry changes, to 0, and it comes back as updateFlag 0. The
        // finally block restores the original array so other tests see the usual config.
        HostServer.apps.put("com.haha.tymio", new String[]{config[0], config[1], "0", config[3], config[4], config[5]});
        try {
            // Clearing the config first means appId only reads 1001 again once this start's fetch
            // has stored it.
            ApiClient.setAppConfig(new JSONObject());
            MainActivity activity = laterStart();
            waitFor(() -> "1001".equals(ApiClient.getAppConfig().appId));
            assertEquals(0, ApiClient.getAppConfig().updateFlag);
            assertNull(nextViewed(activity));
        } finally {
            HostServer.apps.put("com.haha.tymio", config);
        }
    }

    @Test
    public void updateCheckWithNoServerShowsNetworkError() throws Exception {
        // With the server stopped the request throws, which surfaces as the network-error toast.
        // The server is restarted in finally for later tests.
        HostServer.stop();
        try {
            laterStart();
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.startServer();
        }
    }

    @Test
    public void tabsAndEventsSelectPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        ((ViewGroup) activity.tabLayout.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());

        // Only the end state is checked: tab_1 with code 0 leaves page 0, and tab_2 with code 0
        // moves both the tab bar and the pager to 1.
        EventBus.getDefault().post(new EventMsg(1, "tab_2"));
        EventBus.getDefault().post(new EventMsg(0, "tab_1"));
        assertEquals(0, activity.viewPager.getCurrentItem());
        EventBus.getDefault().post(new EventMsg(0, "tab_2"));
        assertEquals(1, activity.tabLayout.getCurrentTab());
        assertEquals(1, activity.viewPager.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        // Neither a press nor a sideways move is taken by the pager, so swiping cannot change the
        // page.
        assertFalse(activity.viewPager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(activity.viewPager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 10, 0)));

        // A click on the first page starts SearchActivity.
        activity.viewPager.getChildAt(0).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Destroying the activity has to unregister it from EventBus, or later posts would still
        // reach it.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
