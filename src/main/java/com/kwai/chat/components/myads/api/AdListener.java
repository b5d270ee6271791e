/*
 * Callback contract through which ad events reach the app, keyed by placement id; the failure
 * callbacks also carry a reason, and the play-error callback a code and a message.
 */
package com.kwai.chat.components.myads.api;

public interface AdListener {

    void onAdShow(String placementId);

    void onAdClick(String placementId);

    void onAdClose(String placementId);

    void onAdPlayStart(String placementId);

    void onAdPlayError(String placementId, int what, String message);

    void onAdComplete(String placementId);

    void onAdReward(String placementId);

    void onAdRewardFail(String placementId, String reason);

    void onAdShowFail(String placementId);

    void onAdRewardVerify(String placementId);

    void onAdLoadFail(String placementId, String reason);
}
