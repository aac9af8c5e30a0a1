/*
 * Inherits everything from MainActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.MainActivity;

public class GZCMainActivity extends MainActivity {
}
