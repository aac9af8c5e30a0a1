/*
 * Lists the devices on the current Wi-Fi: this phone and the router from WifiManager's connection
 * and DHCP info, then every other entry of WifiSecurityCheck's ARP table. Each device is a
 * two-element array of display name and IP text, which DeviceAdapter binds to a row. Without an
 * SSID, the screen shows only a no-Wi-Fi message.
 */
package app.ui;

import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Devices on this Wi-Fi (GZCWifiDetectActivity): this phone, the router (the DHCP gateway) and every other
 * device in the host's ARP table, each with its address; without a Wi-Fi connection it says so.
 */
public class WifiDetectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_detect);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.wifi_detect_title);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView summary = findViewById(R.id.tv_detect_summary);
        // Returns before the list and prepareResultPage are set up, so only the message shows.
        if (WifiSecurityCheck.ssid(this) == null) {
            summary.setText(R.string.wifi_check_no_wifi);
            return;
        }
        List<String[]> devices = findDevices();
        // The count in the summary includes this phone and the router when their addresses are
        // known.
        summary.setText(getString(R.string.wifi_detect_summary, devices.size()));
        RecyclerView list = findViewById(R.id.rv_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new DeviceAdapter(devices));
        prepareResultPage();
    }

    /** Name and address of each device: this phone, the router, then the ARP table's other entries. */
    private List<String[]> findDevices() {
        List<String[]> devices = new ArrayList<>();
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        // An address of 0 means there is none, so the phone's row is left out and ownIp stays
        // null.
        String ownIp = info == null || info.getIpAddress() == 0 ? null : WifiSecurityCheck.ip(info.getIpAddress());
        // Likewise, a gateway of 0 leaves out the router's row.
        String gatewayIp = dhcp == null || dhcp.gateway == 0 ? null : WifiSecurityCheck.ip(dhcp.gateway);
        if (ownIp != null) {
            devices.add(new String[]{getString(R.string.wifi_detect_this_device), ownIp});
        }
        if (gatewayIp != null) {
            devices.add(new String[]{getString(R.string.wifi_detect_router), gatewayIp});
        }
        for (Map.Entry<String, String> entry : WifiSecurityCheck.readArpTable().entrySet()) {
            // ARP entries are keyed by address; those equal to the phone's or the router's address
            // are skipped so neither is listed twice. When ownIp is null, equals(null) is false,
            // so no entry is skipped on its account.
            if (!entry.getKey().equals(ownIp) && !entry.getKey().equals(gatewayIp)) {
                // The entry's value fills the name template, and its key is the address shown.
                devices.add(new String[]{getString(R.string.wifi_detect_device, entry.getValue()), entry.getKey()});
            }
        }
        return devices;
    }

    private static class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
        private final List<String[]> devices;

        DeviceAdapter(List<String[]> devices) {
            this.devices = devices;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(WifiDetectItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Element 0 is the name and element 1 is the address.
            holder.binding.nameText.setText(devices.get(position)[0]);
            holder.binding.ipText.setText(devices.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final WifiDetectItemBinding binding;

            Holder(WifiDetectItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
