/*
 * Inherits everything from PingFuncActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.PingFuncActivity;

public class GZCPingFuncActivity extends PingFuncActivity {
}
