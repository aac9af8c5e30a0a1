/*
 * Holds two separate stores. The first is a static map of string values, each tagged with a
 * positive version: get returns a value only when key and version both match, put overwrites by
 * key, and remove deletes only on a version match. The second is a singleton that keeps settings
 * in a map under fixed names, plus a shown count and a last-shown time.
 */
package app.ui;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdCache {

	/**
	 * Every read and write locks on this map itself; LinkedHashMap keeps insertion order.
	 */
	private static Map<String, CacheEntry> cache = new LinkedHashMap<>();

	/**
	 * Empty keys and versions of 0 or less return null before locking. For example, after put("a",
	 * "k", 3), get("k", 3) gives "a", while get("k", 4) gives null and leaves the entry in place.
	 */
	public static String get(String key, int version) {
		if (TextUtils.isEmpty(key)) return null;
		if (version <= 0) return null;
		CacheEntry e;
		synchronized (cache) {
			e = cache.get(key);
		}
		if (e == null) return null;
		if (key.equals(e.key)) {
			if (version == e.version) return e.value;
		}
		return null;
	}

	/**
	 * Takes value first, then key. It returns false and stores nothing for an empty value or key,
	 * or a version of 0 or less. A later put with the same key replaces the entry whatever its
	 * version, so version 5 then version 2 leaves version 2.
	 */
	public static boolean put(String value, String key, int version) {
		if (TextUtils.isEmpty(value)) return false;
		if (TextUtils.isEmpty(key)) return false;
		if (version <= 0) return false;
		CacheEntry e = new CacheEntry();
		e.value = value;
		e.key = key;
		e.version = version;
		synchronized (cache) {
			cache.put(key, e);
		}
		return true;
	}

	/**
	 * A version mismatch leaves the entry in place. Versions of 0 or less are not rejected here,
	 * but put never stores such entries.
	 */
	public static void remove(String key, int version) {
		if (TextUtils.isEmpty(key)) return;
		synchronized (cache) {
			CacheEntry e = cache.get(key);
			if (e == null) return;
			if (key.equals(e.key)) {
				if (e.version == version) cache.remove(key);
			}
		}
	}

	/**
	 * Private constructor, so only put creates entries.
	 */
	public static class CacheEntry {
		public String key;
		public String value;
		public int version;

		private CacheEntry() {}
	}

	// Notification settings from the remote config (RemoteConfigLoader), and the notifications shown so far
	private static final AdCache instance = new AdCache();
	/**
	 * Each setter stores its value under a fixed name, replacing the previous one; it locks on the
	 * singleton, not on the static cache map.
	 */
	private final Map<String, Object> settings = new LinkedHashMap<>();
	private int shownCount;
	private long lastShownTime;

	public static AdCache getInstance() {
		return instance;
	}

	public synchronized void setSettingOne(boolean value) { settings.put("settingOne", value); }
	public synchronized void setSettingTwo(boolean value) { settings.put("settingTwo", value); }
	public synchronized void setSettingThree(long value) { settings.put("settingThree", value); }
	public synchronized void setSettingFour(int value) { settings.put("settingFour", value); }
	public synchronized void setSettingFive(boolean value) { settings.put("settingFive", value); }
	public synchronized void setSettingSix(boolean value) { settings.put("settingSix", value); }
	public synchronized void setSettingSeven(boolean value) { settings.put("settingSeven", value); }
	public synchronized void setSettingEight(boolean value) { settings.put("settingEight", value); }
	public synchronized void setOptionalFlag(boolean value) { settings.put("optionalFlag", value); }
	public synchronized void setOptionalTime(long value) { settings.put("optionalTime", value); }
	public synchronized void setOptionalCountOne(int value) { settings.put("optionalCountOne", value); }
	public synchronized void setOptionalCountTwo(int value) { settings.put("optionalCountTwo", value); }
	public synchronized void setOptionalCountThree(int value) { settings.put("optionalCountThree", value); }
	public synchronized void setOptionalCountFour(int value) { settings.put("optionalCountFour", value); }
	public synchronized void setOptionalCountFive(int value) { settings.put("optionalCountFive", value); }
	public synchronized void setOptionalCountSix(int value) { settings.put("optionalCountSix", value); }
	public synchronized void setOptionalCountSeven(int value) { settings.put("optionalCountSeven", value); }
	public synchronized void setOptionalCountEight(int value) { settings.put("optionalCountEight", value); }
	public synchronized void setOptionalCountNine(int value) { settings.put("optionalCountNine", value); }
	public synchronized void setOptionalCountTen(int value) { settings.put("optionalCountTen", value); }
	public synchronized void setOptionalCountEleven(int value) { settings.put("optionalCountEleven", value); }
	public synchronized void setOptionalCountTwelve(int value) { settings.put("optionalCountTwelve", value); }
	public synchronized void setOptionalSecondFlag(boolean value) { settings.put("optionalSecondFlag", value); }
	public synchronized void setOptionalTextOne(String value) { settings.put("optionalTextOne", value); }
	public synchronized void setOptionalTextTwo(String value) { settings.put("optionalTextTwo", value); }
	public synchronized void setOptionalTextThree(String value) { settings.put("optionalTextThree", value); }

	/** Counts a shown notification. */
	public synchronized void markItemShown() {
		shownCount++;
	}

	/** Notes when the last notification was shown. */
	public synchronized void afterItemShown() {
		lastShownTime = System.currentTimeMillis();
	}
}
