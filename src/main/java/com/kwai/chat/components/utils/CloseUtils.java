package com.kwai.chat.components.utils;

/**
 * Another name of {@link IoUtils}.
 */
public class CloseUtils extends IoUtils {
}
