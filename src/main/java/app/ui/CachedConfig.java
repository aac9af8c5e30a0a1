package app.ui;

public class CachedConfig extends AppInfo3 {

    private String name;
    private int type;
    private String id;
    private String url;

    public CachedConfig(AppInfo3 base, String resolvedUrl, String nameValue, int typeValue, String packageId) {
        super(base);
        this.name = nameValue;
        this.type = typeValue;
        this.id = packageId;
        this.url = resolvedUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }
}
