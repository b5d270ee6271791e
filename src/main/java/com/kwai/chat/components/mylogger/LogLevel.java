/*
 * Levels are distinct single-bit flags from 1 to 32, so ALL, their sum, is 63.
 */
package com.kwai.chat.components.mylogger;

public interface LogLevel {
    int VERBOSE = 1;

    int DEBUG = VERBOSE << 1;

    int INFO = VERBOSE << 2;

    int WARN = VERBOSE << 3;

    int ERROR = VERBOSE << 4;

    int ASSERT = VERBOSE << 5;

    int ALL = ASSERT + WARN + ERROR + DEBUG + INFO + VERBOSE;
}
