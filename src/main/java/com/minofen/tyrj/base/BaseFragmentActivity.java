/*
 * Base for fragment-capable activities with the same lifecycle as the plain base: onCreate sets
 * the layout from getLayoutId, stores this activity in the activity field, then calls init.
 * onDestroy releases this activity's LifecycleHelper and unregisters from the default EventBus
 * when registered, so subclasses that register in init need no matching unregister.
 */
package com.minofen.tyrj.base;

import app.helper.core.LifecycleHelper;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragmentActivity extends FragmentActivity {
    public Activity activity;

    /**
     * 加载布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化
     */
    public abstract void init();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        activity = this;
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleHelper.of(this).release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
