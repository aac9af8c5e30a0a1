/*
 * Reads a uid's sent and received TCP byte totals from its /proc/uid_stat files, and gives 0
 * whenever a value can't be had.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Per-uid byte counts from /proc/uid_stat, for systems where TrafficStats reports none. */
public final class UidTrafficReader {

    private UidTrafficReader() {
    }

    public static long getTxBytes(int uid) {
        return read(uid, "tcp_snd");
    }

    public static long getRxBytes(int uid) {
        return read(uid, "tcp_rcv");
    }

    /**
     * Parses the first line of the named counter file as a long. An unreadable or missing file, an
     * empty file, or text that isn't a number all give 0.
     */
    private static long read(int uid, String name) {
        File file = new File("/proc/uid_stat/" + uid + "/" + name);
        if (!file.canRead()) {
            return 0L;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? 0L : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0L;
        }
    }
}
