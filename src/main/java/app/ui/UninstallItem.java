/*
 * One uninstall candidate that is carried between screens by Java serialization: its package, plus
 * a user check flag and a risky flag.
 */
package app.ui;

import java.io.Serializable;

/** An app offered for uninstall (passed between screens as an extra); risky ones are flagged by the antivirus scan. */
public class UninstallItem implements Serializable {
    public final String packageName;
    public boolean checked;
    public boolean risky;

    public UninstallItem(String packageName) {
        this.packageName = packageName;
    }
}
