/*
 * A plain mutable holder for one ad entry: several text fields, a long timestamp, and two int
 * ranks. Nothing reads or writes the fields except their own getter and setter, so there is no
 * validation. Unset fields keep Java defaults: null for strings and 0 for numbers.
 */
package app.ui;

public class AdRecord2 {
    private String title;
    private String tag;
    private String content;
    private long timestamp;
    /**
     * Stored exactly as given; nothing in this class clamps the value or orders records by it.
     */
    private int priority;
    private String adType;
    private int level;
    private String placementId;
    private String iconUrl;
    private String packageName;
    // 构造方法
    public AdRecord2() {}


    // Getter & Setter

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }



    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }




    public String getIconUrl() {
        return iconUrl;
    }
    /**
     * Stores the string unchanged, so null or malformed values pass straight through to whoever
     * reads it.
     */
    public void setIconUrl(String url) {
        this.iconUrl = url;
    }


    public String getPackageName() {
        return packageName;
    }

    /**
     * Same as the other setters: no format check, and null is accepted.
     */
    public void setPackageName(String name) {
        this.packageName = name;
    }

}
