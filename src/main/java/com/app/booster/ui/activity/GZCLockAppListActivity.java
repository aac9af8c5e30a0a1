/*
 * Inherits everything from LockAppListActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.LockAppListActivity;

public class GZCLockAppListActivity extends LockAppListActivity {
}
