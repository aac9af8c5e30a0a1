/*
 * Fills the detail page of a network test from the extras NetworkResultActivity puts in the
 * intent, then hands the Wi-Fi part to WifiTestActivity.showWifiInfo. Missing text extras show the
 * none string, and missing numbers show 0. The page reports RESULT_OK as soon as it is created.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.booster.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Details of a network test (GZCNetworkResultDetailInfoActivity, opened from the result page once it is
 * unlocked): the measured download and upload speeds, how long the test took, when it ran and the security
 * score it was given, then what the host says of the connected Wi-Fi.
 */
public class NetworkResultDetailInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_result_detail);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.network_detail_title);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Each speed shows its value and unit as two separate strings, and each one is replaced by
        // none on its own.
        setText(R.id.tv_detail_download, getString(R.string.network_detail_download,
                orNone(intent.getStringExtra(NetworkResultActivity.EXTRA_DOWNLOAD_VALUE)),
                orNone(intent.getStringExtra(NetworkResultActivity.EXTRA_DOWNLOAD_UNIT))));
        setText(R.id.tv_detail_upload, getString(R.string.network_detail_upload,
                orNone(intent.getStringExtra(NetworkResultActivity.EXTRA_UPLOAD_VALUE)),
                orNone(intent.getStringExtra(NetworkResultActivity.EXTRA_UPLOAD_UNIT))));
        setText(R.id.tv_detail_duration, getString(R.string.network_detail_duration,
                intent.getLongExtra(NetworkResultActivity.EXTRA_DURATION, 0L)));
        // A timestamp of 0 or below, which includes a missing extra, is shown as none rather than
        // as a date in the default locale's date-time format.
        long timestamp = intent.getLongExtra(NetworkResultActivity.EXTRA_TIMESTAMP, 0L);
        setText(R.id.tv_detail_time, getString(R.string.network_detail_time, timestamp > 0
                ? DateFormat.getDateTimeInstance().format(new Date(timestamp)) : getString(R.string.wifi_check_none)));
        setText(R.id.tv_detail_score, getString(R.string.network_detail_score,
                intent.getIntExtra(NetworkResultActivity.EXTRA_SCORE, 0)));
        WifiTestActivity.showWifiInfo(this);
        // Set at creation, so the caller receives OK however the page is closed.
        setResult(RESULT_OK);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private String orNone(String value) {
        // Both null and empty values give the none string.
        return TextUtils.isEmpty(value) ? getString(R.string.wifi_check_none) : value;
    }
}
