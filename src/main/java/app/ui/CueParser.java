/*
 * Fills a WebvttCue.Builder from a cue's header settings and body text. Settings are read only as
 * percentages for line, position and size, and the text is reduced from markup to plain
 * characters.
 */
package app.ui;

import com.google.android.exoplayer2.text.webvtt.WebvttCue;

import java.util.List;

/**
 * Reads the settings and text of a WebVTT cue into a cue builder.
 */
public final class CueParser {

    private CueParser() {
    }

    /**
     * Reads settings such as "line:90% position:50% size:80%"; settings in other forms are left out.
     */
    public static void parseSettings(String settings, WebvttCue.Builder builder) {
        for (String setting : settings.trim().split("\\s+")) {
            int colon = setting.indexOf(':');
            // Skips settings with no name before ':' or not ending in '%', such as "align:start"
            // or "line:0".
            if (colon <= 0 || !setting.endsWith("%")) {
                continue;
            }
            String name = setting.substring(0, colon);
            float value;
            try {
                // Strips the '%' and scales to a fraction, so "90%" becomes 0.9. A malformed
                // number drops just that setting.
                value = Float.parseFloat(setting.substring(colon + 1, setting.length() - 1)) / 100f;
            } catch (NumberFormatException e) {
                continue;
            }
            // Unknown names with a valid percentage are parsed but ignored.
            if ("line".equals(name)) {
                builder.setLine(value);
            } else if ("position".equals(name)) {
                builder.setPosition(value);
            } else if ("size".equals(name)) {
                builder.setSize(value);
            }
        }
    }

    /**
     * Sets the cue's text: markup tags are dropped and character references turned back into
     * characters. Cue ids and styles are not used.
     */
    public static void parseCueText(String id, String text, WebvttCue.Builder builder, List<?> styles) {
        // Tags are removed first, then entities, with &amp; last so "&amp;lt;" ends as "&lt;" and
        // not "<".
        String plain = text.replaceAll("<[^>]*>", "")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
        builder.setText(plain);
    }
}
