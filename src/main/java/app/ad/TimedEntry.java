/*
 * Holder for one public long field, lastUpdated, with no behaviour.
 */
package app.ad;

public class TimedEntry {
    public long lastUpdated;
}
