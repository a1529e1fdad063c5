/*
 * Click handler that opens the configured ad URL with an ACTION_VIEW intent; the constructor
 * ignores its ad view argument.
 */
package app.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.example.api.AdView1;

import app.core.base.net.ApiClient;

public class AdOpenListener implements View.OnClickListener {

    public AdOpenListener(AdView1 adView) {
    }


    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // A null or empty adUrl makes the click do nothing.
        if (!TextUtils.isEmpty(ApiClient.getAppConfig().adUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ApiClient.getAppConfig().adUrl));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
