/*
 * Mutable holder for one long, set at construction and open to direct field writes.
 */
package app.core;

public class LongBox {
    public long value;

    public LongBox(long value) {
        this.value = value;
    }
}
