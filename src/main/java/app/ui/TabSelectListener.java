/*
 * Callback interface; position is the index of the chosen tab.
 */
package app.ui;

/** Told when a tab of the home screen's bottom bar is selected. */
public interface TabSelectListener {
    void onTabSelected(int position);
}
