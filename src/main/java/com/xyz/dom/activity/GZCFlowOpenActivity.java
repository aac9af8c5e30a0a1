/*
 * Empty subclass that runs FlowOpenActivity unchanged under this class name.
 */
package com.xyz.dom.activity;

import app.ui.FlowOpenActivity;

public class GZCFlowOpenActivity extends FlowOpenActivity {
}
