/*
 * Inherits everything from SimilarImageActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.SimilarImageActivity;

public class GZCSimilarImagefilterActivity extends SimilarImageActivity {
}
