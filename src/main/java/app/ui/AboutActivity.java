/*
 * Fills the version line from about_version with this package's version name, and routes three
 * clicks: back finishes the page, while privacy and terms open their URL strings in
 * WebViewActivity.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.booster.R;

/**
 * About page of the drawer: the app's version, and its privacy policy and user terms, which open in
 * the web page.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView versionView = findViewById(R.id.tv_about_version);
        versionView.setText(getString(R.string.about_version,
                PackageInfoUtil.getVersionName(this, getPackageName())));
        findViewById(R.id.about_back).setOnClickListener(this);
        findViewById(R.id.tv_about_privacy).setOnClickListener(this);
        findViewById(R.id.tv_about_terms).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only these three views get this listener; any other id would do nothing.
        int id = view.getId();
        if (id == R.id.about_back) {
            finish();
        } else if (id == R.id.tv_about_privacy) {
            WebViewActivity.launchUrl(this, getString(R.string.about_privacy_url));
        } else if (id == R.id.tv_about_terms) {
            WebViewActivity.launchUrl(this, getString(R.string.about_terms_url));
        }
    }
}
