/*
 * Int counterpart of FloatProperty: the generic set is passed through Integer to the abstract
 * setValue(T, int).
 */
package com.kwai.chat.components.commonview.spinkit;

import android.util.Property;

public abstract class IntProperty<T> extends Property{

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void setValue(T object, int value);

    public final void setValue(T object, Integer value) {
        setValue(object, value.intValue());
    }

    /**
     * The casts are unchecked: a value that is not an Integer throws ClassCastException, and null
     * fails on unboxing.
     */
    @Override
    public void set(Object object, Object value) {
        setValue((T) object, (Integer) value);
    }

}
