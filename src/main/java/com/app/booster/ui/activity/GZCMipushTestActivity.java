/*
 * Inherits everything from PushMessageActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.PushMessageActivity;

public class GZCMipushTestActivity extends PushMessageActivity {
}
