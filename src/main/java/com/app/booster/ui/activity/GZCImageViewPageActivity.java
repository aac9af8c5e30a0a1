/*
 * Inherits everything from ImageViewPageActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.ImageViewPageActivity;

public class GZCImageViewPageActivity extends ImageViewPageActivity {
}
