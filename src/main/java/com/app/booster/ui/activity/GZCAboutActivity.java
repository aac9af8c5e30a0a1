/*
 * Inherits everything from AboutActivity without adding or overriding any member.
 */
package com.app.booster.ui.activity;

import app.ui.AboutActivity;

public class GZCAboutActivity extends AboutActivity {
}
