/*
 * Event with one public boolean flag, isClickShare, set in the constructor and readable directly
 * as a field.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

@Keep
public class GameInviteFragmentCloseEvent {

    public boolean isClickShare;

    public GameInviteFragmentCloseEvent(boolean isClickShare) {
        this.isClickShare = isClickShare;
    }
}
