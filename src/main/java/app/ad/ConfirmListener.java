/*
 * Confirm-button handler: it stores isFirst=true in the private "config" preferences, closes the
 * dialog, then runs the supplied Action, in that order.
 */
package app.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class ConfirmListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    public final Action listener;

    public ConfirmListener(Activity activity, AlertDialog dialog, Action listener) {
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the flag is already saved when doAction runs.
        SharedPreferences.Editor editor = activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFirst", true);
        editor.commit();
        dialog.dismiss();
        listener.doAction();
    }

}
