/*
 * Starts ShopDetailsActivity with the shop's id stored under the extra key itemId, which is the
 * key the receiving screen has to read.
 */
package app.internal.core.nav;

import android.content.Context;
import android.content.Intent;

import com.minofen.tyrj.ui.ShopDetailsActivity;

public final class ShopNavigator {

    public static void openDetails(Context context, String itemId) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("itemId", itemId);
        context.startActivity(intent);
    }
}
