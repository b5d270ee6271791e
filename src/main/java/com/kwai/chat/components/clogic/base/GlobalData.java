package com.kwai.chat.components.clogic.base;

/**
 * Another name of the application context holder; all members are in
 * {@link com.kwai.chat.components.clogic.base.AppContext}.
 */
public class GlobalData extends com.kwai.chat.components.clogic.base.AppContext {
}
