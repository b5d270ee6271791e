/*
 * Turns numeric player event codes into MyVideoView UI updates. Codes 1, 2, 10 and 12 hide the
 * loading indicator, 11 shows it, 6 passes the bundle to the view, and 5 records an error state.
 * Code 3 and any unlisted code only log or do nothing.
 */
package com.kwai.sogame.combus.ui.videoview;

import android.os.Bundle;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.bundle.callback.ResultCallback;

class PlayerEventHandler implements ResultCallback {
    final MyVideoView view;

    PlayerEventHandler(MyVideoView view) {
        this.view = view;
    }

    @Override
    public void onResult(int what, Bundle data) {
        switch (what) {
            case 1:
                Logger.d("MyVideoView视频初始化成功啦");
                view.hideLoading();
                break;
            case 2:
                Logger.d("MyVideoView视频开始播放啦,但是图像还没有加载出来");
                view.hideLoading();
                break;
            case 3:
                Logger.d("MyVideoView视频播放结束");
                break;
            case 6:
                // The bundle is handed to the view through access$7300 and is not read here.
                MyVideoView.access$7300(view, data);
                Logger.d("MyVideoView视频宽高获取成功啦");
                break;
            case 10:
                Logger.d("MyVideoView获取到第一帧啦");
                if (view.videoListener != null) {
                    view.videoListener.onFirstFrameRendered();
                }

                view.hideLoading();
                // Hides the cover (4 is View.INVISIBLE) after the first frame, but only when both
                // playCountView and coverView are set.
                if (view.playCountView != null && view.coverView != null) {
                    view.coverView.setVisibility(4);
                }
                break;
            case 11:
                view.showLoading();
                break;
            case 12:
                view.hideLoading();
                break;
            case 5:
                // The listener hears of the error only while the network is available. Offline,
                // the state is still set to -1 and loading is still shown.
                if (NetworkUtils.isNetworkAvailable(view.getContext())) {
                    if (view.videoListener != null) {
                        view.videoListener.onPlayError();
                    }
                }

                view.currentState = -1;
                Logger.d("MyVideoView收到错误啦");
                view.showLoading();
                break;
            default:
                break;
        }
    }
}
