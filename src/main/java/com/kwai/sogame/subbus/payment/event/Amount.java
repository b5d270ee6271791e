/*
 * Abstract base giving subclasses one public long amount field.
 */
package com.kwai.sogame.subbus.payment.event;

public abstract class Amount {
    public long amount;
}
