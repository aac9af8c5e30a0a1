/*
 * Wraps android.os.Trace so that sections are opened and closed only when Util.SDK_INT is 18 or
 * higher, the level where that API exists.
 */
package app.ui;

import android.annotation.TargetApi;
import android.os.Trace;

public final class TraceUtil {

    private TraceUtil() {
    }

    
    public static void beginSection(String sectionName) {
        if (Util.SDK_INT >= 18) {
            beginSectionApi18(sectionName);
        }
    }

    @TargetApi(18)
    private static void beginSectionApi18(String sectionName) {
        Trace.beginSection(sectionName);
    }

    
    /**
     * Trace closes the most recently begun section on the calling thread, so each beginSection
     * needs a matching endSection on the same thread.
     */
    public static void endSection() {
        if (Util.SDK_INT >= 18) {
            endSectionApi18();
        }
    }

    @TargetApi(18)
    private static void endSectionApi18() {
        Trace.endSection();
    }

}
