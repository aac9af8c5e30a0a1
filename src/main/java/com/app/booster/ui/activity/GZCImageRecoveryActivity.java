/*
 * Inherits everything from ReceiverUtil, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.ReceiverUtil;

public class GZCImageRecoveryActivity extends ReceiverUtil {
}
