/*
 * Inherits everything from WifiTestActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.WifiTestActivity;

public class GZCWifiTestActivity extends WifiTestActivity {
}
