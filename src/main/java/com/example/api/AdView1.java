package com.example.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.AdCloseListener;
import app.ad.AdOpenListener;
import app.ad.ImageLoadTask;
import app.core.base.net.ApiClient;

/**
 * The SDK's ad view: the configured ad picture, which opens the ad URL on a tap, and a control
 * that closes the ad.
 */
public class AdView1 extends FrameLayout {

    public AdView1(Context context) {
        this(context, null);
    }

    public AdView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
        picture.setOnClickListener(new AdOpenListener(this));
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(R.string.close);
        close.setTextColor(getResources().getColor(R.color.white));
        close.setBackgroundColor(getResources().getColor(R.color.title_bar));
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new AdCloseListener(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The download blocks, so it runs on its own thread.
        new Thread(new ImageLoadTask(this, ApiClient.getAppConfig().adPic, picture)).start();
    }
}
