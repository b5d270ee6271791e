/*
 * Boxes one int in a public field that any holder can change.
 */
package app.core;

public class IndexHolder {
    public int value;

    public IndexHolder(int value) {
        this.value = value;
    }
}
