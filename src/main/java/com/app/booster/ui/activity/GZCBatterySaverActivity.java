/*
 * Inherits everything from BatterySaverActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.BatterySaverActivity;

public class GZCBatterySaverActivity extends BatterySaverActivity {
}
