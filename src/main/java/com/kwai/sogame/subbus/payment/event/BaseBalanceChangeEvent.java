/*
 * Common base for events that carry a coin balance in a public, writable field.
 */
package com.kwai.sogame.subbus.payment.event;

public abstract class BaseBalanceChangeEvent
{
    public long balance;
}
