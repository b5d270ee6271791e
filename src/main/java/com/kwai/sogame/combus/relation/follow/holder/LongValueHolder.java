/*
 * Holds one public, mutable long value, filled by the constructor.
 */
package com.kwai.sogame.combus.relation.follow.holder;

public class LongValueHolder {

    public long value;

    public LongValueHolder(long value) {
        this.value = value;
    }

}
