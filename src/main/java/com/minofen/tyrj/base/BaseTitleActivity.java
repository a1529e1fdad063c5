/*
 * Wraps a subclass's content in a shared title layout; getLayoutId and init are final, so
 * subclasses hook in through getContentLayoutId, initData and getTitleText. init finds the content
 * container and title view, makes the back icon finish the activity, inflates the content layout
 * into the container, runs initData, and only then sets the title.
 */
package com.minofen.tyrj.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haha.tymio.R;

public abstract class BaseTitleActivity extends BaseActivity {
    public LinearLayout contentLayout;
    public TextView titleView;

    /**
     * 初始化
     */
    public abstract void initData();

    /**
     * 获取显示到顶部的title文本
     */
    public abstract String getTitleText();

    /**
     * 获取内容布局id
     */
    public abstract int getContentLayoutId();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_title;
    }


    @Override
    public final void init() {
        contentLayout = findViewById(R.id.layout);
        titleView = findViewById(R.id.title_tv);
        findViewById(R.id.black_iv).setOnClickListener(v -> finish());
        // A content layout id of 0 means nothing is inflated; the subclass may add views itself
        // through addContent.
        if (getContentLayoutId() != 0) {
            addContent(LayoutInflater.from(this).inflate(getContentLayoutId(), contentLayout, false));
        }
        initData();
        // The title is read after initData, so getTitleText may rely on anything initData sets up.
        titleView.setText(getTitleText());
    }

    public final void addContent(View view) {
        contentLayout.addView(view);
    }
}
