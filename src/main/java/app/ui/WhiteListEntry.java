/*
 * A plain mutable holder for a whitelisted app's package name, display name and an extra value
 * string, all null until set.
 */
package app.ui;

/** A whitelisted app as the whitelist screen shows it. */
public class WhiteListEntry {
    private String packageName;
    private String name;
    private String value;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
