/*
 * Inherits everything from LockAppSearchActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.LockAppSearchActivity;

public class GZCLockAppSearchActivity extends LockAppSearchActivity {
}
