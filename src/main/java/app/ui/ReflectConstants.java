/*
 * Reads two static int fields from a class loaded through the system class loader during class
 * initialisation. Each value stays 1 unless its read succeeds. If the first read works and the
 * second fails, only primaryValue changes.
 */
package app.ui;

import java.lang.reflect.Field;

/**
 * Reflection utility
 */

public class ReflectConstants {
    public static int primaryValue = 1;
    public static int secondaryValue = 1;
    static {
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class<?> clsConstants = classLoader.loadClass(StringDecoder.decode(""));
            Field field = clsConstants.getField(StringDecoder.decode(""));
            primaryValue = field.getInt(null);
            field = clsConstants.getField(StringDecoder.decode(""));
            secondaryValue = field.getInt(null);
        } catch (Exception e) {
            // The failure is printed only when AppConfig2.isChannelMatched is set.
            if (AppConfig2.isChannelMatched)
                e.printStackTrace();
        }
    }
}
