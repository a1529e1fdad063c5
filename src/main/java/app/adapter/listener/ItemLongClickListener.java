package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;

    public ItemLongClickListener(BaseQuickAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Uses the same header offset as the click listener; returning true from onItemLongClick
        // marks the long click consumed.
        return adapter.onItemLongClickListener.onItemLongClick(adapter, v, holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
    }
}
