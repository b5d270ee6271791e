/*
 * Mutable holder for one boolean, read and written through its public field.
 */
package app.core;

public class FlagWrapper {
    public boolean value;

    public FlagWrapper(boolean value) {
        this.value = value;
    }
}
