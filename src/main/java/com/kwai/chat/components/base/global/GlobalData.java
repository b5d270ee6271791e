package com.kwai.chat.components.base.global;

/**
 * Another name of {@link com.kwai.chat.components.clogic.base.AppContext}.
 */
public class GlobalData extends com.kwai.chat.components.clogic.base.AppContext {
}
