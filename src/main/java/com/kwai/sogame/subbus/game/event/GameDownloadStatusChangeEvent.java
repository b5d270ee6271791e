/*
 * Reports a download status change for either one game or one game engine package. Each
 * constructor fills only one of the two payload fields, so receivers call isGameInfo or
 * isGameEngineInfo to learn which kind arrived. The three status predicates then compare the
 * stored code with the constants.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameEngineInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;

/**
 * @desc 游戏和引擎包的下载状态改变
 */
public class GameDownloadStatusChangeEvent {
    /**
     * 下载中
     */
    public static final int STATUS_DOWNLOADING = 0;
    /**
     * 下载成功
     */
    public static final int STATUS_DOWNLOAD_COMPLETED = 1;
    /**
     * 下载失败
     */
    public static final int STATUS_DOWNLOAD_FAILED = 2;


    /**
     * Meant to hold one of the three STATUS_ constants. setDownloadStatus does no range check, so
     * a value such as 5 makes all three predicates return false.
     */
    private int downloadStatus;
    private GameInfo gameInfo;
    private GameEngineInfo gameEngineInfo;

    public GameDownloadStatusChangeEvent(int downloadStatus, GameInfo gameInfo) {
        this.downloadStatus = downloadStatus;
        this.gameInfo = gameInfo;
    }

    public GameDownloadStatusChangeEvent(int downloadStatus, GameEngineInfo gameEngineInfo) {
        this.downloadStatus = downloadStatus;
        this.gameEngineInfo = gameEngineInfo;
    }

    public boolean isDownloadingStatus(){
        return downloadStatus == STATUS_DOWNLOADING;
    }

    public boolean isDownloadCompletedStatus(){
        return STATUS_DOWNLOAD_COMPLETED == downloadStatus;
    }

    public boolean isDownloadFailedStatus(){
        return STATUS_DOWNLOAD_FAILED == downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public GameEngineInfo getGameEngineInfo() {
        return gameEngineInfo;
    }

    /**
     * True only for the GameInfo constructor with a non-null argument; passing null there leaves
     * both kind checks false.
     */
    public boolean isGameInfo(){
        return gameInfo != null;
    }
    
    public boolean isGameEngineInfo(){
        return gameEngineInfo != null;
    }
}
