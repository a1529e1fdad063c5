/*
 * Plain data holder with public fields only and no behaviour; nothing in this class fills or reads
 * them.
 */
package app.ad;

public class AppInfo {
    public String appId;
    public String adUrl;
    public String adPic;
    public int updateFlag;
    public String versionName;
    public String description;
    public String downloadUrl;
    public long timestamp;
    public int versionCode;
    public int size;
}
