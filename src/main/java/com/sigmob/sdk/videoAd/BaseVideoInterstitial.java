/*
 * Abstract base for interstitial video presenters. A subclass supplies the video view. a() places
 * that view in the shared root layout and hands the layout to the activity callback as its
 * content. onPlayError and onPlayFinished report the outcome of playback through a broadcast and
 * through the callback's onFinish.
 */
package com.sigmob.sdk.videoAd;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.sigmob.sdk.base.common.ActivityCallback;
import com.sigmob.sdk.base.common.BaseVideoPresenter;
import com.sigmob.sdk.base.common.ErrorCode;
import com.sigmob.sdk.base.common.LogUtils;

import java.util.HashMap;

public abstract class BaseVideoInterstitial extends BaseVideoPresenter {


    protected BaseVideoInterstitial(final Activity activity, @Nullable final Long interstitialBufferInMilliseconds,
                                    ActivityCallback callback) {
        super(activity, interstitialBufferInMilliseconds, callback);

    }


    /**
     * Inserts the subclass's video view at index 0, below any views already in rootLayout, full
     * width and centred, then passes rootLayout to the callback to become the content view.
     */
    @Override
    public void a() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        rootLayout.addView(getVideoView(), 0, layoutParams);

        this.callback.onSetContentView(rootLayout);
    }

    abstract protected VideoView getVideoView();

    /**
     * Always logs and broadcasts the interstitial failure action with ERROR_PLAY_FAIL under the
     * "error" key. The callback is finished only when shouldFallback is true; otherwise the screen
     * stays open.
     */
    void onPlayError( boolean shouldFallback) {
        LogUtils.Logger.error("Video cannot be played.");
        HashMap<String, Object> extras = new HashMap<String, Object>();
        extras.put("error", ErrorCode.ERROR_PLAY_FAIL);

        broadcastEventWithData("com.sigmob.action.interstitial.fail", extras);

        if (shouldFallback) {
            final ActivityCallback vastVideoInterstitialActivity = this.callback;
                vastVideoInterstitialActivity.onFinish();
        }

    }

    /**
     * The callback is finished only when the finish event is available; a false flag leaves the
     * screen open.
     */
    void onPlayFinished(boolean isVideoFinishEventAvailable) {
        if (isVideoFinishEventAvailable) {
            this.callback.onFinish();
        }
    }

}
