/*
 * Supplies the battery variant of the junk clean page, which swaps only the content text and the
 * confirm label.
 */
package app.ui;

import com.xyz.dom.R;

/**
 * The battery scene of the flow page: the junk page's dialog telling the battery level instead, handing over
 * to the page when closed or confirmed.
 */
public class BatteryPageFactory {

    public static BaseAdFragment create() {
        return new BatteryPage();
    }

    public static class BatteryPage extends JunkCleanPageFactory.JunkCleanPage {

        @Override
        String contentText() {
            // Formats the DeviceStateUtils battery level into the string resource, and
            // requireContext throws if the fragment is not attached.
            return getString(R.string.battery_page_content, DeviceStateUtils.getBatteryLevel(requireContext()));
        }

        @Override
        int confirmText() {
            return R.string.battery_page_confirm;
        }
    }
}
