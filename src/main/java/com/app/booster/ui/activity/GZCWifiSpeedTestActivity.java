/*
 * Inherits everything from SpeedTestActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.SpeedTestActivity;

public class GZCWifiSpeedTestActivity extends SpeedTestActivity {
}
