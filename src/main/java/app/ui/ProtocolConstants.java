/*
 * Holds the fixed codes of the event report protocol and small checks on them. typeOf picks the
 * value type a report is sent as, using the value's Java class and, for strings, the flag code.
 */
package app.ui;

import org.json.JSONArray;
import org.json.JSONObject;

/** Codes of the event report protocol (EventReporter): value types, flag codes, modes and levels. */
public final class ProtocolConstants {
    private ProtocolConstants() {
    }

    /** Type of a reported value. */
    public static final class ValueTypes {
        public static final int INVALID = -1;
        public static final int NUMBER = 0;
        public static final int TEXT = 1;
        public static final int JSON = 2;
        public static final int BOOLEAN = 3;

        private ValueTypes() {
        }

        /** The type a value is sent as; JSON text under a non-zero flag counts as JSON. */
        public static int typeOf(int flagCode, Object value) {
            // Number is checked first, so any numeric box, such as Integer or Double, goes as
            // NUMBER.
            if (value instanceof Number) {
                return NUMBER;
            }
            if (value instanceof Boolean) {
                return BOOLEAN;
            }
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return JSON;
            }
            if (value instanceof String) {
                String text = ((String) value).trim();
                // Only a leading brace after trimming counts. "{\"a\":1}" under EVENT is sent as
                // JSON, the same text under VALUE as TEXT, and "[1]" as TEXT under any flag.
                return flagCode != FlagCodes.VALUE && text.startsWith("{") ? JSON : TEXT;
            }
            // null and any other class give INVALID.
            return INVALID;
        }

        public static boolean isValidType(int type) {
            // Accepts 0 to 3, so INVALID (-1) fails.
            return type >= NUMBER && type <= BOOLEAN;
        }
    }

    /** What a report is about. */
    public static final class FlagCodes {
        public static final int VALUE = 0;
        public static final int EVENT = 1;
        public static final int STATE = 2;

        private FlagCodes() {
        }

        public static boolean isKnownFlag(int code) {
            // Only 0, 1 and 2 are known flags.
            return code >= VALUE && code <= STATE;
        }
    }

    /** How a report is sent: 1 now, 2 with the next batch, 3 kept until the next upload. */
    public static final class ModeCodes {
        private ModeCodes() {
        }

        public static boolean isToggleMode(int mode) {
            // True only for modes 1, 2 and 3; 0 and anything above 3 are rejected.
            return mode >= 1 && mode <= 3;
        }
    }

    /** Priority of a report, 1 to 3. */
    public static final class LevelCodes {
        private LevelCodes() {
        }

        public static boolean isHighLevel(int level) {
            // Accepts levels 1 to 3 only.
            return level >= 1 && level <= 3;
        }
    }
}
