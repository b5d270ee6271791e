/*
 * Component that exposes a TimedQueue for callers to drain and register listeners on.
 */
package com.velbeno.plugin.magicemoji.component.queue;

import com.velbeno.plugin.magicemoji.component.Component;

public interface TimedQueueProvider extends Component {

    TimedQueue getQueue();
}
