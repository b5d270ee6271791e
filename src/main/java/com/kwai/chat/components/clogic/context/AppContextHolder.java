package com.kwai.chat.components.clogic.context;

/**
 * Another name of the application context holder; all members are in
 * {@link com.kwai.chat.components.clogic.base.AppContext}.
 */
public class AppContextHolder extends com.kwai.chat.components.clogic.base.AppContext {
}
