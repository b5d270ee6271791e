/*
 * Holds the game picked before a launch, whether to launch a preview, and a select counter that
 * starts at 1.
 */
package com.kwai.sogame.subbus.game.data;

public class GamePreStartParam {

    private int mSelectCount;
    private GameInfo mSelectGameInfo;
    private boolean mLaunchPreview;

    public GamePreStartParam(GameInfo info, boolean launchPreview){
        mSelectGameInfo = info;
        this.mLaunchPreview = launchPreview;
        mSelectCount = 1;
    }

    public GameInfo getSelectGameInfo() {
        return mSelectGameInfo;
    }

    public int incSelectCount() {
        // Returns the count before incrementing: the first call returns 1 and leaves 2, after
        // which isValid is false.
        return mSelectCount++;
    }

    public boolean isValid(){
        return mSelectCount == 1;
    }

    public boolean isLaunchPreview() {
        return mLaunchPreview;
    }
}
