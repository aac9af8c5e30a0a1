/*
 * Wraps one mutable boolean, set in the constructor and then read or replaced through its getter
 * and setter.
 */
package app.ui;

public class BooleanFlag {
    private  boolean flag ;
    public BooleanFlag(boolean flag){
        this.flag = flag ;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
