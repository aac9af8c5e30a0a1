/*
 * Mutable record of one app's package, ApplicationInfo, name, flags, file count and size.
 */
package app.ui;

import android.content.pm.ApplicationInfo;

public class AppEntry {
    public String packageName;
    public ApplicationInfo appInfo;
    public String name;
    public int flags;
    public int fileCount;
    public int size;
}
