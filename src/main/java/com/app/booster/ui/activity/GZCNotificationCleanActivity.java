/*
 * Inherits everything from NotificationCleanActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.NotificationCleanActivity;

public class GZCNotificationCleanActivity extends NotificationCleanActivity {
}
