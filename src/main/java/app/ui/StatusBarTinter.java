/*
 * Maps a byte count to one of three colours. update calls the listener only when the colour
 * changes, so repeated sizes within the same band cause no calls.
 */
package app.ui;

import android.graphics.Color;

/** Picks the header/status-bar colour for an amount of junk (blue, orange, red as it grows) and reports changes. */
public class StatusBarTinter {

    private static final long MEDIUM = 100L * 1024 * 1024;
    private static final long LARGE = 500L * 1024 * 1024;
    private static final int COLOR_SMALL = Color.parseColor("#3D89E2");
    private static final int COLOR_MEDIUM = Color.parseColor("#F5A623");
    private static final int COLOR_LARGE = Color.parseColor("#F0533C");

    public interface ColorListener {
        void onColorChanged(int color);
    }

    private final ColorListener listener;
    /**
     * Starts at 0, which none of the three opaque colours equals, so the first update always
     * notifies.
     */
    private int current;

    public StatusBarTinter(ColorListener listener) {
        this.listener = listener;
    }

    public int colorFor(long size) {
        // Each band includes its lower edge: exactly 100 MiB is orange, 300 MiB is orange, and 500
        // MiB or more is red.
        if (size >= LARGE) return COLOR_LARGE;
        if (size >= MEDIUM) return COLOR_MEDIUM;
        return COLOR_SMALL;
    }

    /** Tells the listener the colour for size when it differs from the last one. */
    public void update(long size) {
        int color = colorFor(size);
        if (color != current) {
            current = color;
            if (listener != null) listener.onColorChanged(color);
        }
    }
}
