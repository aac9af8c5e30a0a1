/*
 * Inherits everything from SecurityScanActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.SecurityScanActivity;

public class GZCSecurityScanActivity extends SecurityScanActivity {
}
