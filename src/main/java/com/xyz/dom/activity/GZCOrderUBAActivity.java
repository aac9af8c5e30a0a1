/*
 * Empty subclass that runs SplashAdActivity unchanged under this class name.
 */
package com.xyz.dom.activity;

import app.ui.SplashAdActivity;

public class GZCOrderUBAActivity extends SplashAdActivity {
}
