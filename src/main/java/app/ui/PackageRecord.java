/*
 * Holds the state of one downloaded package record and answers whether it is cached or has reached
 * a terminal state, by comparing status against decoded constants and checking the cached file on
 * disk.
 */
package app.ui;

import java.io.File;

public class PackageRecord {
	public String filePath;
	public String status;
	public int count;
	public boolean enabled;
	public AdConfig checker;
	public AdSpace location;
	public ConfigMap reporter;
	public SettingsBundle fetcher;

	/**
	 * True only when the status passes hasValidStatus, the file resolved from location's directory
	 * and filePath exists, and checker does not report it as blocked.
	 */
	public boolean isCached() {
		if (!hasValidStatus()) {
			return false;
		}
		File file = new File(AdSdk.getCachedFilePath(location.getDirectory(), filePath));
		if (file.exists() && !checker.isBlocked()) {
			return true;
		}
		return false;
	}

	public boolean hasValidStatus() {
		return StringDecoder.decode("").equals(status) || StringDecoder.decode("").equals(status);
	}

	public boolean isTerminal() {
		return StringDecoder.decode("").equals(status) || StringDecoder.decode("").equals(status) || StringDecoder.decode("").equals(status);
	}
}
