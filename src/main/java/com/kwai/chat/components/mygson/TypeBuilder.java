package com.kwai.chat.components.mygson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a generic type for Gson, such as List&lt;User&gt;: the raw class and its type parameters.
 */
public class TypeBuilder {

    private final Class<?> rawType;
    private final List<Type> typeParams = new ArrayList<Type>();

    private TypeBuilder(Class<?> rawType) {
        this.rawType = rawType;
    }

    public static TypeBuilder newInstance(Class<?> rawType) {
        return new TypeBuilder(rawType);
    }

    public TypeBuilder addTypeParam(Type type) {
        typeParams.add(type);
        return this;
    }

    /** The raw class alone when no parameter was added. */
    public Type build() {
        if (typeParams.isEmpty()) {
            return rawType;
        }
        final Type[] args = typeParams.toArray(new Type[0]);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args.clone();
            }

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public String toString() {
                return rawType.getName() + Arrays.toString(args);
            }
        };
    }
}
