/*
 * Balance event that carries nothing beyond the inherited balance, set by its constructor.
 */
package com.kwai.sogame.subbus.payment.event;

public class SyncCoinSuccEvent extends BaseBalanceChangeEvent {

    public SyncCoinSuccEvent(long balance) {
        this.balance = balance;
    }
}
