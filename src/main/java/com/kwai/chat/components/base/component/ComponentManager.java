package com.kwai.chat.components.base.component;

import com.kwai.chat.components.base.event.EventBus;

/**
 * Another name of {@link com.kwai.chat.components.base.event.EventBus}: the one instance of a
 * component class.
 */
public class ComponentManager extends com.kwai.chat.components.base.event.EventBus {
}
