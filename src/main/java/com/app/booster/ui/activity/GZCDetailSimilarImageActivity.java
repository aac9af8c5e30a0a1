/*
 * Inherits everything from ImageDetailActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.ImageDetailActivity;

public class GZCDetailSimilarImageActivity extends ImageDetailActivity {
}
