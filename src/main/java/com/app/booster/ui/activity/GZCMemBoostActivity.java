/*
 * Inherits everything from MemBoostActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.MemBoostActivity;

public class GZCMemBoostActivity extends MemBoostActivity {
}
