/*
 * Pairs one script argument's value with the Java type that decides its formatting.
 */
package com.kwai.sogame.combus.webview.jsbridge;

public class JsParam<T> {
    T value;
    Class<T> type;
}
