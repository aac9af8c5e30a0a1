/*
 * Inherits everything from LockSettingActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.LockSettingActivity;

public class GZCLockSettingActivity extends LockSettingActivity {
}
