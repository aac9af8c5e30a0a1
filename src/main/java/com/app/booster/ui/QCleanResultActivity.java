/*
 * Shows a fixed done message on the result page; unlike the other tools' result pages it passes no
 * size and false in the place where they pass whether anything was freed.
 */
package com.app.booster.ui;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import app.ui.BaseActivity;
import app.ui.NewsFragment;

/** The result page after QQ clean deleted the ticked files. */
public class QCleanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_clean_result);
        // On recreation the fragment manager restores the result fragment itself, so adding it
        // again would show it twice.
        if (savedInstanceState != null) {
            return;
        }
        prepareResultPage();
        String result = getString(R.string.qq_clean_done);
        NewsFragment fragment = NewsFragment.newInstance(false, false, true, false, result, "",
                result, "", 0, getString(R.string.qq_clean_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_tool_result, fragment)
                .commitAllowingStateLoss();
    }
}
