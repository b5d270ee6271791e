/*
 * Mutable wrapper around a single long amount set at construction.
 */
package com.kwai.sogame.subbus.payment.event;

public class AmountHolder {
    public long amount;

    public AmountHolder(long amount) {
        this.amount = amount;
    }
}
