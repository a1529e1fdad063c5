/*
 * Shows a product page in a WebView with JavaScript and DOM storage enabled. The "itemId" intent
 * extra is substituted into a URL template and loaded. When a page finishes at progress 100, the
 * loading dialog is dismissed and a script removes the first element with class back-link; the
 * back icon finishes the activity.
 */
package com.minofen.tyrj.ui;

import app.core.base.net.ApiClient;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.haha.tymio.R;
import com.minofen.tyrj.base.BaseActivity;

public class ShopDetailsActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    public AlertDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_details;
    }

    @Override
    public void init() {
        loadingDialog = ApiClient.createMessageDialog(this, "加载中...");
        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, including before progress reaches 100,
                // as during redirects; only a fully loaded page dismisses the dialog and runs the
                // script.
                if (view.getProgress() == 100) {//只有是100这个进度下才开始设置
                    //关闭弹出框,删除返回
                    loadingDialog.dismiss();
                    webView.loadUrl("javascript:document.getElementsByClassName('back-link')[0].remove();");
                }
            }
        });
        String itemId = getIntent().getStringExtra("itemId");
        // replaceFirst swaps the literal {itemId} for the extra, so "123" gives ...?id=123; a $ or
        // backslash in the value is read as replacement syntax, and a null extra throws.
        String url =
                "https://detail.tmall.com/item.htm?id={itemId}".replaceFirst("\\{itemId\\}", itemId);
        webView.loadUrl(url);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
