/*
 * Inherits everything from LockScreenActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.LockScreenActivity;

public class GZCLockerAssistActivity extends LockScreenActivity {
}
