/*
 * Inherits everything from ScanAntivirusRiskActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.ScanAntivirusRiskActivity;

public class GZCScanAntivirusRiskActivity extends ScanAntivirusRiskActivity {
}
