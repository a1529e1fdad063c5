/*
 * Base for plain activities: onCreate inflates the layout id from getLayoutId, stores this
 * activity in context, then calls init, so subclasses can use findViewById and context inside
 * init. onDestroy releases the LifecycleHelper bound to this activity and unregisters it from the
 * default EventBus only if it was registered.
 */
package com.minofen.tyrj.base;

import app.helper.core.LifecycleHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends Activity {
    public Context context;

    /**
     * 加载布局文件id
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        init();
    }

    /**
     * 页面初始化
     */
    public abstract void init();


    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleHelper.of(this).release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
