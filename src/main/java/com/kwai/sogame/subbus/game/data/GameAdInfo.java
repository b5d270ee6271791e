/*
 * Wraps the ad entry of a game. Its three values are copied once from an ImGameAd.GameAdInfo
 * message at construction and cannot be changed afterwards. The second set of getters returns the
 * same three values under other names.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameAd;

/**
 * 游戏中广告信息
 *
 */
public class GameAdInfo{
    //是否显示广告入口
    private boolean showAd;
    // 广告文案 GameAdTip
    private String gameAdTip;
    // 广告唯一id
    private String adUniqueSeq;

    public GameAdInfo(ImGameAd.GameAdInfo pbAdInfo){
        // A null message leaves the defaults: showAd is false and both strings are null.
        if (pbAdInfo != null){
            showAd = pbAdInfo.showAdEntry;
            gameAdTip = pbAdInfo.gameAdTip;
            adUniqueSeq = pbAdInfo.adId;
        }
    }

    public boolean isShowAd() {
        return showAd;
    }

    public String getGameAdTip() {
        return gameAdTip;
    }

    public String getAdUniqueSeq() {
        return adUniqueSeq;
    }

    // The result page reads the same values under these names.
    public boolean isShow() {
        return isShowAd();
    }

    public String getReward() {
        return getGameAdTip();
    }

    public String getAdsId() {
        return getAdUniqueSeq();
    }
}
