/*
 * Sends a start/end time range, or a single position, to each registered PlaybackListener; unlike
 * the effect and pose dispatchers, these loops do not synchronize on the observer list.
 */
package com.velbeno.plugin.magicemoji.data.playback;

import com.velbeno.plugin.magicemoji.data.ObserverList;

public class PlaybackDispatcher extends ObserverList<PlaybackListener> {

    public void dispatchRange(long start, long end) {
        for(PlaybackListener observer : observers) {
            observer.onRange(start, end);
        }
    }

    public void dispatchPosition(long time) {
        for(PlaybackListener observer : observers) {
            observer.onPosition(time);
        }
    }

}
