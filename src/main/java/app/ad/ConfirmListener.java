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
        // The value is always Boolean.TRUE, so only the putBoolean branch runs and isFirst is
        // stored as true.
        Object value = Boolean.TRUE;
        SharedPreferences.Editor editor = activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString("isFirst", (String) value);
        } else if (value instanceof Integer) {
            editor.putInt("isFirst", (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean("isFirst", (Boolean) value);
        }
        // commit writes synchronously, so the flag is stored before the dialog closes and the
        // action runs.
        editor.commit();
        dialog.dismiss();
        listener.doAction();
    }

}
