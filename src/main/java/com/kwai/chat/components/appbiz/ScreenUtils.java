package com.kwai.chat.components.appbiz;

/**
 * Another name of {@link com.kwai.chat.components.appbiz.ScreenMetrics}.
 */
public class ScreenUtils extends com.kwai.chat.components.appbiz.ScreenMetrics {
}
