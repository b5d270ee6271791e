package com.velbeno.plugin.magicemoji.data;

import com.velbeno.plugin.magicemoji.component.Component;

/**
 * Marker interface for the data sources (audio, time, pose, progress, ...) that a filter reads.
 */
public interface DataComponent extends Component, IDataProvider {
}
