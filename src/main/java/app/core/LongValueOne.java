/*
 * Concrete subclass of LongValue whose constructor stores the given long in the inherited field.
 */
package app.core;

public class LongValueOne extends LongValue {

    public LongValueOne(long value) {
        this.value = value;
    }
}
