package app.ui;

/** An app offered for uninstall; risky ones are flagged by the risk query. */
public class UninstallItem {
    public final String packageName;
    public boolean checked;
    public boolean risky;

    public UninstallItem(String packageName) {
        this.packageName = packageName;
    }
}
