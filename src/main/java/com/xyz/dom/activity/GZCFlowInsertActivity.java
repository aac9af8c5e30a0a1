/*
 * Empty subclass that runs AdFlowActivity unchanged under this class name.
 */
package com.xyz.dom.activity;

import app.ui.AdFlowActivity;

public class GZCFlowInsertActivity extends AdFlowActivity {
}
