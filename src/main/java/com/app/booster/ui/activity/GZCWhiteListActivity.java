/*
 * Inherits everything from WhiteListActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.WhiteListActivity;

public class GZCWhiteListActivity extends WhiteListActivity {
}
