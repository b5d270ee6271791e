/*
 * Carries the lists of games and game engine packages whose download progress changed. The
 * constructor stores both list references as passed, and the two getters return those same
 * references, so either one may be null or empty if the sender passed that.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameEngineInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.List;

/**
 * @desc 游戏和引擎包的下载进度
 */
public class GameDownloadProgressChangeEvent {
    
    private List<GameInfo> changedGameList;
    private List<GameEngineInfo> changedGameEngineList;

    public List<GameInfo> getChangedGameList() {
        return changedGameList;
    }

    public List<GameEngineInfo> getChangedGameEngineList() {
        return changedGameEngineList;
    }

    /**
     * Stores the references without copying them, so later changes to the caller's lists show
     * through the getters.
     */
    public GameDownloadProgressChangeEvent(List<GameInfo> changedGameList,
                                         List<GameEngineInfo> changedGameEngineList) {
        this.changedGameList = changedGameList;
        this.changedGameEngineList = changedGameEngineList;
    }
}
