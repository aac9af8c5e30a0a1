/*
 * Inherits everything from NotificationPermissionActivity, adding no members or overrides of its
 * own.
 */
package com.app.booster.ui.activity;

import app.ui.NotificationPermissionActivity;

public class GZCNotificationPermissionActivity extends NotificationPermissionActivity {
}
