/*
 * Inherits everything from NetworkResultDetailInfoActivity, adding no members or overrides of its
 * own.
 */
package com.app.booster.ui.activity;

import app.ui.NetworkResultDetailInfoActivity;

public class GZCNetworkResultDetailInfoActivity extends NetworkResultDetailInfoActivity {
}
