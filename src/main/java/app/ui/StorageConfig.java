package app.ui;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class StorageConfig {
    private static final String DEFAULT_VALUE = StringDecoder.decode("");
    private static final String DEFAULT_LABEL = StringDecoder.decode("");
    private static byte[] keyBytes;
    private static String keyString;
    private static final long MIN_CACHE_SIZE = 1024L * 1024L;
    private static final long MAX_CACHE_SIZE = 10L * MIN_CACHE_SIZE;
    private static final double SIZE_RATIO = 0.1;
    private static final long TIMEOUT_MS = 10L * 60 * 1000;
    private static long cacheSize = MAX_CACHE_SIZE;

    @Deprecated
    private static int channelType;
    @Deprecated
    private static String channelName;

    private static Double cachedRatio = null;

    public static String getDefaultLabel()
    {
        return DEFAULT_LABEL;
    }


    @Deprecated
    private static final String fallbackChannel = null;


    @Deprecated
    public static String getChannel(Context context)
    {
        if (channelName != null && channelName.length() != 0 || channelType == 3)
        {
            return channelName;
        }
        return AppUtils.getChannel(context);
    }

    @Deprecated
    public static void setChannelType(Context context, int channelTy)
    {
        channelType = channelTy;
        String lastChannelName = null;
        if (channelType == 0)
        {
            lastChannelName = AppUtils.readAssetLine(context);
        }
        else if (1 == channelType)
        {
            lastChannelName = AppUtils.readManifestMetaData(context);
        }
        else if (2 == channelType)
        {
            lastChannelName = AppUtils.getChannelAlias(context);
        }
        else if (3 == channelType)
        {
            lastChannelName = fallbackChannel;
        }
        channelName = lastChannelName;
    }

    @Deprecated
    public static void setChannel(String channel) {
        channelName = channel;
    }

    static {
        try {
            if (keyBytes == null) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(""));
                keyGenerator.init(128);
                SecretKey secretKey = keyGenerator.generateKey();
                keyBytes = secretKey.getEncoded();
                keyString = new String(Base64Util.encode(keyBytes));
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static String getSecretKeyString() {
        return keyString;
    }

    public static byte[] getSecretKey() {
        return keyBytes;
    }

    public static String getLabelFor(Context context) {
        return DEFAULT_LABEL;
    }

    public static long getTimeout(Context context) {
        return TIMEOUT_MS;
    }

    public static long getCacheSize(Context context) {
        if (cachedRatio == null || !cachedRatio.equals(SIZE_RATIO)) {
            File dataDir = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDir.getPath());
            long blockSize = statFs.getBlockSize();
            double availableBytes = statFs.getAvailableBlocks() * blockSize;
            cacheSize = (long) (SIZE_RATIO * availableBytes);
            cacheSize = Math.min(cacheSize, MAX_CACHE_SIZE);
            cacheSize = Math.max(cacheSize, MIN_CACHE_SIZE);
            cacheSize = Math.min(cacheSize, (long) (availableBytes * 0.5D));
        }
        return cacheSize;
    }
}
