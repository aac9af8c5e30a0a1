/*
 * Inherits everything from WifiDetectActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.WifiDetectActivity;

public class GZCWifiDetectActivity extends WifiDetectActivity {
}
