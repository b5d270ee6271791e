/*
 * Receives time ranges and single position updates from PlaybackDispatcher.
 */
package com.velbeno.plugin.magicemoji.data.playback;

public interface PlaybackListener {

    public void onRange(long start, long end);

    public void onPosition(long time);

}
