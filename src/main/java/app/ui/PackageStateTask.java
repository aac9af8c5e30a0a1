/*
 * Detects changes to the app's install and reports them, running at most once per day according to
 * a stored last-check time. run builds a fresh snapshot of install time, version code and channel.
 * It also reads three saved copies: private preferences, the SettingsStore, and a tab-separated
 * file on external storage. compareAndTrack reports events through EventReporter based on which
 * copies are empty and whether the install time changed. saveAll then writes the fresh snapshot to
 * all three stores. The four snapshot fields are shared state that run must fill before
 * compareAndTrack reads them.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageStateTask implements Runnable {
	private static final Long ONE_DAY_MS = 86400000L;
	private static final String logTag = StringDecoder.decode("");
	private static final String statsFilePath = StringDecoder.decode("");
	private Context context;
	private ContentResolver resolver;
	private String installTimeKey;
	private String versionCodeKey;
	private String packageName;
	private String lastCheckKey;
	private Snapshot storedSnapshot;
	private Snapshot freshSnapshot;
	private Snapshot sharedSnapshot;
	private Snapshot fileSnapshot;

	/**
	 * Keeps the application context rather than the caller's context, and prefixes every storage
	 * key with the package name so stored values are per package.
	 */
	public PackageStateTask(Context context) {
		this.context = context.getApplicationContext();
		this.resolver = this.context.getContentResolver();
		this.packageName = this.context.getPackageName();
		this.installTimeKey = packageName + StringDecoder.decode("");
		this.versionCodeKey = packageName + StringDecoder.decode("");
		this.lastCheckKey = packageName + StringDecoder.decode("");
	}

	/**
	 * Returns the install time stored in preferences when it is non-zero. Otherwise it reads the
	 * value from PackageInfo and commits it, so later calls keep returning that first value. On an
	 * exception it returns whatever was read so far, which is null only if the failure came before
	 * the first read.
	 */
	private Long getInstallTime(PackageInfo info) {
		Long installTime = null;
		try {
			String prefKey = context.getPackageName() + StringDecoder.decode("");
			SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
			installTime = sp.getLong(prefKey, 0L);
			if (installTime != 0L) {
				return installTime;
			}
			installTime = PackageInfoUtil.getPackageLong(info, StringDecoder.decode(""));
			SharedPreferences.Editor editor = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit();
			editor.putLong(prefKey, installTime);
			editor.commit();
		} catch (Exception e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		}
		return installTime;
	}

	/**
	 * The same snapshot goes to preferences, the SettingsStore and the file. saveShared also
	 * stamps the last-check time that isCheckDue reads.
	 */
	private void saveAll(Snapshot sn) {
		saveSp(sn);
		saveShared(sn);
		saveFile(sn);
	}

	private void track_channel(String type, Snapshot sn) {
		EventReporter.getInstance(context).reportValue(type, 0, jsonChannel(type, sn));
	}

	/**
	 * For one decoded type the object maps the channel source to 1. For every other type it maps
	 * the version code as a string to the formatted install date, for example version 12 gives key
	 * "12". Errors are logged and leave the object partly filled.
	 */
	private JSONObject jsonChannel(String type, Snapshot sn) {
		JSONObject jo = new JSONObject();
		try {
			if (StringDecoder.decode("").equals(type)) {
				jo.put(sn.getSource(), 1);
			} else {
				jo.put(String.valueOf(sn.getVersionCode()), Config.format(new Date(sn.getInstallTime())));
			}
		} catch (JSONException je) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), je);
			}
		} catch (Exception e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		}
		return jo;
	}

	/**
	 * When all three saved copies are empty, one report is made for the fresh snapshot and nothing
	 * else runs.
	 */
	private void compareAndTrack() {
		if (storedSnapshot.isEmpty() && sharedSnapshot.isEmpty() && fileSnapshot.isEmpty()) {
			track_channel(StringDecoder.decode(""), freshSnapshot);
			return;
		}
		// The next three checks cover the cases where preferences are empty but the SettingsStore
		// copy, the file copy, or both still hold data.
		if (storedSnapshot.isEmpty() && fileSnapshot.isEmpty() && !sharedSnapshot.isEmpty()) {
			track_channel(StringDecoder.decode(""), freshSnapshot);
		}
		if (storedSnapshot.isEmpty() && sharedSnapshot.isEmpty() && !fileSnapshot.isEmpty()) {
			track_channel(StringDecoder.decode(""), freshSnapshot);
		}
		if (storedSnapshot.isEmpty() && !sharedSnapshot.isEmpty() && !fileSnapshot.isEmpty()) {
			track_channel(StringDecoder.decode(""), freshSnapshot);
		}
		// Preferences take priority over the SettingsStore, which takes priority over the file.
		// Because of the early return above, last is never null here.
		Snapshot last = null;
		if (!storedSnapshot.isEmpty()) {
			last = storedSnapshot;
		} else if (!sharedSnapshot.isEmpty()) {
			last = sharedSnapshot;
		} else if (!fileSnapshot.isEmpty()) {
			last = fileSnapshot;
		}
		// A changed install time produces three reports: one for the previous snapshot and two for
		// the fresh one, each under its own decoded type.
		if (!freshSnapshot.hasSameInstallTime(last)) {
			track_channel(StringDecoder.decode(""), last);
			track_channel(StringDecoder.decode(""), freshSnapshot);
			track_channel(StringDecoder.decode(""), freshSnapshot);
		}
	}

	private void saveSp(Snapshot sn) {
		try {
			SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(installTimeKey, Snapshot.getInstallTimeOf(sn));
			editor.putInt(versionCodeKey, Snapshot.getVersionCodeOf(sn));
			editor.commit();
		} catch (Exception e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		}
	}

	/**
	 * Any failure, including the package not being found, yields a snapshot with zeros and an
	 * empty source, which isEmpty treats as empty.
	 */
	private Snapshot getLatest() {
		Snapshot sn = new Snapshot();
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			Long installTime = getInstallTime(packageInfo);
			sn.setInstallTime(installTime);
			int versionCode = packageInfo.versionCode;
			sn.setVersionCode(versionCode);
			String source = ChannelConfig.getChannel(context);
			sn.setSource(source);
			if (Config.OFFLINE_DEBUG) {
				Log.i(logTag, StringDecoder.decode("") + sn.toString());
			}
		} catch (PackageManager.NameNotFoundException e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		} catch (Exception e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		}
		return sn;
	}

	private void saveShared(Snapshot sn) {
		SettingsStore sharedPrefs = SettingsStore.getInstance(this.context);
		sharedPrefs.putLong(lastCheckKey, System.currentTimeMillis());
		sharedPrefs.putLong(installTimeKey, Snapshot.getInstallTimeOf(sn));
		sharedPrefs.putInt(versionCodeKey, Snapshot.getVersionCodeOf(sn));
	}

	/**
	 * Missing keys default to 0, so a first run produces an empty snapshot.
	 */
	private Snapshot getFromSp() {
		Snapshot sn = new Snapshot();
		try {
			SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
			Long lastInstallTime = sp.getLong(installTimeKey, 0L);
			Integer lastVersionCode = sp.getInt(versionCodeKey, 0);
			sn.setInstallTime(lastInstallTime);
			sn.setVersionCode(lastVersionCode);
			if (Config.OFFLINE_DEBUG) {
				Log.i(logTag, StringDecoder.decode("") + sn.toString());
			}
		} catch (Exception e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		}
		return sn;
	}

	/**
	 * Writes nothing unless the external storage state matches the decoded constant. The file is
	 * overwritten, not appended, with two lines of key, tab, value, which is the format getFile
	 * parses.
	 */
	private void saveFile(Snapshot sn) {
		FileOutputStream fos = null;
		try {
			if (!StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
				return;
			}
			File file = new File(statsFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			StringBuilder sb = new StringBuilder();
			sb.append(installTimeKey).append("\t").append(Snapshot.getInstallTimeOf(sn)).append("\n").append(versionCodeKey)
					.append("\t").append(Snapshot.getVersionCodeOf(sn)).append("\n");
			fos = new FileOutputStream(file, false);
			fos.write(sb.toString().getBytes());
			fos.flush();
		} catch (Exception e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					if (Config.DEBUG_MODE) {
						Log.e(logTag, StringDecoder.decode(""), e);
					}
				} catch (Exception e) {
					if (Config.DEBUG_MODE) {
						Log.e(logTag, StringDecoder.decode(""), e);
					}
				}
			}
		}
	}

	/**
	 * Each line is split on a tab into a key and a value. Unknown keys are ignored. A line with no
	 * tab or a bad number throws, and the generic handler keeps the values parsed before that
	 * line.
	 */
	private Snapshot getFile() {
		Snapshot sn = new Snapshot();
		BufferedReader reader = null;
		FileInputStream fis = null;
		try {
			if (!StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
				return sn;
			}
			File file = new File(statsFilePath);
			if (!file.exists()) {
				return sn;
			}
			fis = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(fis));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] datas = line.split("\t");
				if (installTimeKey.equals(datas[0])) {
					sn.setInstallTime(Long.parseLong(datas[1]));
				} else if (versionCodeKey.equals(datas[0])) {
					sn.setVersionCode(Integer.parseInt(datas[1]));
				}
			}
			if (Config.OFFLINE_DEBUG) {
				Log.i(logTag, StringDecoder.decode("") + sn.toString());
			}
		} catch (IOException e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		} catch (Exception e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					if (Config.DEBUG_MODE) {
						Log.e(logTag, StringDecoder.decode(""), e);
					}
				} catch (Exception e) {
					if (Config.DEBUG_MODE) {
						Log.e(logTag, StringDecoder.decode(""), e);
					}
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					if (Config.DEBUG_MODE) {
						Log.e(logTag, StringDecoder.decode(""), e);
					}
				} catch (Exception e) {
					if (Config.DEBUG_MODE) {
						Log.e(logTag, StringDecoder.decode(""), e);
					}
				}
			}
		}
		return sn;
	}

	/**
	 * The last-check time defaults to 0, so the first call is always due. Example: last check at
	 * 1,000,000 ms and now 87,400,001 ms gives a difference of 86,400,001, which is over a day, so
	 * the check is due; a difference of exactly one day is not.
	 */
	public boolean isCheckDue() {
		SettingsStore sharedPrefs = SettingsStore.getInstance(context);
		Long lastCheckTime = sharedPrefs.getLong(lastCheckKey, 0L);
		if (Config.OFFLINE_DEBUG) {
			Log.i(logTag, StringDecoder.decode("") + lastCheckTime + StringDecoder.decode("") + System.currentTimeMillis());
		}
		return System.currentTimeMillis() - lastCheckTime > ONE_DAY_MS;
	}

	/**
	 * Holds the installation values compared across stores. The setters for install time and
	 * version code ignore null, so those values stay at their defaults of 0.
	 */
	public static class Snapshot {
		private Integer versionCode;
		private Long installTime;
		private String source;

		public Snapshot() {
			this.versionCode = 0;
			this.installTime = 0L;
			this.source = "";
		}

		public static Long getInstallTimeOf(Snapshot sn) {
			return sn.installTime;
		}

		public static Integer getVersionCodeOf(Snapshot sn) {
			return sn.versionCode;
		}

		public String getSource() {
			return source;
		}

		public void setVersionCode(Integer versionCode) {
			if (versionCode != null) {
				this.versionCode = versionCode;
			}
		}

		public void setInstallTime(Long installTime) {
			if (installTime != null) {
				this.installTime = installTime;
			}
		}

		public void setSource(String source) {
			this.source = source;
		}

		/**
		 * Compares by Long value, not by reference.
		 */
		public boolean hasSameInstallTime(Snapshot sn) {
			return installTime.equals(Snapshot.getInstallTimeOf(sn));
		}

		public int getVersionCode() {
			return Snapshot.getVersionCodeOf(this);
		}

		public Long getInstallTime() {
			return Snapshot.getInstallTimeOf(this);
		}

		/**
		 * Only version code and install time count toward emptiness; source is not checked. Both
		 * are 0 when nothing was stored or read.
		 */
		public boolean isEmpty() {
			return (versionCode == 0 && installTime == 0);
		}

		@Override
		public String toString() {
			return String.format(StringDecoder.decode(""), installTime, versionCode);
		}
	}

	/**
	 * All three saved copies are read and compared before saveAll overwrites them. Reversing that
	 * order would make every saved copy equal the fresh one.
	 */
	@Override
	public void run() {
		if (isCheckDue()) {
			freshSnapshot = getLatest();
			storedSnapshot = getFromSp();
			sharedSnapshot = getFromShared();
			fileSnapshot = getFile();
			compareAndTrack();
			saveAll(freshSnapshot);
		}
	}

	private Snapshot getFromShared() {
		Snapshot sn = new Snapshot();
		try {
			SettingsStore sharedPrefs = SettingsStore.getInstance(context);
			Long lastInstallTime = sharedPrefs.getLong(installTimeKey, 0L);
			Integer lastVersionCode = sharedPrefs.getInt(versionCodeKey, 0);
			sn.setInstallTime(lastInstallTime);
			sn.setVersionCode(lastVersionCode);
			if (Config.OFFLINE_DEBUG) {
				Log.i(logTag, StringDecoder.decode("") + sn.toString());
			}
		} catch (Exception e) {
			if (Config.DEBUG_MODE) {
				Log.e(logTag, StringDecoder.decode(""), e);
			}
		}
		return sn;
	}
}
