/*
 * Static helper; unflattenFromString needs a slash, so "com.x/.Main" gives com.x and com.x.Main,
 * while "Main" falls back to this app's package with class "Main".
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;

/** Component names from text: "package/class" (".Class" relative to the package), or a class of this app. */
public final class ComponentUtils {
    private ComponentUtils() {
    }

    public static ComponentName getComponentName(Context context, String name) {
        ComponentName component = name == null ? null : ComponentName.unflattenFromString(name);
        return component != null ? component : new ComponentName(context.getPackageName(), name == null ? "" : name);
    }
}
