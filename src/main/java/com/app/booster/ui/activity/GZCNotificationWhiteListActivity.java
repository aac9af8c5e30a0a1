/*
 * Inherits everything from NotificationWhiteListActivity, adding no members or overrides of its
 * own.
 */
package com.app.booster.ui.activity;

import app.ui.NotificationWhiteListActivity;

public class GZCNotificationWhiteListActivity extends NotificationWhiteListActivity {
}
