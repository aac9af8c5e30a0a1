/*
 * Turns an EventDescriptor and its data into a TrackEvent. It maps the flag code to a category,
 * keeps a text form of the value, defaults the period to now and uses the level as priority.
 */
package app.ui;

import android.content.Context;

import java.util.Date;

/**
 * One report of EventReporter, as EventTracker3 keeps it: value reports (flag code 0) are daily statistics
 * (category 0), the others events (category 1); the level is its priority.
 */
public class ReportEvent extends TrackEvent {

    public ReportEvent(EventDescriptor descriptor, Object data) {
        this(descriptor.getMode(), descriptor.getValueType(), descriptor.getCodeKey(), descriptor.getTag(),
                descriptor.getLevel(), data, null);
    }

    public ReportEvent(int mode, int valueType, int codeKey, String tag, int level, Object value, Date period) {
        // Example: flag code VALUE gives category 0 and any other code gives 1. A value of 42 is
        // also kept as the text "42", and a null value keeps null text.
        super(tag, codeKey == ProtocolConstants.FlagCodes.VALUE ? 0 : 1, mode, valueType, value,
                value == null ? null : String.valueOf(value), period == null ? new Date() : period);
        setPriority(level);
    }

    /** The tag qualified with the app's package ("package:tag"). */
    public static String resolveTag(Context context, String tag) {
        // A null tag yields only the package name and a colon, for example "a.b:" for package a.b.
        return context.getPackageName() + ":" + (tag == null ? "" : tag);
    }
}
