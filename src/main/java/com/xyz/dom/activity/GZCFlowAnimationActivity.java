/*
 * Empty subclass that runs LongFlowCleanActivity unchanged under this class name.
 */
package com.xyz.dom.activity;

import app.ui.LongFlowCleanActivity;

public class GZCFlowAnimationActivity extends LongFlowCleanActivity {
}
