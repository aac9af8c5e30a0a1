/*
 * Stores four string sets, plus single strings, in one SecureDatabase query object that is opened
 * when the class loads. A set is saved by joining its items with a decoded separator into one
 * string under its own key, and loaded by splitting that string back into an insertion-ordered
 * set. Each get and save pair for the sets uses one of four fixed keys.
 */
package app.ui;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class StringSetPrefs {

	private static final String KEY_FIRST = StringDecoder.decode("");
	private static final String KEY_SECOND = StringDecoder.decode("");
	private static final String KEY_THIRD = StringDecoder.decode("");
	private static final String KEY_FOURTH = StringDecoder.decode("");

	/**
	 * Both fields are set up during class initialization, so AdSdk.getContext() must be usable
	 * before any member of this class is first touched, and an exception thrown here surfaces as
	 * ExceptionInInitializerError.
	 */
	private static SecureDatabase store = SecureDatabase.open(AdSdk.getContext(), StringDecoder.decode(""), BufferPool.getDefault());
	private static DbQuery cache = store.query(StringDecoder.decode(""));

	public static String getString(String key) {
		return cache.get(key, null);
	}

	public static Set<String> getFirstSet() {
		return loadSet(KEY_FIRST);
	}

	public static boolean containsEntry(String key, String value) {
		// Writes value under key and returns the put result, without checking whether the key
		// already had a value.
		return cache.put(key, value);
	}

	private static boolean storeSet(String key, Set<String> values) {
		// A null or empty set removes the key instead of storing an empty string, so loadSet later
		// returns an empty set for it.
		if (values == null || values.isEmpty()) return cache.remove(key);

		StringBuilder builder = new StringBuilder();
		Iterator<String> iterator = values.iterator();
		while (iterator.hasNext()) {
			String item = iterator.next();
			// hasNext is read before appending so the separator goes only between items: {a, b, c}
			// becomes a, separator, b, separator, c, with none at the end.
			boolean hasMore = iterator.hasNext();
			builder.append(item);
			if (hasMore) builder.append(StringDecoder.decode(""));
		}
		return cache.put(key, builder.toString());
	}

	public static boolean saveFirstSet(Set<String> set) {
		return storeSet(KEY_FIRST, set);
	}

	public static Set<String> getSecondSet() {
		return loadSet(KEY_SECOND);
	}

	public static boolean contains(String key) {
		// True when any value is stored for key, using the same null default as getString.
		return cache.get(key, null) != null;
	}

	public static boolean saveSecondSet(Set<String> set) {
		return storeSet(KEY_SECOND, set);
	}

	public static Set<String> getThirdSet() {
		return loadSet(KEY_THIRD);
	}

	private static Set<String> loadSet(String key) {
		Set<String> result = new LinkedHashSet<String>();
		String data = cache.get(key, null);
		if (!TextUtils.isEmpty(data)) {
			// split treats the separator as a regular expression and drops trailing empty strings,
			// and parts that are equal collapse into one entry of the set, which keeps the stored
			// order.
			String[] parts = data.split(StringDecoder.decode(""));
			for (String part : parts) {
				result.add(part);
			}
		}
		return result;
	}

	public static boolean saveThirdSet(Set<String> set) {
		return storeSet(KEY_THIRD, set);
	}

	public static Set<String> getFourthSet() {
		return loadSet(KEY_FOURTH);
	}

	public static boolean saveFourthSet(Set<String> set) {
		return storeSet(KEY_FOURTH, set);
	}

	public static void clear() {
		cache.clear();
	}

}
