/*
 * Inherits everything from ScanAntivirusActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.ScanAntivirusActivity;

public class GZCScanAntivirusActivity extends ScanAntivirusActivity {
}
