/*
 * Event describing how an ad finished: its ad type, whether the award succeeded, how it closed,
 * and a sequence string passed through StringUtils.getStringNotNull.
 */
package com.kwai.sogame.combus.advertisement.event;

import com.kwai.chat.components.utils.StringUtils;

public class AdsFinishEvent {

    // 有效播放结束
    public static final int TYPE_COMPLETE = 1;
    // 跳过播放
    public static final int TYPE_SKIP = 2;
    // 广告播放出错
    public static final int TYPE_FAILED = 3;

    public int adType;
    public boolean isAwardSuc;
    /**
     * Expected to hold TYPE_COMPLETE, TYPE_SKIP or TYPE_FAILED; the constructor stores any int
     * without checking it.
     */
    public int closeType;
    public String uniqueSeq;

    public AdsFinishEvent(int adType, boolean isAwardSuc, int closeType, String uniqueSeq) {
        this.adType = adType;
        this.isAwardSuc = isAwardSuc;
        this.closeType = closeType;
        this.uniqueSeq = StringUtils.getStringNotNull(uniqueSeq);
    }
}
