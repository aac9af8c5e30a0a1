/*
 * Inherits everything from SplashActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.SplashActivity;

public class GZCSplashActivity extends SplashActivity {
}
