/*
 * Inherits everything from MyPushWebActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.MyPushWebActivity;

public class GZCMyPushWebActivity extends MyPushWebActivity {
}
