/*
 * Shows an attachment as a muted video that fills this item view, in place of an image. Playback
 * starts when the item is shown or reloaded, but if the user is in a chat room a toast is shown
 * instead. It pauses when hidden or paused, and the player is released on a background thread when
 * the item is recycled. The bind method hands the attachment to the video view only when it is not
 * null.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModCenter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.ControllerListener;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import app.core.AppUtils;
import app.core.ThreadPoolManager;

public class VideoItemView extends AttachmentItemView {
    private MyVideoView videoView;

    public VideoItemView(@NonNull Context context) {
        super(context);

        videoView = new MyVideoView(getContext());
        FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoLp.gravity = Gravity.CENTER;
        videoView.setLayoutParams(videoLp);
        videoView.setMute(true);
        addView(videoView);
    }

    @Override
    public void bind(Attachment attachment, ControllerListener listener) {
        super.bind(attachment, listener);
        if (attachment != null) {
            videoView.setAttachment(attachment);
        }
    }

    @Override
    public void loadImage(boolean isPreview) {
    }

    /**
     * Playback starts here, not in loadImage, which is left empty.
     */
    public void loadImageWithListener() {
        startPlayback();
    }

    @Override
    public void onShown() {
        startPlayback();
    }

    private void startPlayback() {
        // Entry point for onShown, reloadImage and loadImageWithListener, so none of them can
        // start video while the user is in a chat room.
        if (ChatRoomManager.getInstance().isInRoom()) {
            AppUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }
        videoView.start();
    }

    @Override
    public void onHidden() {
        videoView.pause();
    }

    @Override
    public void reloadImage() {
        // Sends the CheckStopAudioAction request to FeedActionProvider through ModCenter before
        // playback is attempted.
        ModCenter.getInstance().dispatch(ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("CheckStopAudioAction"));
        loadImageWithListener();
    }

    public void onPause() {
        videoView.pause();
    }

    @Override
    public void resetZoom() {
    }

    @Override
    public void onRecycle() {
        // Runs release(true) on the short-task thread pool, not on the calling thread.
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                videoView.release(true);
            }
        });
    }
}
