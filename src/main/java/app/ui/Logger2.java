/*
 * Gives tagged log trees. A tree's level methods send the format and arguments through prepare,
 * which builds the message text. prepare then passes the level, the stored tag, the text and any
 * cause to the abstract log method. The tree from withTag implements that method by writing to the
 * Android log, with any stack trace appended.
 */
package app.ui;

import android.util.Log;

/** Tagged logger: withTag gives a tree that formats the message and hands it to log(). */
public class Logger2 {

    /**
     * Each call builds a new tree and sets its tag before handing it out, because prepare passes
     * that stored tag to log.
     */
    public static LogTree withTag(final String tag) {
        return new LogTree() {
            @Override
            public void log(int priority, String t, String message, Throwable throwable) {
                if (throwable != null) {
                    // The stack trace goes on new lines after the message, so one println carries
                    // both.
                    message = message + '\n' + Log.getStackTraceString(throwable);
                }
                Log.println(priority, t, message);
            }
        }.tag(tag);
    }

    /** A log destination; subclasses write the lines where they want. */
    public abstract static class LogTree {
        private String tag;

        LogTree tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Subclasses may override this to drop levels; by default every level passes.
         */
        public boolean isLoggable(String tag, int priority) {
            return true;
        }

        public abstract void log(int priority, String tag, String message, Throwable t);

        private void prepare(int priority, Throwable t, String format, Object... args) {
            if (!isLoggable(tag, priority)) {
                return;
            }
            // A null format becomes an empty message rather than failing.
            String message = format == null ? "" : format;
            if (args != null && args.length > 0 && format != null) {
                try {
                    message = String.format(format, args);
                } catch (RuntimeException e) {
                    StringBuilder sb = new StringBuilder(format);
                    for (Object arg : args) {
                        sb.append(' ').append(arg);
                    }
                    message = sb.toString();
                }
            }
            // Passes the tree's own tag, not one from the caller.
            log(priority, tag, message, t);
        }

        public void debug(String format, Object... args) {
            prepare(Log.DEBUG, null, format, args);
        }

        public void info(String format, Object... args) {
            prepare(Log.INFO, null, format, args);
        }

        public void warn(String format, Object... args) {
            prepare(Log.WARN, null, format, args);
        }

        public void warnWithCause(Throwable t, String format, Object... args) {
            prepare(Log.WARN, t, format, args);
        }

        public void error(String format, Object... args) {
            prepare(Log.ERROR, null, format, args);
        }

        public void errorWithCause(Throwable t, String format, Object... args) {
            prepare(Log.ERROR, t, format, args);
        }
    }
}
