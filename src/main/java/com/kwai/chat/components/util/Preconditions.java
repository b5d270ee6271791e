package com.kwai.chat.components.util;

/**
 * Another name of {@link com.kwai.chat.components.debug.Preconditions}.
 */
public class Preconditions extends com.kwai.chat.components.debug.Preconditions {
}
