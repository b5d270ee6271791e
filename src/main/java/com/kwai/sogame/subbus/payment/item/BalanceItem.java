/*
 * Payment list item holding a coin balance that callers set and read.
 */
package com.kwai.sogame.subbus.payment.item;

/**
 * 余额item
 */
public class BalanceItem extends PayItem {

    /** 余额数量 */
    private long balance;

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getBalance() {
        return balance;
    }

    /**
     * Overrides the default item type, reporting ITEM_TYPE_B as TextItem does.
     */
    @Override public int getItemType() {
        return ITEM_TYPE_B;
    }

    @Override public int getViewType() {
        return VIEW_TYPE_BALANCE;
    }

}
