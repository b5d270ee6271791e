package com.kwai.chat.components.base.event;

/**
 * Another name of {@link com.kwai.chat.components.clogic.event.EventBusUtils}.
 */
public class EventBusHolder extends com.kwai.chat.components.clogic.event.EventBusUtils {
}
