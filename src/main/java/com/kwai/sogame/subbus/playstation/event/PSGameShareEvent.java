/*
 * Event form of ShareParams. Unlike most events here, its constructor assigns the inherited fields
 * directly rather than calling a parent constructor. ShareParams therefore needs a no-argument
 * constructor and fields visible to this subclass.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ShareParams;

/**
 * 游戏分享功能
 *
 */
public class PSGameShareEvent extends ShareParams {
    public PSGameShareEvent(String shareTitle, int shareType, int shareScene, int shareSceneType, int shareAction, String extra) {
        this.shareTitle = shareTitle;
        this.shareType = shareType;
        this.shareScene = shareScene;
        this.shareSceneType = shareSceneType;
        this.shareAction = shareAction;
        this.extra = extra;
    }
}
