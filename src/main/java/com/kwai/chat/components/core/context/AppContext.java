package com.kwai.chat.components.core.context;

/**
 * Another name of {@link com.kwai.chat.components.clogic.base.AppContext}.
 */
public class AppContext extends com.kwai.chat.components.clogic.base.AppContext {
}
