/*
 * Title-bar shell for fragment activities: getLayoutId and init are final and use the shared title
 * layout. init finds the content container and title view, makes the back icon finish the
 * activity, calls initData, then sets the title from getTitleText. No content is inflated here, so
 * subclasses add it through addContent, typically inside initData.
 */
package com.minofen.tyrj.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haha.tymio.R;

public abstract class BaseTitleFragmentActivity extends BaseFragmentActivity {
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


    @Override
    public final int getLayoutId() {
        return R.layout.activity_title;
    }


    @Override
    public final void init() {
        contentLayout = findViewById(R.id.layout);
        titleView = findViewById(R.id.title_tv);
        findViewById(R.id.black_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
        titleView.setText(getTitleText());
    }

    public final void addContent(View view) {
        contentLayout.addView(view);
    }
}
