/*
 * Single-method callback; execute takes no arguments and returns nothing.
 */
package app.ui;

public interface Task {

	void execute();

}
