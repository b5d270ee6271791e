package com.kwai.chat.components.clogic.base;

/**
 * Another name of {@link Tuples.Pair2}.
 */
public class Pair2<A, B> extends Tuples.Pair2<A, B> {
    public Pair2(A first, B second) {
        super(first, second);
    }
}
