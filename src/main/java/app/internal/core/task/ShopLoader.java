/*
 * Builds the search URL from the host string and the URL-encoded keyword, then fetches it with
 * ApiClient.get. On code 200 it turns each data entry into a Shop and posts the list to the UI
 * thread. Any other code shows the server's message as a toast. Any exception, including a missing
 * code, data or message field, shows the network-error text instead.
 */
package app.internal.core.task;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.example.api.R;
import com.minofen.tyrj.bean.Shop;
import com.minofen.tyrj.ui.SearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.core.base.net.ApiClient;

/**
 * Searches the server's shops for the activity's keyword on the calling thread, so it must be run
 * off the main thread; the results and the dialog are handled on the UI thread.
 */
public class ShopLoader implements Runnable {
    public final SearchActivity activity;
    public final AlertDialog dialog;

    public ShopLoader(SearchActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String message;
        try {
            String host = activity.getString(R.string.host);
            // Encoding keeps spaces and other reserved characters from breaking the URL; for
            // example a b becomes a+b.
            String keyword = URLEncoder.encode(activity.searchEdit.getText().toString(), "UTF-8");
            JSONObject json = new JSONObject(ApiClient.get(activity.getString(R.string.host_search, host, keyword)));
            if (json.getInt("code") == 200) {
                JSONArray data = json.getJSONArray("data");
                // The list is built on this worker thread, and the activity's own list is only
                // touched inside the UI-thread runnable.
                List<Shop> found = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    Shop shop = new Shop();
                    shop.itemid = item.optString("itemid");
                    shop.title = item.optString("title");
                    shop.price = item.optString("price");
                    shop.pic = item.optString("pic");
                    found.add(shop);
                }
                activity.runOnUiThread(() -> {
                    // Results are appended, so shops from an earlier search stay in the list.
                    activity.shops.addAll(found);
                    activity.adapter.notifyDataSetChanged();
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                });
                // Returning here skips the error toast below.
                return;
            }
            message = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            message = "网络异常";
        }
        // The lambda needs an effectively final copy, because message is assigned on two paths.
        String error = message;
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        });
    }
}
