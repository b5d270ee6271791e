/*
 * Feed card for a voice post. It shows the first attachment's length in whole seconds and passes
 * taps on the attachment area to a VoiceClickListener; while the user is in a chat room it shows a
 * tip instead. The voice icon is animated by the AudioAnimationTask runnable, which bindAvatar
 * posts and stopAnimation removes before resetting the icon to the first frame.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.ArrayList;
import java.util.List;

public class FeedAudioView extends CommonFeedView {

    /**
     * Frame order for the voice animation; index 0 is also the idle image that stopAnimation
     * restores.
     */
    private static final int[] VOICE_FRAMES = new int[]{R.drawable.voice_left_w_03, R.drawable.voice_left_w_01,
            R.drawable.voice_left_w_02};

    private View container;
    private BaseTextView lengthText;
    BaseImageView voiceIcon;
    private List<Attachment> attachments;
    private VoiceClickListener listener;
    int frameIndex = 0;
    Runnable animator = new AudioAnimationTask(this);

    public FeedAudioView(Context context) {
        super(context);
    }

    public FeedAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindAttachmentView(View view) {
        if (view == null) {
            return;
        }

        container = view;
        lengthText = view.findViewById(R.id.tv_length);
        voiceIcon = view.findViewById(R.id.iv_voice);
        view.setOnClickListener(this);
    }



    /**
     * Wraps a frame counter onto the three frames, with zero and negatives mapping to the first;
     * for example, frame 4 gives 4 % 3 = 1, the second drawable.
     */
    int getFrameRes(int frame) {
        int index = frame > 0 ? frame % VOICE_FRAMES.length : 0;
        return VOICE_FRAMES[index];
    }

    public void stopAnimation() {
        // Removing the pending callback before resetting keeps a queued frame from replacing the
        // idle image.
        removeCallbacks(animator);
        frameIndex = 0;
        voiceIcon.setImageResource(getFrameRes(0));
    }

    /**
     * Posts the animation runnable to this view's message queue; stopAnimation removes it.
     */
    public void bindAvatar() {
        post(animator);
    }

    @Override
    protected void bindAttachments(List<Attachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        // The items are copied into this view's own list, so later changes to the caller's list do
        // not affect it.
        if (this.attachments == null) {
            this.attachments = new ArrayList<>();
        } else {
            this.attachments.clear();
        }
        this.attachments.addAll(attachments);

        // Integer division truncates: 2900 ms shows as 2 seconds, and anything under 1000 ms shows
        // 0.
        int length = attachments.get(0).durationInMs / 1000;
        lengthText.setText(getResources().getString(R.string.feed_audio_length, length));
    }

    @Override
    public void onClick(View v) {
        // Only the chat room case returns early; otherwise super.onClick runs after the listener,
        // and it also runs for taps on other views.
        if (v == container && listener != null) {
            if (ChatRoomManager.getInstance().isInRoom()) {
                AppUtils.showTip(R.string.chatroom_quit_before_action);
                return;
            } else {
                listener.onVoiceClick(this, feedItem);
            }
        }
        super.onClick(v);
    }

    public void setOnFeedActionListener(VoiceClickListener listener) {
        this.listener = listener;
    }

    public interface VoiceClickListener {

        void onVoiceClick(View target, FeedItem feedItem);
    }

    @Override
    protected int getAttachmentLayoutRes() {
        return R.layout.feed_view_audio;
    }
}
