/*
 * Inherits everything from LockSplashActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.LockSplashActivity;

public class GZCLockSplashActivity extends LockSplashActivity {
}
