/*
 * Turns byte and kilobyte counts into display strings and parses numbers leniently from text. The
 * byte formatters choose a binary scale by thresholds and fill decoded patterns, and the kilobyte
 * variants convert to bytes first. splitSizeValueAndUnit returns the number and the unit
 * separately, and formatBytesString joins them. The parse helpers return a caller's default
 * instead of throwing.
 */
package app.ui;

import java.util.Locale;

public class SizeFormatter {
    
    /**
     * Public and non-final, so any caller can replace the pattern that formatBytesOptionalUnit
     * applies to every scaled value.
     */
    public static String numberFormat = StringDecoder.decode("");
    
    public static int parseLeadingInt(String s, int defaultVal) {
        // Parses only the first run of digits and ignores signs: v12.5 gives 12 and -7 gives 7. No
        // digits, or a run too large for int, returns defaultVal, while a null s throws.
        int i = 0;
        int count = s.length();
        
        while (i < count) {
            char ch = s.charAt(i);
            if (ch >= '0' && ch <= '9') {
                int start = i;
                while (++i < count) {
                    ch = s.charAt(i);
                    if (ch < '0' || ch > '9') {
                        break;
                    }
                }
                s = s.substring(start, i);
                try {
                    return Integer.parseInt(s);
                } catch (NumberFormatException nfe) {
                    return defaultVal;
                }
            }
            i++;
        }
        
        return defaultVal;
    }
    
    public static String formatBytes(long bytes) {
        return formatBytesOptionalUnit(bytes, true);
    }
    
    public static String formatBytesOptionalUnit(long bytes, boolean showUnit) {
        StringBuilder ret = new StringBuilder();
        
        // Thresholds are 2^30, 2^20 and 2^10; for example, 1,572,864 bytes takes the middle branch
        // and formats 1.5. Values under 1024, negatives included, are appended as a plain integer.
        if (bytes >= 1073741824) {
            String numfmt = String.format(Locale.ENGLISH, numberFormat, ((float) bytes / 1073741824.0F));
            ret.append(numfmt).append(StringDecoder.decode(""));
        } else if (bytes >= 1048576) {
            String numfmt = String.format(Locale.ENGLISH, numberFormat, ((float) bytes / 1048576.0F));
            ret.append(numfmt).append(StringDecoder.decode(""));
        } else if (bytes < 1024) {
            ret.append(bytes);
        } else {
            String numfmt = String.format(Locale.ENGLISH, numberFormat, ((float) bytes / 1024.0F));
            ret.append(numfmt).append(StringDecoder.decode(""));
        }
        
        return ret.append(showUnit ? StringDecoder.decode("") : "").toString();
    }
    
    public static String formatKilobytes(long kb) {
        // Converts to bytes first, so 2048 KB becomes 2,097,152 bytes and formats as 2.0 on the
        // megabyte scale.
        return formatBytesOptionalUnit(kb * 1024, false);
    }
    
    public static String formatKilobytesWithUnit(long kb) {
        return formatBytesOptionalUnit(kb * 1024, true);
    }
    
    public static String formatBytesAdaptive(long bytes) {
        // Scales with shifts: for 3 GiB, bytes>>20 is 3072, and 3072/1024.0 gives 3.0. Anything
        // under 1024, zero and negatives included, returns one fixed decoded string.
        if (bytes >> 30 > 0) {
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), ((double) (bytes >> 20) / 1024.0)) + StringDecoder.decode("");
        } else if (bytes >> 20 > 0) {
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), ((double) (bytes >> 10) / 1024.0)) + StringDecoder.decode("");
        } else if (bytes >> 10 > 0) {
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), ((double) bytes / 1024.0)) + StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }
    
    public static String formatBytesString(long bytes) {
        String[] sizeAndUnit = splitSizeValueAndUnit(bytes);
        
        try {
            return sizeAndUnit[0] + sizeAndUnit[1];
        } catch (Exception ex) {
            return StringDecoder.decode("");
        }
    }
    
    public static String[] splitSizeValueAndUnit(long bytes) {
        float v = bytes;
        String dw = StringDecoder.decode("");
        
        // Up to four steps each divide by 1024 once the value exceeds 900. So 950 bytes becomes
        // about 0.93 of the next unit, and 901 to 1023 never stays in the smaller unit.
        if (v > 900.0F) {
            dw = StringDecoder.decode("");
            v /= 1024.0F;
        }
        
        if (v > 900.0F) {
            dw = StringDecoder.decode("");
            v /= 1024.0F;
        }
        
        if (v > 900.0F) {
            dw = StringDecoder.decode("");
            v /= 1024.0F;
        }
        
        if (v > 900.0F) {
            dw = StringDecoder.decode("");
            v /= 1024.0F;
        }
        
        String ret;
        
        // Picks one of three patterns by magnitude: under 10, under 100, or larger. An exact zero
        // skips formatting and uses fixed text.
        if (v < 10.0F) {
            if (Float.compare(v, 0.0F) != 0) {
                ret = String.format(Locale.US, StringDecoder.decode(""), v);
            } else {
                ret = String.valueOf(StringDecoder.decode(""));
            }
        } else if (v < 100.0F) {
            ret = String.format(Locale.US, StringDecoder.decode(""), v);
        } else {
            ret = String.format(Locale.US, StringDecoder.decode(""), v);
        }
        
        return new String[] { ret, dw };
    }
    
    public static int parseIntOrZero(String s) {
        return parseIntOrDefault(s, 0);
    }
    
    /**
     * Catches every Exception, so null, blank or out-of-range input all yield defaultVal.
     */
    public static int parseIntOrDefault(String s, int defaultVal) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return defaultVal;
        }
    }
    
    public static long parseLongOrDefault(String s, long defaultVal) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return defaultVal;
        }
    }
    
    public static String trimLeadingWhitespace(String text) {
        int startIndex;
        int count = text.length();
        
        for (startIndex = 0; startIndex < count; startIndex++) {
            char ch = text.charAt(startIndex);
            // Treats every char up to space, including control chars, and the no-break space 160
            // as leading whitespace. All-blank input gives an empty string, and the same instance
            // comes back when nothing is stripped.
            if (ch > ' ' && ch != 160) {
                break;
            }
        }
        
        return startIndex > 0 ? text.substring(startIndex) : text;
    }
}
