package com.kwai.chat.components.common.event;

/**
 * Another name of {@link com.kwai.chat.components.base.event.EventBus}.
 */
public class EventBus extends com.kwai.chat.components.base.event.EventBus {
}
