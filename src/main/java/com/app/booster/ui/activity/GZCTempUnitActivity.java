/*
 * Inherits everything from TempUnitActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.TempUnitActivity;

public class GZCTempUnitActivity extends TempUnitActivity {
}
