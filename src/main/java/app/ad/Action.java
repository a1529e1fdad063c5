/*
 * Abstract one-method callback; ConfirmListener runs its doAction after dismissing its dialog.
 */
package app.ad;

public abstract class Action {
    public abstract void doAction();
}
