package com.kwai.chat.components.common.eventbus;

/**
 * Another name of {@link com.kwai.chat.components.clogic.event.EventBusUtils}.
 */
public class EventBusHelper extends com.kwai.chat.components.clogic.event.EventBusUtils {
}
