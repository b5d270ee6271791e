package com.kwai.chat.components.basic.event;

/**
 * Another name of {@link com.kwai.chat.components.clogic.event.EventBusUtils}.
 */
public class EventBus2 extends com.kwai.chat.components.clogic.event.EventBusUtils {
}
