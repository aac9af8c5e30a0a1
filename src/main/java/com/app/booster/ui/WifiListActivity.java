/*
 * Shows nearby Wi-Fi networks in a RecyclerView and keeps the list in step with system broadcasts.
 * onCreate wires the views and an adapter over the shared wifiItems list. It also registers a
 * WifiReceiver whose callback is handleWifiBroadcast, which reacts by rescanning, rebuilding the
 * list in refreshWifiList, or moving the active network to the top in updateConnectedWifi. Tapping
 * an item either connects straight to an open network or opens WifiConnectDialog for that
 * position. onResume clears the list when location is not ready and requests a scan whenever no
 * results are cached.
 */
package com.app.booster.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

import app.ui.BaseActivity;
import app.ui.CollectionUtils;
import app.ui.LocationHelper;
import app.ui.NetworkUtils4;
import app.ui.StringDecoder;
import app.ui.WifiConnectDialog;
import app.ui.WifiItem;
import app.ui.WifiListAdapter;
import app.ui.WifiReceiver;
import app.ui.WifiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiListActivity extends BaseActivity {
    /**
     * Status values stored in each WifiItem: updateConnectedWifi sets every item to
     * disconnectedStatus, then gives the matched network connectedStatus or connectingStatus.
     */
    public static final String connectedStatus = StringDecoder.decode("");
    public static final String connectingStatus = StringDecoder.decode("");
    public static final String disconnectedStatus = StringDecoder.decode("");

    private static final String tag = WifiListActivity.class.getSimpleName();
    /**
     * Checked as a group by hasPermissions, so every entry must be granted for location to count
     * as ready.
     */
    private static final String[] locationPermissions = new String[] { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };
    private static final String[] wifiPermissions = new String[] { StringDecoder.decode(""), StringDecoder.decode("") };

    private RecyclerView recyclerView;
    private WifiListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onCreate, and the code only changes it in
     * place (clear, add, remove, sort) before calling notifyDataSetChanged.
     */
    public List<WifiItem> wifiItems = new ArrayList<>();
    /**
     * Filtered results from the last refreshWifiList; when null or empty, handleWifiBroadcast and
     * onResume request a fresh scan.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private ConstraintLayout noWifiLayout;
    private ConstraintLayout noLocationLayout;
    private RelativeLayout contentLayout;

    private WifiManager wifiManager;
    private WifiReceiver wifiReceiver;
    /**
     * Set once in onCreate and not updated afterwards.
     */
    private boolean permissionGranted;

    /**
     * 0 until a broadcast reports connected (1) or connecting (2); refreshConnection reuses
     * whatever value was last stored.
     */
    private int connectState = 0;

    /**
     * Static entry point used by the item click listener to open the password dialog for a list
     * position.
     */
    public static void showDialogFor(WifiListActivity activity, int index) {
        activity.showConnectDialog(index);
    }

    /**
     * Stops at the first permission not granted; an empty array yields true.
     */
    private boolean hasPermissions(String[] permissions) {
        boolean hasPermission = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }
        return hasPermission;
    }

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * position indexes wifiItems directly, so it must be within the current list size; the dialog
     * receives that item's SSID and capabilities.
     */
    private void showConnectDialog(int position) {
        Dialog dialog = new WifiConnectDialog(this, R.style.dialog_wifi_connect, wifiItems.get(position).getSsid(), wifiItems.get(position).getCapabilities());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Looks up the WifiManager from the application context on first use and caches it in the
     * field for later calls.
     */
    private void startWifiScan() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(StringDecoder.decode(""));
        }
        wifiManager.startScan();
    }

    /**
     * Ready means the location provider check passes and every entry in locationPermissions is
     * granted.
     */
    public boolean isLocationReady() {
        if (this.isLocationEnabled()) {
            return hasPermissions(locationPermissions);
        } else
            return this.isLocationEnabled();
    }

    /**
     * Queries the LocationManager for whether the provider named by the decoded string is enabled.
     */
    public boolean isLocationEnabled() {
        return ((LocationManager) this.getSystemService(StringDecoder.decode("")))
                .isProviderEnabled(StringDecoder.decode(""));
    }

    /**
     * Branches on the intent action; the three decoded actions here are the same set added to the
     * IntentFilter in onCreate. networkInfo is read only in the second branch.
     */
    public void handleWifiBroadcast(Intent intent, NetworkInfo networkInfo) {
        if (StringDecoder.decode("").equals(intent.getAction())) {
            // A missing extra falls back to 0, which matches neither case and leaves the screen
            // unchanged.
            switch (intent.getIntExtra(StringDecoder.decode(""), 0)) {
                case 1:
                    if (NetworkUtils4.isWifiEnabled(this)) {
                        noWifiLayout.setVisibility(View.GONE);
                    } else {
                        noWifiLayout.setVisibility(View.VISIBLE);
                    }
                    // Whatever the enabled check shows, the list is emptied and hidden for state
                    // value 1.
                    wifiItems.clear();
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    break;
                case 3:
                    // A scan is requested only when nothing is cached, so repeated broadcasts do
                    // not start new scans while results exist.
                    if (scanResults == null || scanResults.isEmpty()) {
                        startWifiScan();
                    }
                    noWifiLayout.setVisibility(View.GONE);
                    refreshWifiList();
                    break;
                default:
                    break;
            }
        } else if (StringDecoder.decode("").equals(intent.getAction())) {
            // On disconnect every item is marked disconnected and the order is kept; no item is
            // moved.
            if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                for (int i = 0; i < wifiItems.size(); i++) {
                    wifiItems.get(i).setStatus(disconnectedStatus);
                }
                adapter.notifyDataSetChanged();
            } else {
                WifiInfo wifiInfo = null;
                // Connected stores 1 and connecting stores 2 in connectState before the list is
                // updated; any other state returns early.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    wifiInfo = WifiUtils.getConnectionInfo(this);
                    this.connectState = 1;
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    wifiInfo = WifiUtils.getConnectionInfo(this);
                    this.connectState = 2;
                } else {
                    return;
                }
                updateConnectedWifi(wifiInfo.getSSID(), this.connectState);
            }
        } else if (StringDecoder.decode("").equals(intent.getAction())) {
            // Third action: rescan if no results are cached, then refresh the connection marker
            // and the list.
            if (scanResults == null || scanResults.isEmpty()) {
                startWifiScan();
            }
            refreshConnection();
        }
    }

    /**
     * Replaces scanResults with WifiUtils.filterResults of a fresh WifiUtils.doScan. It then
     * rebuilds wifiItems with one disconnected item per result, holding its SSID, capabilities and
     * signal level, and sorts them by WifiItem's own ordering.
     */
    public void refreshWifiList() {
        scanResults = WifiUtils.filterResults(WifiUtils.doScan(this));
        wifiItems.clear();
        if (!CollectionUtils.isNullOrEmpty(scanResults)) {
            noLocationLayout.setVisibility(View.GONE);
            for (int i = 0; i < scanResults.size(); i++) {
                WifiItem item = new WifiItem();
                item.setSsid(scanResults.get(i).SSID);
                item.setStatus(disconnectedStatus);
                item.setCapabilities(scanResults.get(i).capabilities);
                // The signal level is stored as text by concatenating the numeric result of
                // getSignalLevel with an empty string.
                item.setLevel("" + WifiUtils.getSignalLevel(scanResults.get(i).level));
                wifiItems.add(item);
                Collections.sort(wifiItems);
                if (wifiItems.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noWifiLayout.setVisibility(View.VISIBLE);
                } else {
                    noWifiLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no results wifiItems stays empty after the clear above. Only the no-location
            // panel is toggled, and it becomes visible when location is not ready.
            adapter.notifyDataSetChanged();
            if (this.isLocationReady()) {
                noLocationLayout.setVisibility(View.GONE);
            } else {
                noLocationLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks the currently connected network using the stored connectState, then rebuilds the list
     * from a new scan; a null WifiInfo skips the marking step.
     */
    public void refreshConnection() {
        WifiInfo wifiInfo = WifiUtils.getConnectionInfo(this);
        if (wifiInfo != null) {
            updateConnectedWifi(wifiInfo.getSSID(), this.connectState);
        }
        refreshWifiList();
    }

    /**
     * Resets every item to disconnected and sorts the list. It then copies the first item whose
     * wrapped SSID equals ssid into a new WifiItem, with connected status for 1 and connecting for
     * any other value, and moves that copy to index 0. Example: sorted [A, B, C] with B matching
     * gives [B', A, C]. An empty list returns at once.
     */
    public void updateConnectedWifi(String ssid, int status) {
        int position = -1;

        WifiItem currentItem = new WifiItem();

        if (CollectionUtils.isNullOrEmpty(wifiItems)) {
            return;
        }

        for (int i = 0; i < wifiItems.size(); i++) {
            wifiItems.get(i).setStatus(disconnectedStatus);
        }
        Collections.sort(wifiItems);

        for (int i = 0; i < wifiItems.size(); i++) {
            WifiItem item = wifiItems.get(i);
            // Each item's name is wrapped in two decoded affixes before comparing with ssid; the
            // position == -1 guard keeps only the first match when names repeat.
            if (position == -1 && (StringDecoder.decode("") + item.getSsid() + StringDecoder.decode("")).equals(ssid)) {
                currentItem.setLevel(item.getLevel());
                currentItem.setSsid(item.getSsid());
                currentItem.setCapabilities(item.getCapabilities());
                currentItem.setStatus(status == 1 ? connectedStatus : connectingStatus);
                position = i;
            }
        }

        if (position != -1) {
            // The match is removed before inserting at 0, so the stored index still points at the
            // original item when it is removed.
            wifiItems.remove(position);
            wifiItems.add(0, currentItem);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar before inflating the layout.
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_FF3CAAFF));
        setContentView(R.layout.activity_wifi_list);

        ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.nearby_wifi));

        recyclerView = findViewById(R.id.nearby_wifi_list);
        noWifiLayout = findViewById(R.id.nearby_no_wifi_layout);
        noLocationLayout = findViewById(R.id.layout_no_location);

        // The adapter must exist before the click listener and RecyclerView setup below use it.
        adapter = new WifiListAdapter(this, wifiItems);
        ((ImageView) this.findViewById(R.id.back_btn)).setOnClickListener((view) -> {
            this.onBackClick(view);
        });
        ((TextView) this.findViewById(R.id.tv_open_location)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLocationReady()) {
                    if (isLocationEnabled()) {
                        LocationHelper.openLocationSettings();
                    } else {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The list is filled on creation only when Wi-Fi is available and all location permissions
        // are granted; otherwise it waits for a broadcast or onResume.
        permissionGranted = hasPermissions(locationPermissions);
        if (WifiUtils.isWifiAvailable(this) && permissionGranted) {
            refreshWifiList();
        }

        wifiReceiver = new WifiReceiver();
        // Every broadcast the receiver gets is forwarded to handleWifiBroadcast on this instance.
        wifiReceiver.setCallback(this::handleWifiBroadcast);

        // These three actions must match the three branches in handleWifiBroadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));

        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(wifiReceiver, filter);

        // Reacts only when the tapped item's status equals one of two decoded values. An open
        // network (WIFICIPHER_NOPASS) connects straight away, reusing a saved configuration when
        // one exists and otherwise building one with no password. Any other cipher type opens the
        // connect dialog.
        adapter.setOnItemClickListener(new WifiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                WifiItem wifiItem = wifiItems.get(position);
                if (wifiItem.getStatus().equals(StringDecoder.decode("")) || wifiItem.getStatus().equals(StringDecoder.decode(""))) {
                    WifiUtils.CipherType cipherType = WifiUtils.getCipherType(wifiItems.get(position).getCapabilities());
                    if (cipherType == WifiUtils.CipherType.WIFICIPHER_NOPASS) {
                        WifiConfiguration wifiConfig = WifiUtils.getSavedConfig(wifiItem.getSsid(), WifiListActivity.this);
                        if (wifiConfig == null) {
                            WifiUtils.connectTo(WifiUtils.createConfig(wifiItem.getSsid(), null, WifiUtils.CipherType.WIFICIPHER_NOPASS), WifiListActivity.this);
                        } else {
                            WifiUtils.connectTo(wifiConfig, WifiListActivity.this);
                        }
                    } else {
                        showDialogFor(WifiListActivity.this, position);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If location is not ready, the list and cached results are cleared; the no-location panel
        // is shown only when NetworkUtils4 reports location on.
        if (this.isLocationReady()) {
            noLocationLayout.setVisibility(View.GONE);
        } else {
            wifiItems.clear();
            scanResults.clear();
            adapter.notifyDataSetChanged();
            if (NetworkUtils4.isLocationOn(this)) {
                noLocationLayout.setVisibility(View.VISIBLE);
            }
        }
        // After the not-ready branch clears scanResults, this check always requests a new scan.
        if (scanResults == null || scanResults.isEmpty()) {
            startWifiScan();
        }
    }
}
