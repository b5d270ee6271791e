/*
 * Empty interface; BufferDispatcher keeps a registry of its instances.
 */
package com.velbeno.plugin.magicemoji.component.buffer;

public interface GameController {
}
