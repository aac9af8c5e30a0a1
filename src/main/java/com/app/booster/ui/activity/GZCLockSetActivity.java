/*
 * Inherits everything from ActivityState, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.ActivityState;

public class GZCLockSetActivity extends ActivityState {
}
