/*
 * Inherits everything from LockerTransActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.LockerTransActivity;

public class GZCLockerTransActivity extends LockerTransActivity {
}
