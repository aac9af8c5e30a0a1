/*
 * Inherits everything from NetworkResultActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.NetworkResultActivity;

public class GZCSecurityResultActivity extends NetworkResultActivity {
}
