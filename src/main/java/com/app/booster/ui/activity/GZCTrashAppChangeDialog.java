/*
 * Inherits everything from TrashAppChangeDialog, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.TrashAppChangeDialog;

public class GZCTrashAppChangeDialog extends TrashAppChangeDialog {
}
