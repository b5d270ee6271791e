package com.velbeno.plugin.magicemoji.component;

// Marker interface implemented by the components.
public interface Component {
}
