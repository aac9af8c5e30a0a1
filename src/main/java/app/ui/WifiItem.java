/*
 * Holds one scanned network's name, capabilities, signal level and status, all as strings. Sorting
 * a list of these puts the highest parsed level first.
 */
package app.ui;

/** A Wi-Fi network in the list; stronger signal sorts first. */
public class WifiItem implements Comparable<WifiItem> {
    private String ssid;
    private String capabilities;
    private String level;
    private String status;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int compareTo(WifiItem other) {
        // Arguments are swapped (other before this), so the order is descending: levels "-40" and
        // "-70" put -40 first. A level that does not parse counts as 0, so it sorts above any
        // negative level.
        return Integer.compare(levelOf(other), levelOf(this));
    }

    private static int levelOf(WifiItem item) {
        try {
            return Integer.parseInt(item.level);
        } catch (NumberFormatException e) {
            // This also covers a null level, because Integer.parseInt(null) throws
            // NumberFormatException.
            return 0;
        }
    }
}
