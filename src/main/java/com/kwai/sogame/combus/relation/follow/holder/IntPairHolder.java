/*
 * Holds two public, mutable int fields, first and second, filled by the constructor.
 */
package com.kwai.sogame.combus.relation.follow.holder;

public class IntPairHolder {

    public int first;
    public int second;

    public IntPairHolder(int first, int second) {
        this.first = first;
        this.second = second;
    }

}
