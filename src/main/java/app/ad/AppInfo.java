package app.ad;

/**
 * Plain data holder; fields stay null or 0 until assigned.
 */
public class AppInfo {
    public String versionName;
    public String description;
    public String downloadUrl;
    public long timestamp;
    public int versionCode;
    public int size;
}
