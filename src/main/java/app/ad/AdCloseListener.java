/*
 * Click handler that hides the given ad view with View.GONE, so the view also stops taking layout
 * space.
 */
package app.ad;

import android.view.View;

import com.example.api.AdView1;

public class AdCloseListener implements View.OnClickListener {
    public final AdView1 view;

    public AdCloseListener(AdView1 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
