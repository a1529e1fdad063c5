/*
 * Holds a mutable int status that starts at 1, and shows or hides three views in a holder by
 * passing the flag directly to setGone.
 */
package app.adapter.loadmore;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;

public final class LoadMoreViewHelper {

    public int status = 1;

    public void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        int id = R.id.load_more_load_end_view;
        // The guard skips setGone whenever the resource id resolves to 0.
        if (id != 0) {
            holder.setGone(id, visible);
        }
    }

    public void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(R.id.load_more_loading_view, visible);
    }

    public void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(R.id.load_more_load_fail_view, visible);
    }
}
