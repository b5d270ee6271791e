package com.kwai.chat.components.clogic.eventbus;

/**
 * Another name of {@link com.kwai.chat.components.clogic.event.EventBusUtils}.
 */
public class EventBusHelper extends com.kwai.chat.components.clogic.event.EventBusUtils {
}
