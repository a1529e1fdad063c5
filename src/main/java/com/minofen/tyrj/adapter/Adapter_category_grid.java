/*
 * Binds each Shop to an item_category_grid cell: the title and price go into the text views, and
 * the pic URL is loaded by Glide into the image view.
 */
package com.minofen.tyrj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haha.tymio.R;
import com.minofen.tyrj.bean.Shop;

import java.util.List;

/**
 * The search results' grid: each shop's picture, title and price.
 */
public class Adapter_category_grid extends BaseQuickAdapter<Shop, BaseViewHolder> {

    public Adapter_category_grid(List<Shop> data) {
        super(R.layout.item_category_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Shop item) {
        ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(item.title);
        ((TextView) holder.itemView.findViewById(R.id.price_tv)).setText(item.price);
        // Glide.with(itemView) ties the request to the view, so the load is started for each bind.
        Glide.with(holder.itemView).load(item.pic).into((ImageView) holder.itemView.findViewById(R.id.pic_iv));
    }
}
