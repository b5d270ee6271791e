/*
 * Bubble for a shared feed post, showing a thumbnail or icon, an optional play overlay and a
 * quoted description. bind hides the optional views, pulls the FeedItem out of the message's
 * FeedShareData and picks a bind method by feedType. It then shows the opening or closing quote
 * mark by message direction. feedItem and targetInfo are stored on the view, so the click handlers
 * and getAuthorName read whatever the last bind set. Tapping the bubble, the icon or the play
 * overlay dispatches LaunchFeedDetailActivityAction with the context and the feed item.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.FeedShareData;
import com.kwai.sogame.subbus.feed.data.FeedItem;

public class FeedsBubbleChildView extends RelativeLayout implements View.OnClickListener, BubbleChildView {

    private String logTag = "FeedsBubbleView@" + hashCode();

    private SogameDraweeView iconView;
    private BaseImageView playView;
    private BaseTextView descriptionView;
    private ImageView leftQuoteView;
    private ImageView rightQuoteView;

    /**
     * Static and set on each inflation to 52 dp in pixels. It is the target size for thumbnails
     * loaded from local files.
     */
    private static int imageSize;

    private FeedItem feedItem;
    private ChatTargetInfo targetInfo;

    public FeedsBubbleChildView(Context context) {
        super(context);
    }

    public FeedsBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedsBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findViewCompat(@IdRes int id) {
        return (V) findViewById(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = this.findViewCompat(R.id.icon_dv);
        playView = this.findViewCompat(R.id.play_iv);
        descriptionView = this.findViewCompat(R.id.description_tv);
        leftQuoteView = this.findViewCompat(R.id.left_quote_iv);
        rightQuoteView = this.findViewCompat(R.id.right_quote_iv);
        // The icon, the play overlay and the bubble_area child all route their taps to onClick.
        iconView.setOnClickListener(this);
        playView.setOnClickListener(this);
        findViewById(R.id.bubble_area).setOnClickListener(this);
        imageSize = DisplayUtils.dpToPx(getContext(), 52f);
    }


    @Override
    public void bind(ChatMessage msg, MessageListItem item) {
        // Hides the optional views first so a recycled view shows no icon or quote mark from an
        // earlier feed. After that, only the chosen type's bind method turns views back on.
        hideAll();
        if (msg == null || item == null || item.getTargetInfo() == null) {
            return;
        }
        this.targetInfo = item.getTargetInfo();
        final FeedShareData feedShareData = (FeedShareData) msg.getContentData();
        feedItem = feedShareData == null ? null : feedShareData.getFeedItem();
        if (feedItem == null) {
            return;
        }
        if (feedItem != null) {
            // Type 2 goes to bindImage, 4 to bindVideo, 3 and 6 to bindAudio, 7 to bindKtv and 1
            // to bindText. Other types only get the quote mark.
            switch (feedItem.feedType) {
                case 2:
                    bindImage();
                    break;
                case 4:
                    bindVideo();
                    break;
                case 3:
                case 6:
                    bindAudio();
                    break;
                case 7:
                    bindKtv();
                    break;
                case 1:
                    bindText();
                    break;
                default:
                    break;
            }
        }
        // Received messages show the left quote mark and sent ones the right, matching the bubble
        // side.
        if (msg.isReceived()) {
            leftQuoteView.setVisibility(VISIBLE);
            rightQuoteView.setVisibility(GONE);
        } else {
            leftQuoteView.setVisibility(GONE);
            rightQuoteView.setVisibility(VISIBLE);
        }
    }

    private void hideAll() {
        leftQuoteView.setVisibility(GONE);
        rightQuoteView.setVisibility(GONE);
        playView.setVisibility(GONE);
        iconView.setVisibility(GONE);
    }

    /**
     * Uses the publisher's profile nickname, or else the chat target's title. If that is empty,
     * the numeric publisher id is used, so a user 12345 with no profile and an empty title shows
     * "12345".
     */
    private String getAuthorName() {
        SimpleProfile profile = RelationUtils.getUserProfile(feedItem.publishUser, 0);
        String userName = "";
        if (profile != null) {
            userName = profile.getNickname();
        } else if (targetInfo != null) {
            userName = targetInfo.getTitle();
        }
        if (TextUtils.isEmpty(userName)) {
            userName = String.valueOf(feedItem.publishUser);
        }
        return userName;
    }

    /**
     * Uses the first attachment only. With no thumbnail URL, the local file path is loaded through
     * Fresco at imageSize with a gray placeholder and a gray failure color. Otherwise the
     * thumbnail URL is resolved and loaded directly.
     */
    private void bindVideo() {
        if (feedItem.attachments != null && feedItem.attachments.size() > 0) {
            Attachment attachment = feedItem.attachments.get(0);
            if (attachment != null) {
                if (TextUtils.isEmpty(attachment.thumbnailUrl)) {
                    ImageConfig config = new ImageConfig();
                    config.thumbnailUrl = attachment.filePath;
                    config.targetWidth = imageSize;
                    config.targetHeight = imageSize;
                    config.failureResId = R.color.gray_b0b0b0;
                    config.placeholderResId = R.color.gray_b0b0b0;
                    FrescoImageWorker.bindImage(config, iconView);
                } else {
                    iconView.setImageURI4(ImageUrlResolver.getUrl(attachment.thumbnailUrl));
                }

                playView.setBackgroundResource(R.drawable.feed_icon_video_play);
                playView.setVisibility(VISIBLE);
                iconView.setVisibility(VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(feedItem.text)) {
            // Feed text is wrapped in double quotes. Empty text falls back to a formatted default
            // string naming the author.
            descriptionView.setText("\"" + feedItem.text + "\"");
        } else {
            descriptionView.setText(getResources().getString(R.string.video_default_txt, getAuthorName()));
        }
    }

    /**
     * Shows the icon and a voice overlay when there is a first attachment, but sets no image on
     * the icon.
     */
    private void bindAudio() {
        if (feedItem.attachments != null && feedItem.attachments.size() > 0) {
            Attachment attachment = feedItem.attachments.get(0);
            if (attachment != null) {
                iconView.setVisibility(VISIBLE);
                playView.setVisibility(VISIBLE);
                playView.setBackgroundResource(R.drawable.voice_left_w_03);
            }
        }
        if (!TextUtils.isEmpty(feedItem.text)) {
            descriptionView.setText("\"" + feedItem.text + "\"");
        } else {
            descriptionView.setText(getResources().getString(R.string.audio_default_txt, getAuthorName()));
        }
    }

    /**
     * An empty remote URL loads the local file at imageSize. Otherwise thumbnailUrl is written
     * back onto the attachment: size 3 for a single image, 2 for several. If the resolver returns
     * an empty URL, setTinyImage gets the raw URL instead.
     */
    private void bindImage() {
        if (feedItem.attachments != null && feedItem.attachments.size() > 0) {
            Attachment attachment = feedItem.attachments.get(0);
            if (attachment != null) {
                if (TextUtils.isEmpty(attachment.url)) {
                    ImageConfig config = new ImageConfig();
                    config.thumbnailUrl = attachment.filePath;
                    config.targetWidth = imageSize;
                    config.targetHeight = imageSize;
                    config.failureResId = R.color.gray_b0b0b0;
                    config.placeholderResId = R.color.gray_b0b0b0;
                    FrescoImageWorker.bindImage(config, iconView);
                } else {
                    if (feedItem.attachments.size() == 1) {
                        attachment.thumbnailUrl = ImageUrlResolver.getUrlWithSize(attachment.url, 3);
                    } else {
                        attachment.thumbnailUrl = ImageUrlResolver.getUrlWithSize(attachment.url, 2);
                    }
                    if (!TextUtils.isEmpty(attachment.thumbnailUrl)) {
                        iconView.setImageURI4(attachment.thumbnailUrl);
                    } else {
                        iconView.setTinyImage(attachment.url);
                    }
                }
            }
        }
        // The icon is made visible even when the feed has no attachment.
        iconView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(feedItem.text)) {
            descriptionView.setText("\"" + feedItem.text + "\"");
        } else {
            descriptionView.setText(String.format(getResources().getString(R.string.img_default_txt), getAuthorName()));
        }
    }

    /**
     * Text feeds fill only the description, and only when the text is not empty.
     */
    private void bindText() {
        if (!TextUtils.isEmpty(feedItem.text)) {
            descriptionView.setText("\"" + feedItem.text + "\"");
        }
    }

    /**
     * Shows a fixed drawable as the icon and hides the play overlay, whatever the attachment
     * holds.
     */
    private void bindKtv() {
        if (feedItem.attachments != null && feedItem.attachments.size() > 0) {
            Attachment attachment = feedItem.attachments.get(0);
            if (attachment != null) {
                iconView.setVisibility(VISIBLE);
                playView.setVisibility(GONE);
                iconView.setImageResource(R.drawable.ktv_likenotification_icon_deep);
            }
        }
        if (!TextUtils.isEmpty(feedItem.text)) {
            descriptionView.setText("\"" + feedItem.text + "\"");
        } else {
            descriptionView.setText(getResources().getString(R.string.ktv_default_txt, getAuthorName()));
        }
    }

    @Override
    public void onBubbleClick(ChatMessage msg, MessageListItem item) {
        // Does nothing until bind has found a feed item.
        if (feedItem != null) {
            ModActionRequest request = ModActionRequest.obtain()
                    .setActionName("FeedActionProvider")
                    .setPayload(Tuples.pair(getContext(), feedItem))
                    .setTarget("LaunchFeedDetailActivityAction");
            ModActions.execute(request);
        }
    }

    @Override
    public boolean onBubbleLongClick(ChatMessage msg, MessageListItem item) {
        return false;
    }

    @Override
    public boolean isSelectable() {
        // Always false, so the bubble does not take part in text selection.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The bubble area, the icon and the play overlay share one handler. It sends the same
        // request as onBubbleClick.
        switch (v.getId()) {
            case R.id.bubble_area:
            case R.id.icon_dv:
            case R.id.play_iv:
                if (feedItem != null) {
                    ModActionRequest request = ModActionRequest.obtain()
                            .setActionName("FeedActionProvider")
                            .setPayload(Tuples.pair(getContext(), feedItem))
                            .setTarget("LaunchFeedDetailActivityAction");
                    ModActions.execute(request);
                }
                break;
        }
    }
}
