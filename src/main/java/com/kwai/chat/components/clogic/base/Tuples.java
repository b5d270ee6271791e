/*
 * Small tuple types with final public fields, where each larger tuple extends the smaller one, so
 * a Quad can be passed wherever a Triple or Pair2 is expected; pair and triple are factory
 * shortcuts.
 */
package com.kwai.chat.components.clogic.base;

public class Tuples {

    public static <A, B> Pair2<A, B> pair(A a, B b) {
        return new Pair2<>(a, b);
    }

    public static <A, B, C> Triple<A, B, C> triple(A a, B b, C c) {
        return new Triple<>(a, b, c);
    }

    public static class Quad<A, B, C, D> extends Triple<A, B, C> {
        public final D fourth;

        public Quad(A a, B b, C c, D d) {
            super(a, b, c);
            this.fourth = d;
        }
    }

    public static class Triple<A, B, C> extends Pair2<A, B> {
        public final C third;

        public Triple(A a, B b, C c) {
            super(a, b);
            this.third = c;
        }
    }

    /**
     * Values are stored as given, without copies.
     */
    public static class Pair2<A, B> {
        public final A first;
        public final B second;

        public Pair2(A a, B b) {
            this.first = a;
            this.second = b;
        }
    }
}
