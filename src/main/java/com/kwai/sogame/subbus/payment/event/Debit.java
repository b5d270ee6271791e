/*
 * Amount subclass that just records the given amount on construction.
 */
package com.kwai.sogame.subbus.payment.event;

public class Debit extends Amount {
    public Debit(long amount) {
        this.amount = amount;
    }
}
