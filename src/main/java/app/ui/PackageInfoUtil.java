/*
 * Reads facts about installed packages through PackageManager: the version name, the version code
 * and a hex digest of the first signing certificate. Each of these returns a fallback of "" or -1
 * when the lookup fails. getPackageLong reads a long field of PackageInfo by name using
 * reflection. If that yields nothing, it falls back to the last-modified time of the package's
 * public source file. Errors are logged only when LogFlags.debug is set and are never rethrown.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;

public class PackageInfoUtil {
	private static final String	TAG	= StringDecoder
											.decode("");

	/**
	 * getDeclaredField throws NoSuchFieldException for a name that PackageInfo does not declare on
	 * the running platform. getLong throws IllegalArgumentException if the field cannot be read as
	 * a long. Both cases are caught and leave ret null.
	 */
	public static Long getPackageLong(PackageInfo info,
			String fieldName) {
		Long ret = null;
		try {
			Field f = PackageInfo.class
					.getDeclaredField(fieldName);
			ret = f.getLong(info);
		} catch (IllegalArgumentException e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""),
						e);
			}
		} catch (SecurityException e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""),
						e);
			}
		} catch (IllegalAccessException e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""),
						e);
			}
		} catch (NoSuchFieldException e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""),
						e);
			}
		} catch (Exception e) {
			if (LogFlags.debug)
				Log.e(TAG, StringDecoder.decode(""), e);
		}
		// If the reflective read failed, the source file's modification time is used instead.
		// File.lastModified returns 0 for a missing file, so the result can be 0L. A null
		// applicationInfo or publicSourceDir throws a NullPointerException, which is caught, and
		// the method then returns null.
		if (ret == null) {
			try {
				ret = new File(
						info.applicationInfo.publicSourceDir)
						.lastModified();
			} catch (NullPointerException e) {
				if (LogFlags.debug) {
					Log.e(TAG, StringDecoder.decode(""),
							e);
				}
			} catch (SecurityException e) {
				if (LogFlags.debug) {
					Log.e(TAG, StringDecoder.decode(""),
							e);
				}
			} catch (Exception e) {
				if (LogFlags.debug)
					Log.e(TAG, StringDecoder.decode(""), e);
			}
		}
		return ret;
	}

	public static String getVersionName(Context context,
			String packageName) {
		// Returns "" when the package is not installed. A successful lookup can still return null
		// if the package has no versionName.
		String ret = "";
		try {
			PackageInfo pi = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			if (pi != null) {
				ret = pi.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""));
			}
		} catch (Exception e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""));
			}
		}
		return ret;
	}

	public static int getVersionCode(Context context,
			String packageName) {
		// -1 signals that the package could not be found or read. A found package yields its int
		// versionCode.
		int ret = -1;
		try {
			PackageInfo pi = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			if (pi != null) {
				ret = pi.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""));
			}
		} catch (Exception e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""));
			}
		}
		return ret;
	}

	public static String getSignatureHash(Context context,
			String packageName) {
		String ret = "";

		try {
			PackageInfo pi = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_SIGNATURES);
			// A null signatures array makes the length check throw, and the generic handler leaves
			// the result as "". Only the first signature is digested, even when there are several.
			Signature[] sigs = pi.signatures;

			if (sigs.length > 0) {
				ret = Crypto.digestToHex(sigs[0]
						.toByteArray());
			}
		} catch (PackageManager.NameNotFoundException e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""),
						e);
			}
		} catch (Exception e) {
			if (LogFlags.debug) {
				Log.e(TAG, StringDecoder.decode(""),
						e);
			}
		}
		return ret;
	}
}
