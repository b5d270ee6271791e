package com.kwai.chat.components.utils;

/**
 * Another name of {@link AppUtils}.
 */
public class ProcessUtils extends AppUtils {
}
