/*
 * Holds the coin balance as a payment list item with view type 1 that spans two columns.
 */
package com.kwai.sogame.subbus.payment.model;

/**
 * 余额
 */
public class BalanceModel extends BasePayViewModel {
    /**
     * Stored as a long, set after construction; it stays 0 until set.
     */
    private long mCoinBalance;

    public void setCoinBalance(long coinBalance) {
        mCoinBalance = coinBalance;
    }

    public long getCoinBalance() {
        return mCoinBalance;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getSpanSize() {
        return SPAN_SIZE_TWO;
    }
}
