/*
 * Inherits everything from JunkCleanActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.JunkCleanActivity;

public class GZCCleanActivity extends JunkCleanActivity {
}
