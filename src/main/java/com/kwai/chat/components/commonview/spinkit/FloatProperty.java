/*
 * Lets a float Property be written with a typed setter, so subclasses implement only setValue(T,
 * float).
 */
package com.kwai.chat.components.commonview.spinkit;

import android.util.Property;

public abstract class FloatProperty<T> extends Property{
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void setValue(T object, float value);

    public final void setValue(T object, Float value) {
        setValue(object, value.floatValue());
    }

    /**
     * The casts are unchecked: a value that is not a Float throws ClassCastException, and a null
     * Float fails on unboxing.
     */
    @Override
    public void set(Object object, Object value) {
        setValue((T) object, (Float) value);
    }
}
