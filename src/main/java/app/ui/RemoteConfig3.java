package app.ui;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class RemoteConfig3 implements Serializable {

    private static RemoteConfig3 instance;

    public boolean debugMode = false;
    public long intervalMobileMs = 8 * 60 * 60 * 1000L;
    public long intervalRoamingMs = 8 * 60 * 60 * 1000L;
    public long intervalWifiMs = 1 * 60 * 60 * 1000L;
    public long intervalDefaultMs = 8 * 60 * 60 * 1000L;
    public long intervalFallbackMs = AppConfig2.isMatchedChannel ? 1 * 60 * 1000L : 12 * 60 * 60 * 1000L;
    public long minIntervalMs = 30 * 60 * 1000L;

    private static String readAssetFile(Context ctx, String path) {
        String ret = null;
        InputStream in = null;
        try {
            in = ctx.getAssets().open(path);
            ret = readStream(in);
        }
        catch (IOException ignored) {}
        finally {
            SystemUtils3.closeQuietly(in);
        }
        return ret;
    }

    private static String readStream(InputStream in) {
        String ret = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (true) {
                int bytesRead = in.read(buf);
                if (bytesRead != -1) {
                    out.write(buf, 0, bytesRead);
                } else {
                    break;
                }
            }
            ret = out.toString();
        } catch (Exception ignored) {
        } finally {
            SystemUtils3.closeQuietly(out);
        }
        return ret;
    }

    public static synchronized void setInstance(RemoteConfig3 config) {
        if (config != null) {
            instance = config;
        }
    }

    public static synchronized RemoteConfig3 getInstance() {
        if (instance == null) {
            instance = loadConfig();
        }
        return instance;
    }

    public static RemoteConfig3 loadConfig() {
        String jsonString = ConfigCache.getCachedConfig();

        if (TextUtils.isEmpty(jsonString)) {
            jsonString = readAssetFile(AdSdk.getContext(), StringDecoder.decode(""));

            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
        }

        return ConfigParser.parseCounters(jsonString);
    }

    /** 获取启动时间间隔 */
    public long getIntervalMs() {
        if (debugMode) return 3 * 60 * 1000L; // 测试间隔

        if (NetworkMonitor.isWifi()) { // WIFI
            return intervalWifiMs;
        } else if (NetworkMonitor.is2GNetwork()) { // 2G
            return intervalMobileMs;
        } else if (NetworkMonitor.is3GPlusNetwork()) { // 3G/4G
            return intervalRoamingMs;
        } else {
            return intervalDefaultMs;
        }

    }

    public long getMinIntervalMs() {
        return minIntervalMs;
    }

    public long getFallbackIntervalMs() {
        return intervalFallbackMs;
    }

}
