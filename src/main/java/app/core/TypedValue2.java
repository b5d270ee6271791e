/*
 * Pairs a value with its class object, so the type stays known at runtime.
 */
package app.core;

public class TypedValue2<T> {
    T value;
    Class<T> valueType;
    TypedValue2(T value, Class<T> valueType) {
        this.value = value;
        this.valueType = valueType;
    }
}
