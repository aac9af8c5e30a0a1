/*
 * Empty subclass that runs FlowResultActivity unchanged under this class name.
 */
package com.xyz.dom.activity;

import app.ui.FlowResultActivity;

public class GZCFlowResultActivity extends FlowResultActivity {
}
