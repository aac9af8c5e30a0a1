/*
 * Mutable holder for one int, read and written directly through its public field.
 */
package app.ui;

public class Counter {
	public int value;
}
