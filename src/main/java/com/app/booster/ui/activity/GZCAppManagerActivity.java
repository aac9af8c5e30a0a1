/*
 * Inherits everything from AppManagerActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.AppManagerActivity;

public class GZCAppManagerActivity extends AppManagerActivity {
}
