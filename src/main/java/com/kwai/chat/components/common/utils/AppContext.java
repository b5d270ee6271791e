package com.kwai.chat.components.common.utils;

/**
 * Another name of {@link com.kwai.chat.components.clogic.base.AppContext}.
 */
public class AppContext extends com.kwai.chat.components.clogic.base.AppContext {
}
