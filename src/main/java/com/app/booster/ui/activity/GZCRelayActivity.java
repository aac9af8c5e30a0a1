/*
 * Inherits everything from the nested SettingsPermissionHelper.PermissionProxyActivity, adding no
 * members of its own.
 */
package com.app.booster.ui.activity;

import com.app.booster.utils.SettingsPermissionHelper;

public class GZCRelayActivity extends SettingsPermissionHelper.PermissionProxyActivity {
}
