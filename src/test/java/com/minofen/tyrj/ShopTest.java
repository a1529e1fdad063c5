package com.minofen.tyrj;

import static com.minofen.tyrj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.haha.tymio.R;
import com.minofen.tyrj.ui.SearchActivity;
import com.minofen.tyrj.ui.ShopDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void searchShowsTheMatchingShopsAndATapOpensOne() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchEdit.setText("T恤");
        View btn = activity.findViewById(R.id.btn);
        btn.performClick();
        assertFalse(btn.isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(2, activity.shops.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(btn.isEnabled());

        activity.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("600002", intent.getStringExtra("itemId"));
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchKeyWithNoMatchShowsNoData() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchEdit.setText("不存在的商品");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        assertEquals(1, activity.recyclerView.getChildCount());
        TextView empty = (TextView) activity.adapter.emptyLayout.getChildAt(0);
        assertTrue(empty.isShown());
        assertEquals(activity.getString(R.string.not_data), empty.getText());
    }

    @Test
    public void detailsLoadTheItemAndCloseTheDialogWhenFinished() {
        Intent intent = new Intent().putExtra("itemId", "600001");
        ActivityController<ShopDetailsActivity> controller = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup();
        ShopDetailsActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://detail.tmall.com/item.htm?id=600001", shadow.getLastLoadedUrl());
        assertTrue(activity.loadingDialog.isShowing());
        // Robolectric's WebView renders nothing and stays at progress 0: the page reports its own.
        shadow.getWebViewClient().onPageFinished(atProgress(activity, 60), shadow.getLastLoadedUrl());
        assertTrue(activity.loadingDialog.isShowing());
        shadow.getWebViewClient().onPageFinished(atProgress(activity, 100), shadow.getLastLoadedUrl());
        assertFalse(activity.loadingDialog.isShowing());
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    private static WebView atProgress(ShopDetailsActivity activity, int progress) {
        return new WebView(activity) {
            @Override
            public int getProgress() {
                return progress;
            }
        };
    }

    @Test
    public void destroyDismissesTheDialogsStillShowing() {
        Intent intent = new Intent().putExtra("itemId", "600001");
        ActivityController<ShopDetailsActivity> controller = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup();
        controller.destroy();
        assertFalse(controller.get().loadingDialog.isShowing());
    }
}
