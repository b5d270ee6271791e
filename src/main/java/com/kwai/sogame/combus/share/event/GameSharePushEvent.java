/*
 * Event object that carries one GameSharePushData in a public field set at construction.
 */
package com.kwai.sogame.combus.share.event;

import com.kwai.sogame.combus.share.data.GameSharePushData;

public class GameSharePushEvent {

    public GameSharePushEvent(GameSharePushData data) {
        this.data = data;
    }

    public GameSharePushData data;
}
