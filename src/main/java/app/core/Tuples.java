/*
 * Holds two to six values in final fields, with of() factories that infer the types. Each larger
 * tuple extends the next smaller one, so a Tuple4 can be passed wherever a Tuple2 or Tuple3 of its
 * first values is expected. No equals or hashCode is defined, so tuples compare by identity, and
 * the referenced values themselves may still change.
 */
package app.core;

@SuppressWarnings("WeakerAccess")
public class Tuples {
    /**
     * The overload is chosen by argument count: of(a, b) returns a Tuple2 and of(a, b, c) returns
     * a Tuple3.
     */
    public static <A, B> Tuple2<A, B> of(A first, B second) {
        return new Tuple2<>(first, second);
    }

    public static <A, B, C> Tuple3<A, B, C> of(A first, B second, C third) {
        return new Tuple3<>(first, second, third);
    }

    public static <A, B, C, D> Tuple4<A, B, C, D> of(A first, B second, C third, D fourth) {
        return new Tuple4<>(first, second, third, fourth);
    }

    public static <A, B, C, D, E> Tuple5<A, B, C, D, E> of(A first, B second, C third, D fourth, E fifth) {
        return new Tuple5<>(first, second, third, fourth, fifth);
    }

    public static <A, B, C, D, E, F> Tuple6<A, B, C, D, E, F> of(A first, B second, C third, D fourth, E fifth, F sixth) {
        return new Tuple6<>(first, second, third, fourth, fifth, sixth);
    }

    public static class Tuple2<A, B> {
        public final A first;
        public final B second;

        public Tuple2(A first, B second) {
            this.first = first;
            this.second = second;
        }
    }

    public static class Tuple3<A, B, C> extends Tuple2<A, B> {

        public final C third;

        public Tuple3(A first, B second, C third) {
            super(first, second);
            this.third = third;
        }
    }

    public static class Tuple4<A, B, C, D> extends Tuple3<A, B, C> {
        public final D fourth;

        public Tuple4(A first, B second, C third, D fourth) {
            super(first, second, third);
            this.fourth = fourth;
        }
    }

    public static class Tuple5<A, B, C, D, E> extends Tuple4<A, B, C, D> {
        public final E fifth;

        public Tuple5(A first, B second, C third, D fourth, E fifth) {
            super(first, second, third, fourth);
            this.fifth = fifth;
        }
    }

    public static class Tuple6<A, B, C, D, E, F> extends Tuple5<A, B, C, D, E> {
        public final F sixth;

        public Tuple6(A first, B second, C third, D fourth, E fifth, F sixth) {
            super(first, second, third, fourth, fifth);
            this.sixth = sixth;
        }
    }
}
