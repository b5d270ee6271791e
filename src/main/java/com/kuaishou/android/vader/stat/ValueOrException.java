/*
 * Holds exactly one of two things, a value or an exception, tagged by Type; AutoOneOf generates
 * the implementation.
 */
package com.kuaishou.android.vader.stat;

import com.google.auto.value.AutoOneOf;

@AutoOneOf(ValueOrException.Type.class)
public abstract class ValueOrException<V> {
    public enum Type {
        VALUE,
        EXCEPTION
    }

    /**
     * Check this first, because calling the accessor for the kind not held throws
     * UnsupportedOperationException.
     */
    public abstract ValueOrException.Type getType();

    public abstract V getValue();

    public abstract Exception getException();

    public static <V> ValueOrException<V> ofValue(V value) {
        return AutoOneOf_ValueOrException.value(value);
    }

    public static <V> ValueOrException<V> ofException(Exception exception) {
        return AutoOneOf_ValueOrException.exception(exception);
    }

}
