/*
 * Formats messages with a running sequence number and, when enabled, the caller's file, line and
 * method, then writes them to Android's log at info, debug or error priority. The static block
 * fixes the level when the class loads: -1 (every message) when AppConfig2.isChannelMatched holds,
 * otherwise 2 (errors only). Each public log method checks logLevel and hands the text to log. The
 * WithThrowable variants first append a stack trace built by stackTraceToString. Each thread
 * reuses its own StringBuilder from threadBuilder, while sequenceNumber is one static counter.
 */
package app.ui;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class AppLog2 {
    public static final int LEVEL_ALL = -1;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_ERROR = 2;
    public static final int LEVEL_INFO = 0;
    public static final int LEVEL_NONE = 3;
    public static int logLevel;
    private static int sequenceNumber;
    public static ThreadLocal<StringBuilder> threadBuilder;

    static {
        int logLevel;
        if (AppConfig2.isChannelMatched) {
            logLevel = -1;
        }
        else {
            logLevel = 2;
        }
        AppLog2.logLevel = logLevel;
        AppLog2.sequenceNumber = 0;
        AppLog2.threadBuilder = new ThreadLocal<StringBuilder>();
    }

    /**
     * Returns an empty string for null, and for any throwable whose cause chain holds an
     * UnknownHostException, so such failures log only the message. Otherwise it returns the full
     * printed trace, causes included.
     */
    public static String stackTraceToString(final Throwable t) {
        if (t == null) {
            return "";
        }
        for (Throwable t2 = t; t2 != null; t2 = t2.getCause()) {
            if (t2 instanceof UnknownHostException) {
                return "";
            }
        }
        final StringWriter stringWriter = new StringWriter();
        t.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    private static void log(final int n, final String s) {
        String fileName = StringDecoder.decode("");
        String methodName = StringDecoder.decode("");
        StackTraceElement stackTraceElement;
        int lineNumber;
        // Caller location is only resolved when the flag is on.
        if (AppConfig2.isMatchedChannel && (stackTraceElement = new Throwable().getStackTrace()[2]) != null) {
            // Index 2 skips log itself and the public logX method that called it, so this element
            // is the code that called logX.
            fileName = stackTraceElement.getFileName();
            lineNumber = stackTraceElement.getLineNumber();
            methodName = stackTraceElement.getMethodName();
            // Cuts the last five characters, the length of ".java", so "AppLog2.java" becomes
            // "AppLog2"; names of five characters or fewer are kept as they are.
            if (fileName != null && fileName.length() > 5) {
                fileName = fileName.substring(0, fileName.length() - 5);
            }
        }
        else {
            // Without the caller lookup the line reads -1, and the file and method keep their
            // decoded defaults.
            lineNumber = -1;
        }
        StringDecoder.decode("");
        StringBuilder sb = AppLog2.threadBuilder.get();
        if (sb == null) {
            sb = new StringBuilder();
            AppLog2.threadBuilder.set(sb);
        }
        final String line;
        synchronized (sb) {
            // The builder is cleared before each message because every call on this thread reuses
            // it.
            sb.setLength(0);
            sb.append(StringDecoder.decode(""));
            sb.append(AppLog2.sequenceNumber);
            sb.append(StringDecoder.decode(""));
            sb.append(fileName);
            sb.append(':');
            sb.append(lineNumber);
            sb.append('.');
            sb.append(methodName);
            sb.append(StringDecoder.decode(""));
            sb.append(s);
            line = sb.toString();
            // The number is read and bumped in the same block, so within one thread the numbers
            // run 0, 1, 2 in call order.
            ++AppLog2.sequenceNumber;
        }
        // Priorities 0, 1 and 2 map to info, debug and error; any other value formats the line but
        // writes nothing.
        if (n == 0) {
            Log.i(StringDecoder.decode(""), line);
        }
        else if (n == 1) {
            Log.d(StringDecoder.decode(""), line);
        }
        else if (n == 2) {
            Log.e(StringDecoder.decode(""), line);
        }
    }

    public static void logDebug(final String s) {
        final int logLevel = AppLog2.logLevel;
        // Debug passes at levels -1, 0 and 1, so under the default level 2 debug messages are
        // dropped.
        if (logLevel == -1 || logLevel == 0 || logLevel == 1) {
            log(1, s);
        }
    }

    public static void logDebugWithThrowable(final String s, final Throwable t) {
        final int logLevel = AppLog2.logLevel;
        if (logLevel == -1 || logLevel == 0 || logLevel == 1) {
            log(1, s + "\n" + stackTraceToString(t));
        }
    }

    public static void logError(final String s) {
        final int logLevel = AppLog2.logLevel;
        // Errors pass at every level from -1 to 2; only 3 (LEVEL_NONE) or another value silences
        // them.
        if (logLevel == -1 || logLevel == 0 || logLevel == 1 || logLevel == 2) {
            log(2, s);
        }
    }

    public static void logErrorWithThrowable(final String s, final Throwable t) {
        final int logLevel = AppLog2.logLevel;
        if (logLevel == -1 || logLevel == 0 || logLevel == 1 || logLevel == 2) {
            log(2, s + "\n" + stackTraceToString(t));
        }
    }

    public static void logInfo(final String s) {
        final int logLevel = AppLog2.logLevel;
        // Info passes only at -1 and 0, which makes it quieter than debug under this ordering.
        if (logLevel == -1 || logLevel == 0) {
            log(0, s);
        }
    }

    public static void logInfoWithThrowable(final String s, final Throwable t) {
        final int logLevel = AppLog2.logLevel;
        if (logLevel == -1 || logLevel == 0) {
            log(0, s + "\n" + stackTraceToString(t));
        }
    }
}
