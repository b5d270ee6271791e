/*
 * Holds a value together with the class it is typed as.
 */
package com.kwai.sogame.combus.webview.jsbridge;

public class TypedValue<T> {

    T value;
    Class<T> type;

    TypedValue(T value, Class<T> type) {
        this.value = value;
        this.type = type;
    }
}
