/*
 * Shows the current Wi-Fi connection's details and opens the other Wi-Fi screens from buttons.
 * onResume re-reads the details each time the page comes to the front, so a network change made
 * elsewhere shows on return. showWifiInfo is static and takes any Activity, so it works on any
 * page with the same tv_wifi_* view ids. onClick routes all six buttons by view id.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.WifiListActivity;
import com.app.booster.ui.activity.GZCPingFuncActivity;
import com.app.booster.ui.activity.GZCSecurityScanActivity;
import com.app.booster.ui.activity.GZCWifiDetectActivity;
import com.app.booster.ui.activity.GZCWifiSpeedTestActivity;

/**
 * Wi-Fi test (GZCWifiTestActivity): what the host says of the connected Wi-Fi (name, signal, address, link
 * speed, frequency) and the ways on to the Wi-Fi tools: security check, speed test, devices, ping and the
 * Wi-Fi list.
 */
public class WifiTestActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, and every button shares this page
        // as its click listener.
        setContentView(R.layout.activity_wifi_test);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.wifi_test_title);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.btn_security_scan).setOnClickListener(this);
        findViewById(R.id.btn_speed_test).setOnClickListener(this);
        findViewById(R.id.btn_wifi_detect).setOnClickListener(this);
        findViewById(R.id.btn_ping).setOnClickListener(this);
        findViewById(R.id.btn_wifi_list).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs here rather than only in onCreate, so the values are fresh after returning
        // from another screen.
        showWifiInfo(this);
    }

    /** Fills the page's Wi-Fi rows (tv_wifi_*) from the connection the host reports. */
    static void showWifiInfo(Activity page) {
        TextView name = page.findViewById(R.id.tv_wifi_name);
        String ssid = WifiSecurityCheck.ssid(page);
        WifiInfo info = WifiUtils.getConnectionInfo(page);
        // These four detail rows are hidden together when there is no connection and shown
        // together otherwise.
        int[] rows = {R.id.tv_wifi_signal, R.id.tv_wifi_ip, R.id.tv_wifi_link_speed, R.id.tv_wifi_frequency};
        // Both the SSID and the connection info are needed, and a hidden or unknown SSID counts as
        // no Wi-Fi.
        if (ssid == null || info == null) {
            name.setText(R.string.wifi_check_no_wifi);
            for (int row : rows) {
                page.findViewById(row).setVisibility(View.GONE);
            }
            return;
        }
        // Signal shows raw RSSI and 0..4 bars. The IP goes through WifiSecurityCheck.ip because
        // getIpAddress is lowest byte first. Link speed and frequency are the integers WifiInfo
        // gives (Mbps and MHz).
        name.setText(page.getString(R.string.wifi_info_name, ssid));
        ((TextView) page.findViewById(R.id.tv_wifi_signal)).setText(page.getString(R.string.wifi_info_signal,
                info.getRssi(), WifiUtils.getSignalLevel(info.getRssi())));
        ((TextView) page.findViewById(R.id.tv_wifi_ip)).setText(page.getString(R.string.wifi_info_ip,
                WifiSecurityCheck.ip(info.getIpAddress())));
        ((TextView) page.findViewById(R.id.tv_wifi_link_speed)).setText(page.getString(R.string.wifi_info_link_speed,
                info.getLinkSpeed()));
        ((TextView) page.findViewById(R.id.tv_wifi_frequency)).setText(page.getString(R.string.wifi_info_frequency,
                info.getFrequency()));
        // The rows must be shown again because an earlier call without Wi-Fi may have hidden them.
        for (int row : rows) {
            page.findViewById(row).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the page. Every other button starts its screen on top, leaving this page in
        // the back stack.
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.btn_security_scan) {
            startActivity(new Intent(this, GZCSecurityScanActivity.class));
        } else if (id == R.id.btn_speed_test) {
            startActivity(new Intent(this, GZCWifiSpeedTestActivity.class));
        } else if (id == R.id.btn_wifi_detect) {
            startActivity(new Intent(this, GZCWifiDetectActivity.class));
        } else if (id == R.id.btn_ping) {
            startActivity(new Intent(this, GZCPingFuncActivity.class));
        } else if (id == R.id.btn_wifi_list) {
            startActivity(new Intent(this, WifiListActivity.class));
        }
    }
}
