/*
 * Inherits everything from WebViewActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.WebViewActivity;

public class GZCWebViewActivity extends WebViewActivity {
}
