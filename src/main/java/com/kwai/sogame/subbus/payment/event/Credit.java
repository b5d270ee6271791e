/*
 * Amount subclass whose constructor just stores the given amount.
 */
package com.kwai.sogame.subbus.payment.event;

public class Credit extends Amount {
    public Credit(long amount) {
        this.amount = amount;
    }
}
