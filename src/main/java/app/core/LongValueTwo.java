/*
 * Identical in body to LongValueOne but a distinct type, so instanceof checks tell them apart.
 */
package app.core;

public class LongValueTwo extends LongValue {

    public LongValueTwo(long value) {
        this.value = value;
    }
}
