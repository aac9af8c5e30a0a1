/*
 * Inherits everything from PermissionActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.PermissionActivity;

public class GZCPermissionActivity extends PermissionActivity {
}
