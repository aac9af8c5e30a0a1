/*
 * Inherits everything from MenuActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.MenuActivity;

public class GZCMenuActivity extends MenuActivity {
}
