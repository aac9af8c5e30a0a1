/*
 * Shows the page a push message points to. The title and url come from the intent extras named by
 * EXTRA_TITLE and EXTRA_URL, and the title bar falls back to the app name. The back key walks the
 * web history before leaving the page.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.booster.R;

/**
 * The page a push message links to, opened from its notification: the message title over a web view
 * of its url.
 */
public class MyPushWebActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "push_title";
    public static final String EXTRA_URL = "push_url";

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // The title bar's back arrow calls onBackPressed directly, which skips onKeyDown, so it
        // closes the page without walking the web history.
        TitleBarBuilder titleBar = TitleBarBuilder.create(this, R.id.titlebar)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                });
        if (TextUtils.isEmpty(title)) {
            titleBar.setTitleRes(R.string.app_name);
        } else {
            titleBar.setTitle(title);
        }

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        // links of the page stay in this page
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while there is one; only after that does the key
        // close the page through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The web view is destroyed before super.onDestroy so that its resources are released
            // along with the page.
            webView.destroy();
        }
        super.onDestroy();
    }
}
