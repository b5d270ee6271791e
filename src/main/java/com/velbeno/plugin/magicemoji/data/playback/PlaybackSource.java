/*
 * Data component exposing the dispatcher that delivers playback range and position events.
 */
package com.velbeno.plugin.magicemoji.data.playback;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface PlaybackSource extends DataComponent {

    public PlaybackDispatcher getPlaybackDispatcher();

}
