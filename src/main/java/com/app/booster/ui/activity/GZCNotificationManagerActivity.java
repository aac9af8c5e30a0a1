/*
 * Inherits everything from NotificationManagerActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.NotificationManagerActivity;

public class GZCNotificationManagerActivity extends NotificationManagerActivity {
}
