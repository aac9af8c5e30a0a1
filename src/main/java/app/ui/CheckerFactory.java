/*
 * Hands out formatter objects, chosen by a type constant, from one shared instance; each formatter
 * divides a raw long into the unit it shows and prints one decimal.
 */
package app.ui;

import java.util.Locale;

/** Formatters of measured values, each ending in its unit: 1 size in MB ("1.5M"), 2 speed in KB/s ("12.0K"), 3 time ("2.5s"). */
public class CheckerFactory {
    public static final int TYPE_SIZE = 1;
    public static final int TYPE_SPEED = 2;
    public static final int TYPE_TIME = 3;
    private static final CheckerFactory instance = new CheckerFactory();

    /** Formats a value with its unit as the last character. */
    public interface Checker {
        String format(long value);
    }

    public static CheckerFactory getInstance() {
        return instance;
    }

    public Checker createCheckerForType(int type) {
        // Any type other than TYPE_TIME or TYPE_SPEED, TYPE_SIZE included, falls to the size
        // formatter; every call builds a new Checker.
        switch (type) {
            case TYPE_TIME:
                return new Checker() {
                    @Override
                    public String format(long millis) {
                        // Locale.US keeps the decimal point a dot whatever the device locale; 2500
                        // ms gives 2500 / 1000 = 2.5, printed "2.5s".
                        return String.format(Locale.US, "%.1fs", millis / 1000f);
                    }
                };
            case TYPE_SPEED:
                return new Checker() {
                    @Override
                    public String format(long bytesPerSecond) {
                        // 12288 bytes per second / 1024 = 12.0, printed "12.0K".
                        return String.format(Locale.US, "%.1fK", bytesPerSecond / 1024f);
                    }
                };
            default:
                return new Checker() {
                    @Override
                    public String format(long bytes) {
                        // 1572864 bytes / 1048576 = 1.5, printed "1.5M"; the float divisor keeps
                        // the fraction of small sizes.
                        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
                    }
                };
        }
    }
}
