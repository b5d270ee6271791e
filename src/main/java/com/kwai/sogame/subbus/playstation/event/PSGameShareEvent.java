package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ShareParams;

/**
 * 游戏分享功能
 *
 */
public class PSGameShareEvent extends ShareParams {
    /**
     * Adds no fields; all six values go unchanged to ShareParams.
     */
    public PSGameShareEvent(String title, int type, int shareId, int wgLinkExpireType, int state, String url) {
        super(title, type, shareId, wgLinkExpireType, state, url);
    }
}
