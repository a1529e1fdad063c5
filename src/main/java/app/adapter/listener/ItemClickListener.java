package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ItemClickListener implements View.OnClickListener {

    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;

    public ItemClickListener(BaseQuickAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Subtracts the header count from the layout position before calling onItemClick; layout
        // position 5 with one header passes 4.
        adapter.onItemClickListener.onItemClick(adapter, v, holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
    }
}
