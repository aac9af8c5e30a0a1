/*
 * Inherits everything from CpuCoolActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.CpuCoolActivity;

public class GZCCpuCoolActivity extends CpuCoolActivity {
}
