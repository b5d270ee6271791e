package com.samsung.android.sdk.camera.impl.internal;

import java.lang.reflect.Type;

/**
 * Stand-in for the Samsung device SDK (not rebuilt): the value type of a vendor camera key. Two
 * references are equal when their types are.
 */
public class TypeReference2<T> {
    private final Type type;

    protected TypeReference2(Type type) {
        this.type = type;
    }

    public static <T> TypeReference2<T> createSpecializedTypeReference(Class<T> cls) {
        return new TypeReference2<T>(cls);
    }

    public static <T> TypeReference2<T> ofClass(Class<T> cls) {
        return createSpecializedTypeReference(cls);
    }

    public Type getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    public Class<? super T> getRawType() {
        return type instanceof Class ? (Class<? super T>) type : (Class<? super T>) Object.class;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeReference2 && type.equals(((TypeReference2<?>) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return "TypeReference2<" + type + ">";
    }
}
