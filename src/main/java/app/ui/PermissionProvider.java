/*
 * Declares one callback that returns, for a Context, permission names.
 */
package app.ui;

import android.content.Context;

public interface PermissionProvider {
  String[] getPermissions(Context context);
}
