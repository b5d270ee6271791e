package com.kwai.chat.components.clogic.base;

/**
 * Another name of {@link Tuples.Triple}.
 */
public class Triple<A, B, C> extends Tuples.Triple<A, B, C> {
    public Triple(A first, B second, C third) {
        super(first, second, third);
    }
}
