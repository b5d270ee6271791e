package com.kwai.chat.components.modularization;

/**
 * 事件监听器
 */
public interface ModEventListener {
    /**
     * post 的事件
     *
     * @param event 事件
     */
    void onEvent(ModEvent event);

    /**
     * can accept the message
     *
     * @param msg ModEvent
     * @return true if accepts
     */
    boolean accepts(ModEvent msg);
}
