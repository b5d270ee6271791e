/*
 * Balance event whose constructor sets only the inherited balance field.
 */
package com.kwai.sogame.subbus.payment.event;

public class RemoteCoinUpdateEvent extends BaseBalanceChangeEvent {

    public RemoteCoinUpdateEvent(long balance) {
        this.balance = balance;
    }
}
