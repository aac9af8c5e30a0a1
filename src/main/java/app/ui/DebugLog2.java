/*
 * Static logging helper that forwards to android.util.Log under one shared TAG, but only while the
 * process-wide enabled flag is set. formatMessage folds the caller's tag into the message text
 * together with the current thread name, so the caller's tag is never passed as the Log tag. fail
 * throws only when logging is enabled, so with the flag off a failed check returns normally. The
 * flag is a plain static field that setEnabled changes for every caller at once.
 */
package app.ui;

import android.util.Log;

import androidx.annotation.Nullable;

/*
 * 调试日志
 */
public class DebugLog2 {
   public static final String TAG                       = StringDecoder.decode("");
   /**
    * Defaults to false, so every log method and both fail overloads do nothing until
    * setEnabled(true) is called.
    */
   private static      boolean enabled                   = false;
   public static       boolean isEnabled() {
      return enabled;
   }

   public static void setEnabled(boolean enabled) {
      DebugLog2.enabled = enabled;
   }

   @Deprecated
   public static void debug(String tag, String message) {
      if (enabled) {
         Log.d(TAG, formatMessage(tag, message));
      }
   }

   public static void info(String tag, String message) {
      if (enabled) {
         Log.i(TAG, formatMessage(tag, message));
      }
   }

   public static void warn(String tag, String message) {
      if (enabled) {
         Log.w(TAG, formatMessage(tag, message));
      }
   }

   public static void error(String tag, String message) {
      if (enabled) {
         Log.e(TAG, formatMessage(tag, message));
      }
   }

   @Deprecated
   public static void debug(String tag, String message, Throwable t) {
      if (enabled) {
         Log.d(TAG, formatMessage(tag, message), t);
      }
   }

   public static void info(String tag, String message, Throwable t) {
      if (enabled) {
         Log.i(TAG, formatMessage(tag, message), t);
      }
   }

   public static void warn(String tag, String message, Throwable t) {
      if (enabled) {
         Log.w(TAG, formatMessage(tag, message), t);
      }
   }

   public static void error(String tag, String message, Throwable t) {
      if (enabled) {
         Log.e(TAG, formatMessage(tag, message), t);
      }
   }

   /**
    * Builds the text from a decoded prefix, the thread name, two decoded separators, the caller's
    * tag, another separator and the message, in that order. The thread name lets lines from
    * interleaved threads be told apart under the single TAG.
    */
   private static String formatMessage(String tag, String message) {
      return new StringBuffer().append(StringDecoder.decode("")).append(Thread.currentThread().getName()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(tag)
              .append(StringDecoder.decode("")).append(message).toString();
   }

   public static void debugArgs(String msgBase, String msgArgs, Object... args) {
      logRaw(Log.DEBUG, msgBase, msgArgs, args);
   }

   /**
    * The body is empty, so debugArgs produces no output whether or not logging is enabled.
    */
   public static void logRaw(int level, String msgBase, String msgArgs, Object... args) {
   }

   /**
    * When logging is enabled, the message becomes an IllegalStateException with no cause. When it
    * is disabled, the call simply returns.
    */
   public static void fail(String msg) {
      if (enabled) {
         throw new IllegalStateException(msg, null);
      }
   }

   public static void fail(String msg, @Nullable Throwable cause) {
      if (enabled) {
         throw new IllegalStateException(msg, cause);
      }
   }

}
