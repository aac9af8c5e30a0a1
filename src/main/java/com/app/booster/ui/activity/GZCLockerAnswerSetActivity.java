/*
 * Inherits everything from SecurityQuestionActivity, adding no members or overrides of its own.
 */
package com.app.booster.ui.activity;

import app.ui.SecurityQuestionActivity;

public class GZCLockerAnswerSetActivity extends SecurityQuestionActivity {
}
