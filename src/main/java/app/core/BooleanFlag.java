/*
 * Mutable holder for one boolean, so the value can be read and changed through a shared reference.
 */
package app.core;

public class BooleanFlag {

    private boolean flag;

    public BooleanFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
