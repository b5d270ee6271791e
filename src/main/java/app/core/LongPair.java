/*
 * Holds two longs: the first goes into the inherited value field, the second into secondValue.
 */
package app.core;

public class LongPair extends LongValue {
    public long secondValue;

    public LongPair(long first, long second) {
        value = first;
        secondValue = second;
    }
}
