package app.internal.core.task;

import android.app.Activity;

import app.helper.core.LifecycleHelper;

/**
 * Dismisses the activity's loading dialogs; run it on the UI thread.
 */
public class DismissDialogTask implements Runnable {
    public final Activity activity;

    public DismissDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LifecycleHelper.of(activity).release();
    }
}
