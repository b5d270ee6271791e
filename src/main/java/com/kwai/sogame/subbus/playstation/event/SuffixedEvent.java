/*
 * Passes the game id, with an empty string as the second argument, to LocalConfigInfo.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.LocalConfigInfo;

public class SuffixedEvent extends LocalConfigInfo {

    public SuffixedEvent(String gameId) {
        super(gameId, "");
    }
}
