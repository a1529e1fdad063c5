package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Objects;

public class LoadMoreClickListener implements View.OnClickListener {

    public final BaseQuickAdapter adapter;

    public LoadMoreClickListener(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless a_4.status equals 3; only then does k() run.
        if (adapter.a_4.status == 3) {
            adapter.k();
        }
        Objects.requireNonNull(adapter);
    }
}
