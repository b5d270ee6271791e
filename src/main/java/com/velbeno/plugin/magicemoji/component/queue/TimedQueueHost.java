/*
 * Empty Component subinterface with no members declared here.
 */
package com.velbeno.plugin.magicemoji.component.queue;

import com.velbeno.plugin.magicemoji.component.Component;

public interface TimedQueueHost extends Component {
}
