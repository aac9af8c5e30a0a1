/*
 * Drives the Wi-Fi screens under Robolectric against a faked Wi-Fi connection and a local
 * replacement server. Tests that need the network call startServer, which publishes the server's
 * base URL in the "booster.server" system property, and connect, which stubs WifiManager's
 * connection, DHCP and scan results through shadows. tearDown stops any running server and clears
 * that property and the hidden key stores, so every test begins with no server and no connection
 * unless it sets them up. waitFor and broadcast let tests poll for results that arrive later on
 * the main looper or as sent broadcasts.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.server.ReplacementServer;

import com.app.booster.R;
import com.app.booster.ui.WifiListActivity;
import com.app.booster.ui.activity.GZCNetworkResultDetailInfoActivity;
import com.app.booster.ui.activity.GZCPingFuncActivity;
import com.app.booster.ui.activity.GZCSecurityResultActivity;
import com.app.booster.ui.activity.GZCSecurityScanActivity;
import com.app.booster.ui.activity.GZCWifiDetectActivity;
import com.app.booster.ui.activity.GZCWifiTestActivity;
import com.app.booster.ui.activity.GZCWifiSpeedTestActivity;
import com.app.booster.ui.wifi.speedtest.SpeedTestService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiScreensTest {
    static {
        // the service the speed test screen binds is created and its binder handed over, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null when the test started no server or has already stopped it; tearDown relies on this to
     * avoid stopping it twice.
     */
    private ReplacementServer server;

    @After
    public void tearDown() throws Exception {
        PrefsReset.clearHiddenKeyStores();
        if (server != null) {
            server.stop();
        }
        // Cleared so a later test that never calls startServer does not inherit a URL pointing at
        // a stopped server.
        System.clearProperty("booster.server");
    }

    /**
     * Tests call this before building a screen, so the URL is already in place when the screen
     * starts its work.
     */
    private void startServer() throws Exception {
        server = ReplacementServer.start("{}");
        System.setProperty("booster.server", server.baseUrl());
    }

    /**
     * Connects the host to a WPA2 network named ssid (phone 192.168.1.23, router and DNS 192.168.1.1); the start's
     * -Dstart.wifi=SSID calls it too.
     */
    public static void connect(Context context, String ssid) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in double quotes, the form WifiInfo reports for a UTF-8 network
        // name.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(300);
        // 5180 MHz is a 5 GHz channel.
        shadowOf(info).setFrequency(5180);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        dhcp.dns1 = 0x0101A8C0;
        dhcp.ipAddress = 0x1701A8C0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The scan result repeats the connection's SSID and BSSID, so a screen that matches the
        // two finds these capabilities; the security scan shows them as "WPA/WPA2".
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "00:11:22:33:44:55";
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(result));
    }

    /**
     * Polls up to 300 times at 20 ms, about six seconds, idling the main looper after each sleep
     * so posted results get delivered; the final assert fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void securityScanChecksTheConnectedNetwork() throws Exception {
        startServer();
        connect(app, "Home");
        GZCSecurityScanActivity page = Robolectric.buildActivity(GZCSecurityScanActivity.class).setup().get();
        // The state text starting with "Score" marks the scan as finished, after which every row
        // has been filled.
        waitFor(() -> text(page, R.id.tv_scan_state).startsWith("Score"));
        assertEquals(app.getString(R.string.wifi_check_row, app.getString(R.string.wifi_check_connection), "Home"),
                text(page, R.id.item0));
        assertEquals(app.getString(R.string.wifi_check_row, app.getString(R.string.wifi_check_encryption), "WPA/WPA2"),
                text(page, R.id.item1));
        assertEquals(app.getString(R.string.wifi_check_row, app.getString(R.string.wifi_check_dns), "192.168.1.1"),
                text(page, R.id.item4));
        // The last row holds a time measured against the server, so only its unit is checked.
        assertTrue(text(page, R.id.item8).endsWith(" ms"));
    }

    @Test
    public void securityScanWithoutWifiSaysSoAndChecksNothing() {
        GZCSecurityScanActivity page = Robolectric.buildActivity(GZCSecurityScanActivity.class).setup().get();
        // With no connect call the scan stops at once and hides its rows.
        assertEquals(app.getString(R.string.wifi_check_no_wifi), text(page, R.id.tv_scan_state));
        assertEquals(View.GONE, page.findViewById(R.id.item0).getVisibility());
    }

    @Test
    public void pingTimesTwelveRequestsToTheServer() throws Exception {
        startServer();
        GZCPingFuncActivity page = Robolectric.buildActivity(GZCPingFuncActivity.class).setup().get();
        waitFor(() -> text(page, R.id.tv_ping_type).startsWith("Average"));
        // All twelve requests must succeed against the running server; the last row is checked by
        // pattern because its time varies.
        assertTrue(text(page, R.id.tv_ping_type).contains(" 0 of 12 lost"));
        assertTrue(text(page, R.id.ping_item_12).matches("Ping 12: \\d+ ms"));
    }

    @Test
    public void pingWithTheServerStoppedTimesOut() throws Exception {
        startServer();
        // Stopped straight after starting, so the property still holds a URL that nothing answers,
        // and nulled so tearDown does not stop it again.
        server.stop();
        server = null;
        GZCPingFuncActivity page = Robolectric.buildActivity(GZCPingFuncActivity.class).setup().get();
        waitFor(() -> text(page, R.id.tv_ping_type).equals(app.getString(R.string.ping_failed)));
        // The first ping row shows the timeout text in place of a time.
        assertEquals(app.getString(R.string.ping_row, 1, app.getString(R.string.ping_timeout)),
                text(page, R.id.ping_item_1));
    }

    @Test
    public void wifiTestShowsTheConnectionAndDetectListsRouterAndPhone() {
        connect(app, "Home");
        GZCWifiTestActivity test = Robolectric.buildActivity(GZCWifiTestActivity.class).setup().get();
        assertEquals(app.getString(R.string.wifi_info_name, "Home"), text(test, R.id.tv_wifi_name));
        // Clicking detect only records the started intent in Robolectric, so the detect screen is
        // built separately below.
        test.findViewById(R.id.btn_wifi_detect).performClick();
        assertEquals(GZCWifiDetectActivity.class.getName(),
                shadowOf(test).getNextStartedActivity().getComponent().getClassName());

        GZCWifiDetectActivity detect = Robolectric.buildActivity(GZCWifiDetectActivity.class).setup().get();
        RecyclerView devices = detect.findViewById(R.id.rv_devices);
        // At least one device is expected; the exact count is not fixed, so the summary is checked
        // against whatever count the adapter has.
        assertTrue(devices.getAdapter().getItemCount() >= 1);
        assertEquals(app.getString(R.string.wifi_detect_summary, devices.getAdapter().getItemCount()),
                text(detect, R.id.tv_detect_summary));
    }

    @Test
    public void wifiTestAndDetectWithoutWifi() {
        GZCWifiTestActivity test = Robolectric.buildActivity(GZCWifiTestActivity.class).setup().get();
        assertEquals(app.getString(R.string.wifi_check_no_wifi), text(test, R.id.tv_wifi_name));
        // Without a connection the IP row is hidden as well as the name replaced.
        assertEquals(View.GONE, test.findViewById(R.id.tv_wifi_ip).getVisibility());
        GZCWifiDetectActivity detect = Robolectric.buildActivity(GZCWifiDetectActivity.class).setup().get();
        assertEquals(app.getString(R.string.wifi_check_no_wifi), text(detect, R.id.tv_detect_summary));
    }

    @Test
    public void speedTestScreenHasItsServiceTimeTheServer() throws Exception {
        startServer();
        connect(app, "Home");
        // The robolectric.bindRealServices property set in the static block lets the bound
        // SpeedTestService actually run and send its ping broadcast.
        Robolectric.buildActivity(GZCWifiSpeedTestActivity.class).setup();
        waitFor(() -> broadcast(SpeedTestService.ACTION_PING_RESULT) != null);
        assertTrue(broadcast(SpeedTestService.ACTION_PING_RESULT).getLongExtra(SpeedTestService.EXTRA_MILLIS, -1) >= 0);
    }

    @Test
    public void nearbyListMovesTheConnectedNetworkToTheTop() {
        // the screen's resume asks for the location service by a hidden (empty) name, so it is only created
        WifiListActivity list = Robolectric.buildActivity(WifiListActivity.class).create().get();
        // "Cafe" is added before "Home", so "Home" starts second and must end up first.
        for (String ssid : new String[] {"Cafe", "Home"}) {
            WifiItem item = new WifiItem();
            item.setSsid(ssid);
            item.setLevel("3");
            list.wifiItems.add(item);
        }
        // the quotes around the network's name are hidden (empty) strings too
        list.updateConnectedWifi("Home", 1);
        // The size staying 2 shows the connected network was moved, not added again.
        assertEquals(2, list.wifiItems.size());
        assertEquals("Home", list.wifiItems.get(0).getSsid());
    }

    @Test
    public void speedTestOfflineOpensTheResultAndItsDetails() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the speed test go straight to the result screen and finish
        // itself.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GZCWifiSpeedTestActivity speedTest = Robolectric.buildActivity(GZCWifiSpeedTestActivity.class).setup().get();
        Intent resultIntent = shadowOf(speedTest).getNextStartedActivity();
        assertEquals(GZCSecurityResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        assertTrue(speedTest.isFinishing());

        // nothing was measured: the result has no speeds and the lowest score
        GZCSecurityResultActivity result = Robolectric.buildActivity(GZCSecurityResultActivity.class, resultIntent)
                .setup().get();
        // The title carries a score of 0 because nothing was measured.
        assertEquals(app.getString(R.string.wifi_detect_finished, 0), text(result, R.id.tv_result_title));
        result.findViewById(R.id.tv_unlock).performClick();
        Intent detailIntent = shadowOf(result).getNextStartedActivity();
        assertEquals(GZCNetworkResultDetailInfoActivity.class.getName(), detailIntent.getComponent().getClassName());
        GZCNetworkResultDetailInfoActivity detail = Robolectric.buildActivity(GZCNetworkResultDetailInfoActivity.class,
                detailIntent).setup().get();
        // Both download values show the "none" text when no speed was measured.
        String none = app.getString(R.string.wifi_check_none);
        assertEquals(app.getString(R.string.network_detail_download, none, none), text(detail, R.id.tv_detail_download));
        assertEquals(app.getString(R.string.wifi_check_no_wifi), text(detail, R.id.tv_wifi_name));
    }

    /**
     * Scans every broadcast the application has sent, in order, returning the first with this
     * action or null if none matches yet.
     */
    private Intent broadcast(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }
}
