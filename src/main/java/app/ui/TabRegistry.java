/*
 * Keeps the tab count in a static field shared across the process. initTabCount must run before
 * getTargetTab, which returns -1 until then.
 */
package app.ui;

/**
 * The tabs of the home screen: how many there are and which one the bar turns to when the user comes
 * back to the home tab (the first one).
 */
public final class TabRegistry {
    /** Position of the home tab. */
    public static final int TARGET_TAB = 0;

    private static int tabCount;

    private TabRegistry() {
    }

    public static void initTabCount(int count) {
        tabCount = count;
    }

    /** The tab to show: the home tab, or none while there are no tabs. */
    public static int getTargetTab() {
        // A count of zero or less also gives -1.
        return tabCount > 0 ? TARGET_TAB : -1;
    }
}
