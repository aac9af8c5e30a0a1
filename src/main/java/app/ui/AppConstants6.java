/*
 * Holds shared constants: two character flags, twenty string keys each produced by StringDecoder
 * when the class initializes, and a build number that can be changed.
 */
package app.ui;

public class AppConstants6 {

	/**
	 * The flags are the characters '1' and '0', not booleans, so callers compare them against
	 * chars.
	 */
	public static final char FLAG_ON = '1';
	public static final char FLAG_OFF = '0';

	/**
	 * Each key is computed by StringDecoder.decode during class initialization, so these are not
	 * compile-time constants and the compiler does not copy them into callers.
	 */
	public static final String KEY_PRIMARY = StringDecoder.decode("");
	public static final String KEY_SECONDARY = StringDecoder.decode("");
	public static final String KEY_TERTIARY = StringDecoder.decode("");
	public static final String KEY_QUATERNARY = StringDecoder.decode("");
	public static final String KEY_QUINARY = StringDecoder.decode("");
	public static final String KEY_SENARY = StringDecoder.decode("");
	public static final String KEY_SEPTENARY = StringDecoder.decode("");
	public static final String KEY_OCTONARY = StringDecoder.decode("");
	public static final String KEY_NONARY = StringDecoder.decode("");
	public static final String KEY_DENARY = StringDecoder.decode("");
	public static final String KEY_UNDENARY = StringDecoder.decode("");
	public static final String KEY_DUODENARY = StringDecoder.decode("");
	public static final String KEY_TREDENARY = StringDecoder.decode("");
	public static final String KEY_QUATUORDENARY = StringDecoder.decode("");
	public static final String KEY_QUINDENARY = StringDecoder.decode("");
	public static final String KEY_SEDENARY = StringDecoder.decode("");
	public static final String KEY_SEPTENDENARY = StringDecoder.decode("");
	public static final String KEY_OCTODENARY = StringDecoder.decode("");
	public static final String KEY_NOVENDENARY = StringDecoder.decode("");
	public static final String KEY_VIGENARY = StringDecoder.decode("");

	/**
	 * BUILD_CODE is public static and not final, so any code can reassign it at runtime.
	 */
	public static int BUILD_CODE = 123199;
}
