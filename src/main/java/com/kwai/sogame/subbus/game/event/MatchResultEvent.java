/*
 * Event exposing one GameInviteable through a public field named matchInfo, set in the
 * constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameInviteable;

public class MatchResultEvent {

    public GameInviteable matchInfo;

    public MatchResultEvent(GameInviteable matchInfo) {
        this.matchInfo = matchInfo;
    }
}
