package app.ui;

import android.os.Looper;

public class ThreadUtils2 {
    /**
     * hold on... is main thread?
     * @throws IllegalStateException if so
     */
    public static void assertNotMainThread() {
        if (isMainThread()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * does this method run in main thread?
     * @throws IllegalStateException if not
     */
    public static void assertMainThread() {
        if (! isMainThread()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static boolean isMainThread() {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper.equals(myLooper);
    }
}
