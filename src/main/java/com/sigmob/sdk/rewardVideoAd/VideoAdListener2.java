/*
 * Callbacks for reward video ad events; each one carries the placement id, and the close callback
 * also delivers a VideoCloseResult.
 */
package com.sigmob.sdk.rewardVideoAd;

import com.sigmob.sdk.base.common.ErrorCode;

public interface VideoAdListener2
{

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadFail(ErrorCode errorCode, String placementId);

    void onVideoAdPlayStart(String placementId);

    void onVideoError(ErrorCode errorCode, String placementId);

    void onVideoAdClosed(VideoCloseResult result, String placementId);

    void onVideoAdClicked(String placementId);

}
