/*
 * Base for payment list entries: each subclass reports a view type from the VIEW_TYPE constants,
 * and getItemType defaults to ITEM_TYPE_A unless overridden.
 */
package com.kwai.sogame.subbus.payment.item;

public abstract class PayItem {

    public static final int VIEW_TYPE_BALANCE = 1;

    public static final int VIEW_TYPE_SUBJECT = 2;

    public static final int VIEW_TYPE_RECHARGE_OPTION = 3;

    public static final int VIEW_TYPE_PAY_CHANNEL_ITEM = 4;

    protected static final int ITEM_TYPE_A = 1;

    protected static final int ITEM_TYPE_B = 2;

    public int getItemType() {
        return ITEM_TYPE_A;
    }

    public abstract int getViewType();
}
