/*
 * Amount that also carries a version number alongside the amount.
 */
package com.kwai.sogame.subbus.payment.event;

public class AmountPair extends Amount {
    public long version;

    public AmountPair(long amount, long version) {
        this.amount = amount;
        this.version = version;
    }

}
