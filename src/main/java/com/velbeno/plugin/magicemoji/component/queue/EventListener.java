/*
 * Callback that receives each TimedQueue event as the queue dispatches it.
 */
package com.velbeno.plugin.magicemoji.component.queue;

public interface EventListener {
    void onEvent(TimedQueue.Event event);
}
