/*
 * Mutable holder for one boolean, so a flag can be read and changed through a shared reference.
 */
package app.ui;

public class BooleanHolder {
  private boolean value;
  public BooleanHolder(boolean initialValue) {
    this.value = initialValue;
  }

  public boolean getValue() {
    return value;
  }

  public void setValue(boolean newValue) {
    this.value = newValue;
  }
}
