package com.kwai.chat.components.clogic.data;

import com.kwai.chat.components.clogic.base.Tuples;

/**
 * Tuples of two and three values, under the names their callers use; see {@link Tuples}.
 */
public class MyTuple {

    public static class TwoTuple<A, B> extends Tuples.Pair2<A, B> {
        public TwoTuple(A first, B second) {
            super(first, second);
        }
    }

    public static class ThreeTuple<A, B, C> extends Tuples.Triple<A, B, C> {
        public ThreeTuple(A first, B second, C third) {
            super(first, second, third);
        }
    }
}
