package app.ad;

/**
 * Holds the action that runs once the user has agreed to the terms.
 */
public class UpdateHolder {
    public static Action action;
}
