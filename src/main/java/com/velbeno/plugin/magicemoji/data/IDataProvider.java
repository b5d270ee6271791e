package com.velbeno.plugin.magicemoji.data;

/**
 * Marker interface for data providers looked up through {@link DataCenter}.
 */

public interface IDataProvider {
}
