/*
 * Turns byte counts into short text with a number and a unit, and reads integers from text,
 * falling back to a default whenever parsing fails. The size methods pick a unit by comparing the
 * count against 1024, 1024² or 1024³, or against 900 in toSizeParts, and divide down before
 * formatting. Format patterns and unit pieces come from StringDecoder.decode calls. The methods
 * share no state: the kilobyte variants scale to bytes and call formatSize, and formatReadableSize
 * joins the two strings toSizeParts returns.
 */
package app.ui;

import java.text.DecimalFormat;
import java.util.Locale;

public class SizeFormatter3 {
    // Parses the first run of digits found in the text, or returns the default value.
    public static int parseFirstInt(String text, int defaultValue) { int length = text.length(); for (int start = 0; start < length; start++) { char ch = text.charAt(start); if (ch >= '0' && ch <= '9') { int end = start + 1; while (true) { if (end >= length) { break; } char next = text.charAt(end); if (next < '0' || next > '9') { break; } end++; } String digits = text.substring(start, end); try { return Integer.parseInt(digits); } catch (java.lang.NumberFormatException e) { return defaultValue; } } } return defaultValue; }
    public static String formatSize(long bytes) { return formatSize(bytes, true); }
    /**
     * Thresholds are 2^30, 2^20 and 2^10 bytes, and the count is divided as a float by the same
     * power. For example, 1536 bytes takes the third branch and formats 1.5. Below 1024, including
     * zero and negative counts, the raw count is printed. withSuffix only decides whether the
     * final decoded piece is appended.
     */
    public static String formatSize(long bytes, boolean withSuffix) { new DecimalFormat(StringDecoder.decode("")); if (bytes >= 1073741824) { return String.format(Locale.ENGLISH, StringDecoder.decode(""), Float.valueOf(((float) bytes) / 1.0737418E9f)) + StringDecoder.decode("") + (withSuffix ? StringDecoder.decode("") : ""); } else if (bytes >= 1048576) { return String.format(Locale.ENGLISH, StringDecoder.decode(""), Float.valueOf(((float) bytes) / 1.048576E6f)) + StringDecoder.decode("") + (withSuffix ? StringDecoder.decode("") : ""); } else if (bytes >= 1024) { return String.format(Locale.ENGLISH, StringDecoder.decode(""), Float.valueOf(((float) bytes) / 1024.0f)) + StringDecoder.decode("") + (withSuffix ? StringDecoder.decode("") : ""); } else { StringBuilder sb = new StringBuilder(); sb.append(bytes); sb.append(withSuffix ? StringDecoder.decode("") : ""); return sb.toString(); }
    }
    /**
     * Scales kilobytes by 1024 first. For example, 2048 kb becomes 2097152 bytes, which formatSize
     * formats as the value 2.0 in its megabyte branch.
     */
    public static String formatKbNoSuffix(long kb) { return formatSize(kb * 1024, false); }
    public static String formatKb(long kb) { return formatSize(kb * 1024, true); }
    /**
     * Shifts drop whole lower units before dividing: 3221225472 bytes >> 20 is 3072, and 3072 /
     * 1024.0 is 3.0. Counts below 1024, zero and negatives included, return one fixed decoded
     * string with no number.
     */
    public static String formatSizeCompact(long bytes) { if (bytes >> 30 > 0) { return String.format(Locale.ENGLISH, StringDecoder.decode(""), Double.valueOf(((double) (bytes >> 20)) / 1024.0d)) + StringDecoder.decode(""); } if (bytes >> 20 > 0) { return String.format(Locale.ENGLISH, StringDecoder.decode(""), Double.valueOf(((double) (bytes >> 10)) / 1024.0d)) + StringDecoder.decode(""); } if (bytes >> 10 > 0) { return String.format(Locale.ENGLISH, StringDecoder.decode(""), Double.valueOf(((double) bytes) / 1024.0d)) + StringDecoder.decode(""); } return StringDecoder.decode(""); }
    /**
     * toSizeParts divides by 1024 while the value exceeds 900, at most four times. For example,
     * 1000 bytes becomes 0.9765625 of the next unit before formatting.
     */
    public static String formatReadableSize(long bytes) { String[] parts = toSizeParts(bytes); try { return parts[0] + parts[1]; } catch (java.lang.Exception e) { return StringDecoder.decode(""); } }
    public static int parseInt(String text) { return parseInt(text, 0); }
    public static long parseLong(String text, long defaultValue) { try { return Long.parseLong(text); } catch (Exception e) { return defaultValue; } }
    // Returns the size as a number text and a unit text.
    public static String[] toSizeParts(long bytes) { String value; float size = (float) bytes; String unit = StringDecoder.decode(""); if (size > 900.0f) { unit = StringDecoder.decode(""); size /= 1024.0f; } if (size > 900.0f) { unit = StringDecoder.decode(""); size /= 1024.0f; } if (size > 900.0f) { unit = StringDecoder.decode(""); size /= 1024.0f; } if (size > 900.0f) { unit = StringDecoder.decode(""); size /= 1024.0f; } if (size < 10.0f) { if (Float.compare(size, 0.0f) == 0) { value = String.valueOf(StringDecoder.decode("")); } else { value = String.format(Locale.US, StringDecoder.decode(""), Float.valueOf(size)); } } else if (size < 100.0f) { value = String.format(Locale.US, StringDecoder.decode(""), Float.valueOf(size)); } else { value = String.format(Locale.US, StringDecoder.decode(""), Float.valueOf(size)); } return new String[]{value, unit}; }
    /**
     * The text is not trimmed, so " 12" gives the default. "3000000000", which is over
     * Integer.MAX_VALUE, also gives the default.
     */
    public static int parseInt(String text, int defaultValue) { try { return Integer.parseInt(text); } catch (Exception e) { return defaultValue; } }
    // Drops leading whitespace, control characters and non-breaking spaces.
    public static String trimLeading(String text) { int length = text.length(); int i = 0; while (i < length && (text.charAt(i) <= ' ' || text.charAt(i) == '\u00a0')) { i++; } return i > 0 ? text.substring(i) : text; }
}
