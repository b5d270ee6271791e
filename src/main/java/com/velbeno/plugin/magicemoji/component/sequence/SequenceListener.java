/*
 * Empty listener type that SequenceController keeps in its registry.
 */
package com.velbeno.plugin.magicemoji.component.sequence;

public interface SequenceListener {
}
