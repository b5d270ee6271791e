/*
 * Receives log messages, each with a tag, from code that is handed one.
 */
package com.kwai.async;

public interface LogDelegate {
    void log(String tag, String message);
}
