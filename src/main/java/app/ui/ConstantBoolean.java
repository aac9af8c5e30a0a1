/*
 * Wraps a fixed boolean as a Callable2 whose call() returns it; TRUE and FALSE are shared
 * ready-made instances.
 */
package app.ui;

public class ConstantBoolean implements Callable2<Boolean> {
	public static final ConstantBoolean TRUE = new ConstantBoolean(true);
	public static final ConstantBoolean FALSE = new ConstantBoolean(false);

	private final boolean value;

	public ConstantBoolean(boolean value){
		this.value = value;
	}
	
	@Override
	public Boolean call() {
		return value;
	}
}
