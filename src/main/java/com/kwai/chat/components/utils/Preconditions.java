package com.kwai.chat.components.utils;

/**
 * Another name of {@link com.kwai.chat.components.debug.Preconditions}.
 */
public class Preconditions extends com.kwai.chat.components.debug.Preconditions {
}
