/*
 * Registry of GameController instances that adds no dispatch method of its own.
 */
package com.velbeno.plugin.magicemoji.component.buffer;

import com.velbeno.plugin.magicemoji.component.ListenerRegistry;

public class BufferDispatcher extends ListenerRegistry<GameController> {
}
