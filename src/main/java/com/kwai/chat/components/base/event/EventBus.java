package com.kwai.chat.components.base.event;

import com.kwai.chat.components.mysingleton.SingletonManager;

/**
 * Gives the one instance of a component class; the instances are those of
 * {@link SingletonManager}.
 */
public class EventBus {

    public static <T> T get(Class<T> type) {
        return SingletonManager.getInstance(type);
    }

    public static <T> T getInstance(Class<T> type) {
        return SingletonManager.getInstance(type);
    }
}
