/*
 * Inherits everything from NotificationGuideActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.NotificationGuideActivity;

public class GZCGuideDialogActivity extends NotificationGuideActivity {
}
