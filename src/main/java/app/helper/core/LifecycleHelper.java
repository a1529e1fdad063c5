package app.helper.core;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Holds the dialogs created for one activity, so that they can be dismissed together.
 */
public final class LifecycleHelper {
    private static final WeakHashMap<Activity, LifecycleHelper> helpers = new WeakHashMap<>();

    private final List<Dialog> dialogs = new ArrayList<>();

    public static synchronized LifecycleHelper of(Activity activity) {
        LifecycleHelper helper = helpers.get(activity);
        if (helper == null) {
            helper = new LifecycleHelper();
            helpers.put(activity, helper);
        }
        return helper;
    }

    public void add(Dialog dialog) {
        dialogs.add(dialog);
    }

    /**
     * Dismisses the dialogs still showing and forgets them all.
     */
    public void release() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }
}
