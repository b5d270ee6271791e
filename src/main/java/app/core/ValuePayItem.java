/*
 * Holds a single long value and reports TYPE_ALT (2) from getType and category 1, unlike
 * PayProduct and PaymentMethod, which keep TYPE_DEFAULT.
 */
package app.core;

public class ValuePayItem extends PayItem {
    private long value;

    public void setValue(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public int getType() {
        return TYPE_ALT;
    }

    @Override
    public int getCategory() {
        return 1;
    }
}
