/*
 * Event carrying a single boolean show flag, fixed at construction and read through isShow.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

@Keep
public class GameResultShowEvent {

    private boolean isShow;

    public GameResultShowEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
