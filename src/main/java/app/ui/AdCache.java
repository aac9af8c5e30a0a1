package app.ui;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdCache {

	private static Map<String, CacheEntry> cache = new LinkedHashMap<>();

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

	public static class CacheEntry {
		public String key;
		public String value;
		public int version;

		private CacheEntry() {}
	}
}
