/*
 * Click handler that dismisses the dialog and then finishes the activity, so the dialog is closed
 * before its host activity goes away.
 */
package app.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class DismissAndExitListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;

    public DismissAndExitListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
