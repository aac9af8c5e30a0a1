/*
 * Inherits everything from ExitActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.ExitActivity;

public class GZCExitActivity extends ExitActivity {
}
