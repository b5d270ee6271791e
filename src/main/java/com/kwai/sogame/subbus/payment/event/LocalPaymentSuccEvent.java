/*
 * Balance event that also carries a sequence id; the constructor sets both public fields.
 */
package com.kwai.sogame.subbus.payment.event;

public class LocalPaymentSuccEvent extends BaseBalanceChangeEvent {

    public long seqId;

    public LocalPaymentSuccEvent(long balance, long seqId) {
        this.balance = balance;
        this.seqId = seqId;
    }
}
