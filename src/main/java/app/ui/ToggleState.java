/*
 * Holds one mutable checked flag, given at construction and changeable through the setter.
 */
package app.ui;

public class ToggleState {

    private boolean checked;

    public ToggleState(boolean checked){
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
