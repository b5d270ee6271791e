/*
 * Forwards two string arrays and a ChatRoomLayout, in that order, to the GameInitParams
 * constructor; this class itself neither checks nor copies them.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ChatRoomLayout;
import com.kwai.sogame.subbus.playstation.data.GameInitParams;

public class StringArrayEvent extends GameInitParams {

    public StringArrayEvent(String[] allowedGames, String[] refreshBlacklist, ChatRoomLayout microphoneVisibility) {
        super(allowedGames, refreshBlacklist, microphoneVisibility);
    }
}
