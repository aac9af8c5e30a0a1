/*
 * Inherits everything from MyDeviceStatusActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.MyDeviceStatusActivity;

public class GZCMyDeviceStatusActivity extends MyDeviceStatusActivity {
}
