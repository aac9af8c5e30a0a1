package app.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class DeviceUtils2 {
    public static int getRandomDelay() {
        double random = Math.random();
        return (int) (random * 201.0d) + 200;
    }

    public static int estimateProcessCount(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (activityManager == null) {
            return 4;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return 4;
        }
        int size = runningAppProcesses.size();
        return size <= 4 ? ((int) (Math.random() * 3.0d)) + 2 : (int) (size - Math.random() * 4.0d);
    }

    public static String padSingleDigit(String str) {
        if (str.length() != 1) {
            return str;
        }
        return Integer.parseInt(str) + StringDecoder.decode("");
    }
}
