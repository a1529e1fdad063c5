/*
 * Banner image loader: an Integer path is treated as a drawable resource id and set directly,
 * while any other path goes to Glide with FIT_XY scaling that stretches the image to the view.
 */
package com.minofen.tyrj.tools;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 图片轮播加载类
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((int) path);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//填充ImageView来拉伸图片
            Glide.with(context).load(path).into(imageView);
        }

    }

}
