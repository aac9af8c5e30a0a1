/*
 * Inherits everything from AntivirusResultActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.AntivirusResultActivity;

public class GZCAntivirusResultActivity extends AntivirusResultActivity {
}
