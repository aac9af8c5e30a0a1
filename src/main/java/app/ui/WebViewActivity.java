/*
 * Shows a web page in a WebView under a title bar, with JavaScript on, form and password saving
 * off, zoom off and no cache. The static launchers start GZCWebViewActivity with the URL and
 * optional title and content extras. onCreate reads those extras back and, for a non-empty title,
 * records an entry through BoostPrefs or RiskControl. It then marks the guide seen, shows the
 * title and loads the URL. The back key walks web history before leaving.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCWebViewActivity;

public class WebViewActivity extends BaseActivity{
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * These extra keys are shared by the launchers, which write them, and onCreate, which reads
     * them.
     */
    private static final String EXTRA_URL = StringDecoder.decode("");

    private static final String EXTRA_TITLE = StringDecoder.decode("");
    private static final String EXTRA_CONTENT = StringDecoder.decode("");

    private WebView webView;
    private String url;

    /**
     * Needs webView and url set by onCreate, so onCreate calls it last.
     */
    private void setupWebView() {
        webView.setVerticalScrollbarOverlay(true);
        // Below KITKAT, removes three named JavaScript interfaces and turns off password saving.
        if (webView != null && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            // 旧版本系统上移除指定的JavaScript接口
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));
            webView.removeJavascriptInterface(StringDecoder.decode(""));

            webView.getSettings().setSavePassword(false);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        // LOAD_NO_CACHE makes each load fetch from the network rather than the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
    }

    /**
     * Targets GZCWebViewActivity, not this class, and passes only the URL extra.
     */
    public static void launchUrl(Context context, String url) {
        Intent intent = new Intent(context, GZCWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void launchWithTitle(Context context, String url, String title,
                                       String content) {
        Intent intent = new Intent(context, GZCWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // The privacy statement title is the default and is replaced only when a non-empty title
        // extra is given.
        TitleBarBuilder titleBarBuilder = TitleBarBuilder.create(this,
                R.id.titlebar)
                .setTitleRes(R.string.about_privacy_statement)
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                });

        webView = (WebView) findViewById(R.id.web_view);
        url = getIntent().getStringExtra(EXTRA_URL);


        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        final String content = getIntent().getStringExtra(EXTRA_CONTENT);

        if(title!= null && !title.isEmpty()){
            // isNotPrivacy is false when the title equals the privacy_policy string. isNotRisk is
            // true when content is null or empty.
            boolean isNotPrivacy = !getResources().getString(R.string.privacy_policy).equals(title);
            boolean isNotRisk = TextUtils.isEmpty(content);

            // Both outer branches work the same way: empty content stores a decoded string through
            // BoostPrefs.setLastError, and otherwise a decoded tag goes to RiskControl.addRiskTag.
            // Only the decoded strings differ.
            if(!isNotPrivacy){
                if(isNotRisk){
                    String lastError = StringDecoder.decode("");
                    BoostPrefs.setLastError(lastError);
                }else{
                    String tag = StringDecoder.decode("");
                    RiskControl.addRiskTag(tag);
                }
            }else{
                if(isNotRisk){
                    String lastError = StringDecoder.decode("");
                    BoostPrefs.setLastError(lastError);
                }else{
                    String tag = StringDecoder.decode("");
                    RiskControl.addRiskTag(tag);
                }
            }
            // Runs for any non-empty title, whichever branch ran.
            BoostPrefs.markGuideSeen();
            titleBarBuilder.setTitle(title);
        }
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history, and the event is consumed.
        // Otherwise default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
