/*
 * Declares the callback interface that runs one native action for JavaScript.
 */
package app.core;

/**
 * js调用native
 */

public interface JsActionHandler {

    void handle(String params);
}
