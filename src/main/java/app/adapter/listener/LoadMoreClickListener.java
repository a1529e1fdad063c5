/*
 * Click handler that, after a status check, calls the adapter's notifyLoadMoreToLoading.
 */
package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LoadMoreClickListener implements View.OnClickListener {

    /**
     * The adapter owns the LoadMoreViewHelper whose status is read on every click.
     */
    public final BaseQuickAdapter adapter;

    public LoadMoreClickListener(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless loadMoreViewHelper.status equals 3; only then does
        // notifyLoadMoreToLoading() run.
        if (adapter.loadMoreViewHelper.status == 3) {
            adapter.notifyLoadMoreToLoading();
        }
    }
}
