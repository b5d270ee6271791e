/*
 * Voice-message bubble that sizes itself to the clip length and animates a three-frame speaker
 * icon while the clip plays. bind fills in the row from the message: the side and gravity, the
 * duration label, the unread dot and the download spinner. It then sets the bubble width and calls
 * updateBackground once. updateBackground compares SpeexPlayer's state for the clip's file with
 * this view's msgId and either advances frameIndex or returns to the resting frame. A tap sends
 * the attachment to SpeexPlayer with the adapter's image loader and media watcher.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.player.PlayState;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.audio.SpeexPlayer;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import java.util.HashMap;

public class ChatAudioBubbleChildView extends BaseImageView implements BubbleChildView {
    /**
     * Both width bounds are converted from dp once, at class load, through the application
     * context.
     */
    private static final int minWidth = DisplayUtils.dpToPx(AppContext.getContext(), 60f);
    private static final int maxWidth = DisplayUtils.dpToPx(AppContext.getContext(), 198f);

    /**
     * Index 0 of each frame array is the resting frame, and getFrameResource cycles through all
     * three.
     */
    private static final int[] meFrames = {R.drawable.mes_voice_me_3,
            R.drawable.mes_voice_me_1, R.drawable.mes_voice_me_2};

    private static final int[] oppositeFrames = {R.drawable.mes_voice_opposite_3,
            R.drawable.mes_voice_opposite_1, R.drawable.mes_voice_opposite_2};

    /**
     * Identifies this clip in the player state; it is compared with PlayState.position to tell
     * which message is playing a shared file.
     */
    private long msgId = 0;
    private int frameIndex = 0;
    private boolean opposite = false;
    private Attachment attachment;

    public ChatAudioBubbleChildView(Context context) {
        super(context);
    }

    public ChatAudioBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatAudioBubbleChildView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setAttachment(Attachment attachment) {
        if (attachment == null) {
            this.attachment = null;
        } else {
            this.attachment = attachment;
        }
    }

    public void resetFrameIndex() {
        this.frameIndex = 0;
    }

    public void setOpposite(boolean opposite) {
        this.opposite = opposite;
    }

    /**
     * Zero or negative frames map to index 0, and positive frames wrap modulo 3. For example,
     * frameIndex 1, 2, 3 gives indices 1, 2, 0.
     */
    private int getFrameResource(int frame) {
        if (opposite) {
            return oppositeFrames[(frame > 0 ? (frame % oppositeFrames.length) : 0)];
        } else {
            return meFrames[(frame > 0 ? (frame % meFrames.length) : 0)];
        }
    }

    /**
     * Chooses the icon frame from the attachment and player state. A missing attachment, a clip
     * still downloading or an unknown local file all show the resting frame.
     */
    public void updateBackground() {
        if (attachment == null) {
            setBackgroundResource(getFrameResource(0));
            return;
        }

        if (AttachmentManager.getInstance().isDownloading(attachment.url)) {
            setBackgroundResource(getFrameResource(0));
            return;
        }

        if (TextUtils.isEmpty(attachment.filePath)) {
            // The local path is looked up by URL and stored on the attachment, so later calls skip
            // the lookup.
            attachment.filePath = AttachmentManager.getInstance().getExtra(attachment.url);
        }
        if (!TextUtils.isEmpty(attachment.filePath)) {
            PlayState stateBean = SpeexPlayer.getInstance().getStateFor(attachment.filePath);
            if (stateBean.position == msgId) {
                // states 2, 4 and 5 keep the frame animation running
                if (stateBean.status == 2 || stateBean.status == 4 || stateBean.status == 5) {
                    setBackgroundResource(getFrameResource(++frameIndex));
                } else {
                    // Uses meFrames.length for both sides, which holds because both arrays have
                    // three frames. The background is reset only when the current frame is not
                    // already the resting one.
                    if (frameIndex % meFrames.length != 0) {
                        setBackgroundResource(getFrameResource(0));
                    }
                    resetFrameIndex();
                }
            } else {
                setBackgroundResource(getFrameResource(0));
            }
        } else {
            setBackgroundResource(getFrameResource(0));
        }
    }

    @Override
    public void bind(ChatMessage message, final MessageListItem item) {
        int bubbleWidth;
        if (message.getAttachmentContent() != null) {
            Attachment attachment = message.getAttachmentContent().getAttachment();

            // Configures the child with id audio_iv, cast to this class, rather than this instance
            // directly.
            ChatAudioBubbleChildView audioIv = (ChatAudioBubbleChildView) findViewById(R.id.audio_iv);
            audioIv.setMsgId(message.getId());
            audioIv.setAttachment(attachment);
            // The loading view is tagged with the clip URL, which ties the spinner to this
            // attachment.
            item.receivedLoading.setTag(attachment.url);
            if (message.isReceived()) {
                audioIv.setOpposite(true);
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) audioIv.getLayoutParams();
                lp.gravity = (Gravity.CENTER_VERTICAL | Gravity.LEFT);
                lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                audioIv.setLayoutParams(lp);

                item.receivedAudioLen.setVisibility(View.VISIBLE);
                // Shows whole seconds with integer division, so 4500 ms shows 4". A duration of 0
                // shows "..." instead.
                item.receivedAudioLen.setText(attachment.durationInMs != 0 ? String.format("%d\"", attachment.durationInMs / 1000) : "...");
                if (ChatMessageReadStatusEnum.isRead(message.getReadStatus())) {
                    item.receivedAudioLen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    // Unread received clips get a red dot drawn above the duration text; read ones
                    // have the drawable cleared.
                    item.receivedAudioLen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.red_point_color_1_radus_8dp, 0, 0);
                }
                // Shown while the clip downloads and hidden otherwise, so a reused row does not
                // keep a stale indicator.
                if (AttachmentManager.getInstance().isDownloading(attachment.url)) {
                    item.receivedLoading.setVisibility(View.VISIBLE);
                } else {
                    item.receivedLoading.setVisibility(View.GONE);
                }
            } else {
                audioIv.setOpposite(false);
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) audioIv.getLayoutParams();
                lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                lp.gravity = (Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                audioIv.setLayoutParams(lp);

                item.sendAudoTimeLen.setVisibility(View.VISIBLE);
                item.sendAudoTimeLen.setText(attachment.durationInMs != 0 ? String.format("%d\"", attachment.durationInMs / 1000) : "...");
            }

            LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) item.bubbleArea.getLayoutParams();
            bubbleWidth = calculateBubbleWidth(attachment.durationInMs);
            bubbleParams.width = bubbleWidth;
            item.bubbleArea.setLayoutParams(bubbleParams);


            // Sets the starting frame right after binding, so a recycled row shows the correct
            // play state at once.
            audioIv.updateBackground();
            item.bubbleArea.setBackgroundResource(MessageListItem.getBubbleBackground(message));
        }
    }

    @Override
    public void onBubbleClick(ChatMessage msg, MessageListItem item) {
        // Playback is blocked while the user is in a chat room; a toast is shown instead.
        if (ChatRoomManager.getInstance().isInRoom()) {
            ToastUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }

        ModActionRequest request = ModActionRequest.obtain()
                .setActionName("FeedActionProvider").setTarget("CheckStopAudioAction");
        ModActions.execute(request);

        HashMap<String, String> extra = new HashMap<>();
        // Both the message id and the target id go into the extra map as strings, using the keys
        // shown.
        extra.put("msgId", String.valueOf(msgId));
        extra.put("targetType", String.valueOf(item.getTargetInfo().getTargetId())); //不是target type，是 target id
        if (msg.isReceived()) {
            // Plays this view's own attachment and msgId fields; msg.isReceived() does not change
            // the call.
            SpeexPlayer.getInstance().playAttachmentWithCallbacks(attachment, msgId, item.getAdapter().getImageLoader(), extra, item.getAdapter().getMediaWatcher());
        } else {
            SpeexPlayer.getInstance().playAttachmentWithCallbacks(attachment, msgId, item.getAdapter().getImageLoader(), extra, item.getAdapter().getMediaWatcher());
        }
    }

    /**
     * Maps the clip length to a width in pixels. Clips up to 2 s get minWidth, and 3 to 10 s add
     * (seconds − 2) steps. Clips of 11 to 60 s add 8 steps plus one step per full ten seconds, and
     * anything longer gets maxWidth, clamped at the end. With min 120 px and max 396 px, step =
     * round(276 / 13) = 21. Then 5 s gives 183 px and 35 s gives 351 px. At 60 s, 120 + 14 × 21 =
     * 414 px, which is clamped to 396 px.
     */
    private static int calculateBubbleWidth(int durationMs) {
        int bubbleWIdth = minWidth;
        int duration = durationMs / 1000;
        int step = (int) Math.round((maxWidth - minWidth) / 13.0);
        if (duration > 2 && duration <= 10) {
            bubbleWIdth += (duration - 2) * step;
        }
        if (duration > 10 && duration <= 60) {
            bubbleWIdth += 8 * step + (duration / 10) * step;
        }
        if (duration > 60) {
            bubbleWIdth = maxWidth;
        }
        if (bubbleWIdth > maxWidth) {
            bubbleWIdth = maxWidth;
        }
        return bubbleWIdth;
    }

    @Override
    public boolean isSelectable() {
        return BubbleChildHelper.isSelectable(this);
    }

    @Override
    public boolean onBubbleLongClick(ChatMessage msg, MessageListItem item) {
        return false;
    }

}
