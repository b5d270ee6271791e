package com.kwai.chat.components.base.env;

/**
 * Another name of the application context holder,
 * {@link com.kwai.chat.components.clogic.base.AppContext}.
 */
public class NetworkState extends com.kwai.chat.components.clogic.base.AppContext {
}
