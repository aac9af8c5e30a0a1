/*
 * An immutable event carrying a tab position, fixed at construction and read through getPosition.
 */
package app.ui;

/** Posted when a result page's header folds away and its news list at the given tab takes the screen. */
public class ResultPageOpenEvent {
    private final int position;

    public ResultPageOpenEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
