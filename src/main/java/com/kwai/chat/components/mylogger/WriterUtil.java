package com.kwai.chat.components.mylogger;

/**
 * Marks a static log front that writes through the level bits of {@link LogLevel}.
 */
public interface WriterUtil extends LogLevel {
}
