/*
 * Main screen with a tab bar driving a pager of plain text pages, the first of which opens the
 * search screen. On a first run it shows a non-cancelable consent dialog whose agree button
 * receives an Action that runs checkUpdate; otherwise checkUpdate runs at once. checkUpdate starts
 * PackageInfoFetcher on a new thread with a main-looper Handler and a callback that dismisses the
 * loading dialog and may open a download URL. The activity also listens on EventBus for a message
 * that switches to the second tab.
 */
package com.minofen.tyrj.ui;

import app.core.base.net.ApiClient;
import app.internal.core.task.DismissDialogTask;

import app.ad.Action;
import app.ad.AgreementSpan;
import app.ad.ConfirmListener;
import app.ad.DismissAndExitListener;
import app.ad.PackageInfoFetcher;
import app.ad.PrivacySpan;
import app.ad.ResultCallback;
import app.ad.UpdateHolder;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haha.tymio.R;
import com.minofen.tyrj.base.BaseFragmentActivity;
import com.minofen.tyrj.bean.EventMsg;
import com.minofen.tyrj.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {
    /**
     * Index of the page that gets the search text and click handler; the tab title array must be
     * non-empty or pages.get throws.
     */
    public static final int DEFAULT_INDEX = 0;
    public NoScrollViewPager viewPager;
    public CommonTabLayout tabLayout;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init() {
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tab_layout);
        initTabs();
        // Registered here; BaseFragmentActivity.onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The nickname key is built from the same phone value, so both strings must change
        // together.
        ApiClient.putString(activity, "phone", "13000000000");
        ApiClient.putString(activity, "nickName_13000000000", "示例用户");
        // The same Action is stored in UpdateHolder.action and handed to the agree button's
        // ConfirmListener.
        Action action = new Action() {
            @Override
            public void doAction() {
                checkUpdate();
            }
        };
        UpdateHolder.action = action;
        // The "isFirst" flag defaults to false and nothing in this class sets it, so the dialog
        // appears until other code stores true.
        if (!getSharedPreferences("config", MODE_PRIVATE).getBoolean("isFirst", false)) {
            //是第一次进入应用要提示用户协议
            if (activity.isFinishing()) return;
            AlertDialog dialog = new AlertDialog.Builder(activity, com.example.api.R.style.sdk_dialog).create();
            // setContentView comes after show so the custom layout replaces the dialog's built-in
            // content; the findViewById calls below depend on that layout.
            dialog.show();
            // Back presses and outside taps cannot close the dialog, so the user must pick one of
            // its two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(com.example.api.R.layout.sdk_dialog_first);
            TextView content_tv = dialog.findViewById(com.example.api.R.id.text_tv);
            SpannableString consentText = new SpannableString("使用此应用过程中需要使用网络权限、位置权限等相应权限，我们会严格保密你个人信息并不会向第三方共享你的信息。要了解协议和隐私的更多内容，请阅读用户协议和隐私条款");
            // Offsets are indices into consentText with the end excluded: 70..74 covers characters
            // 70-73 and 75..79 covers 75-78. Any edit to the text must move these offsets.
            consentText.setSpan(new AgreementSpan(), 70, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            consentText.setSpan(new ForegroundColorSpan(getResources().getColor(com.example.api.R.color.tips)), 70, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            consentText.setSpan(new PrivacySpan(), 75, 79, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            consentText.setSpan(new ForegroundColorSpan(getResources().getColor(com.example.api.R.color.tips)), 75, 79, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a movement method the TextView passes no taps to the spans on its text.
            content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            content_tv.setText(consentText);
            // The decline button gets DismissAndExitListener with this dialog and activity.
            dialog.findViewById(com.example.api.R.id.no_agree_tv).setOnClickListener(new DismissAndExitListener(dialog, activity));
            //同意
            dialog.findViewById(com.example.api.R.id.agree_tv).setOnClickListener(new ConfirmListener(activity, dialog, action));
        } else {
            checkUpdate();
        }
    }

    /**
     * One tab and one plain page per title; the first page holds the search entry.
     */
    public final void initTabs() {
        // Each title in R.array.main_tabs yields one icon-less tab (icon ids 0) and one centered
        // TextView page showing that title, so tabs and pages share indices.
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        final List<TextView> pages = new ArrayList<>();
        for (final String title : titles) {
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
            TextView page = new TextView(activity);
            page.setGravity(Gravity.CENTER);
            page.setText(title);
            pages.add(page);
        }
        // For example with titles ["A", "B"], page 0 shows the search string instead of "A" and
        // opens SearchActivity on tap, while page 1 shows "B".
        pages.get(DEFAULT_INDEX).setText(R.string.search);
        pages.get(DEFAULT_INDEX).setOnClickListener(v -> startActivity(new Intent(activity, SearchActivity.class)));
        // The adapter reuses the same TextView objects: instantiateItem adds the cached page and
        // returns it as its key, so isViewFromObject can compare by identity and destroyItem just
        // detaches it.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        tabLayout.setTabData(tabs);
        // Selecting a tab moves the pager to the same index; reselecting a tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    //检测版本升级
    public final void checkUpdate() {
        // Both branches post DismissDialogTask through runOnUiThread, which runs it at once on the
        // main thread or queues it there otherwise.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                activity.runOnUiThread(new DismissDialogTask(MainActivity.this));
                // Only updateFlag 1 acts: a non-empty downloadUrl is opened with ACTION_VIEW in
                // whatever app handles it, and an empty or null URL is skipped.
                if (ApiClient.getAppConfig().updateFlag == 1) {
                    //需要升级
                    String url = ApiClient.getAppConfig().downloadUrl;
                    if (!TextUtils.isEmpty(url))
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }

            @Override
            public void onError(String msg) {
                activity.runOnUiThread(new DismissDialogTask(MainActivity.this));
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // The fetch runs on its own thread, receiving a Handler on the main looper along with the
        // callback.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new PackageInfoFetcher(activity, handler, callback)).start();
    }

    /**
     * Delivered on the main thread; only code 0 with data "tab_2" acts, setting index 1 on both
     * the tab layout and the pager so they show the same page, which needs at least two tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMsg eventMsg) {
        if (eventMsg.getCode() == 0) {
            if ("tab_2".equals(eventMsg.getData())) {
                tabLayout.setCurrentTab(1);
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
