/*
 * Carries a list of GameInfo entries as an event payload. The constructor stores the given list
 * reference, and the getter returns that same reference.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.List;

@Keep
public class GameCenterListChangeEvent {

    private List<GameInfo> homeBaseDataList;

    public GameCenterListChangeEvent(List<GameInfo> homeBaseDataList) {
        this.homeBaseDataList = homeBaseDataList;
    }

    public List<GameInfo> getHomeBaseDataList() {
        return homeBaseDataList;
    }
}
