/*
 * Plays an attachment's video in a looping player that fills the page item. The attachment reaches
 * the player through instantiateItemLoadUrl, not loadUrl. Page and lifecycle calls start or pause
 * playback, and destroyItem releases the player on a background task.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.SogameFrescoBaseControllerListener;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

/**
 * att watcher video item view.
 */
public class AwvVideoItemView extends AwvBaseItemView {

    MyVideoView mVideoView;

    public AwvVideoItemView(@NonNull Context context) {
        super(context);

        mVideoView = new MyVideoView(getContext());
        FrameLayout.LayoutParams playerLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        playerLp.gravity = Gravity.CENTER;
        mVideoView.setLayoutParams(playerLp);
        mVideoView.setLooping(true);
        addView(mVideoView);
    }

    @Override
    public void loadUrl(boolean reload) {
        // ignore here, do nothing
    }

    @Override
    public void instantiateItemLoadUrl(Attachment att, SogameFrescoBaseControllerListener listener) {
        super.instantiateItemLoadUrl(att, listener);
        if (att != null) {
            // play video
            mVideoView.setVideoAtt(att);
        }
    }

    @Override
    public void destroyItem() {
        // free player
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                mVideoView.release(true);
            }
        });
    }

    @Override
    public void onStart() {
        startVideo();
    }

    private void startVideo() {
        // check room, if in chat room, do not play.
        if (ChatRoomManager.getInstance().isChatingRoomId()) {
            BizUtils.showToastLong(R.string.chatroom_quit_before_action);
            return;
        }
        mVideoView.start();
    }

    @Override
    public void onStop() {
        mVideoView.pausePlay();
    }

    @Override
    public void onPageSelected() {
        // stop audio
        ModRequest request = ModRequest.obtain()
                .provider("FeedActionProvider")
                .action("CheckStopAudioAction");
        ModRouterCenter.route(request);

        startVideo();
    }

    @Override
    public void onPageUnselected() {
        mVideoView.pausePlay();
    }
}
