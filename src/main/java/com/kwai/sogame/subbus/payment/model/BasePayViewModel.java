/*
 * Base for payment list items: each item gives a view type and spans one column unless it
 * overrides this.
 */
package com.kwai.sogame.subbus.payment.model;

public abstract class BasePayViewModel {
    protected static final int SPAN_SIZE = 1;
    protected static final int SPAN_SIZE_TWO = 2;

    public abstract int getViewType();

    public int getSpanSize() {
        return SPAN_SIZE;
    }
}
