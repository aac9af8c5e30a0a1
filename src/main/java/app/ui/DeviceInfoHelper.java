/*
 * Builds one device description string: the project key, a separator chosen by whether the key
 * already contains a given marker, then the device info minus two excluded fields, screen
 * orientation, a cached config value, a prefix-stripped value and a short signature hash.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoHelper {

    public static String getDeviceInfo() {
        String key = AdSdk.getProjectKey();
        return buildDeviceInfo(AdSdk.getContext(), key);
    }

    private static String buildDeviceInfo(Context ctx, String key) {
        // The names returned by getDefaultList are the fields left out of the collected info.
        String info = DeviceInfoCollector2.getInfoExcluding(ctx, getDefaultList());
        String result = new StringBuilder(key)
                .append(key.contains(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .append(info)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(OrientationUtil.getOrientation(ctx))
                .append(StringDecoder.decode(""))
                .append(ConfigCache.getCachedValue())
                .append(StringDecoder.decode(""))
                .append(PrefixUtil.stripPrefix())
                .append(StringDecoder.decode(""))
                .append(getSignatureHash())
                .toString();
        if (AppConfig2.debugMode) {
            AppLog2.logDebug(StringDecoder.decode("") + result);
        }
        return result;
    }

    private static List<String> getDefaultList() {
        List<String> list = new ArrayList<>();
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        return list;
    }

    /**
     * Base64-decodes the encoded key, hashes it and encodes the leading digest bytes as URL-safe
     * Base64 (flag 8), so four bytes become eight characters including padding; a null digest
     * gives an empty string.
     */
    private static String getSignatureHash() {
        String sig = BufferPool.getEncodedKey();
        byte[] hash = HashUtils.digestBytes(android.util.Base64.decode(sig, 0));
        if (hash == null) {
            return "";
        }
        // Only the first four bytes of the digest are used
        byte[] prefix = new byte[4];
        for (int i = 0; i < 4; i++) {
            prefix[i] = hash[i];
        }
        return android.util.Base64.encodeToString(prefix, 8);
    }
}
