/*
 * Inherits everything from PictureBackupActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.PictureBackupActivity;

public class GZCPictureBackupActivity extends PictureBackupActivity {
}
