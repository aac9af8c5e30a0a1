/*
 * Inherits everything from LockVerifyActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.LockVerifyActivity;

public class GZCLockVerifyActivity extends LockVerifyActivity {
}
