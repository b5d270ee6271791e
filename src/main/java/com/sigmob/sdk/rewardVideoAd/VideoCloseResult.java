/*
 * Immutable outcome of closing a reward video: the ad format, the ad id and whether a reward was
 * earned, read through getters that Lombok generates.
 */
package com.sigmob.sdk.rewardVideoAd;

import com.sigmob.sdk.base.common.AdFormat;

import lombok.Getter;

@Getter
public class VideoCloseResult
{
    private final AdFormat ad;
    private final String adId;
    private final boolean rewarded;

    VideoCloseResult(AdFormat ad, String adId, boolean rewarded)
    {
        super();
        this.ad = ad;
        this.adId = adId;
        this.rewarded = rewarded;
    }

}
