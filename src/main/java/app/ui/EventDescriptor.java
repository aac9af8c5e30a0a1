/*
 * An unchanging set of report settings, kept as public final fields that also have getters: mode,
 * value type, code key, tag and level.
 */
package app.ui;

/** What an event report is: its mode, value type, code key, tag and level (as EventReporter.report takes them). */
public class EventDescriptor {

    public final int mode;
    public final int valueType;
    public final int codeKey;
    public final String tag;
    public final int level;

    /**
     * Values are stored as given, with no range checks; tag may be null.
     */
    public EventDescriptor(int mode, int valueType, int codeKey, String tag, int level) {
        this.mode = mode;
        this.valueType = valueType;
        this.codeKey = codeKey;
        this.tag = tag;
        this.level = level;
    }

    public int getMode() {
        return mode;
    }

    public int getValueType() {
        return valueType;
    }

    public int getCodeKey() {
        return codeKey;
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }
}
