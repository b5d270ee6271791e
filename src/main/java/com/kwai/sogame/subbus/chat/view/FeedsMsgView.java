/*
 * Shows a preview of one feed item inside a chat message: an optional thumbnail or icon, an
 * optional play badge, and a description line. `bind` hides both media views first, stores the
 * feed and chat target, and hands off to a per-type method based on `feedType`. Each of those
 * methods decides which media view to show and fills the description, either with the feed text in
 * quotes or with a default string naming the sender. `getSenderName` supplies that name from the
 * publisher's profile, the chat target's title, or the publisher id.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.feed.data.FeedItem;

public class FeedsMsgView extends RelativeLayout {

    /**
     * Static, so it is shared by every instance and recalculated each time one of them finishes
     * inflating. It is the 36dp target size used when loading local thumbnails.
     */
    private static int thumbSize;
    private FeedItem feedItem;
    private ChatTargetInfo targetInfo;

    private SogameDraweeView iconView;
    private BaseImageView playIcon;
    private BaseTextView descriptionView;

    private <V extends View> V findView(@IdRes int id) {
        return findViewById(id);
    }


    public FeedsMsgView(Context context) {
        super(context);
    }

    public FeedsMsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedsMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child views exist only after XML inflation. `bind` depends on this method having run,
     * because `hideMedia` uses `playIcon` and `iconView`.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findView(R.id.icon_iv);
        playIcon = findView(R.id.play_iv);
        descriptionView = findView(R.id.description_tv);
        thumbSize = DisplayUtils.dip2px(getContext(), 36);
    }

    public boolean bind(ChatTargetInfo data){
        // Both media views are hidden before dispatch, so a recycled view does not keep the icon
        // or play badge from a feed of another type.
        hideMedia();

        // For a null target or feed item, nothing is stored and false is returned. For an
        // unhandled `feedType`, the feed and target are stored but false is still returned, with
        // the media views left hidden.
        if(null != data && null != data.getFeedItem()){
            feedItem = data.getFeedItem();
            targetInfo = data;
            // dispatch by feed type
            switch (feedItem.feedType) {
                case 1:
                    bindText();
                    break;
                case 2:
                    bindImage();
                    break;
                case 3:
                // Types 3 and 6 both go to `bindAudio`.
                case 6:
                    bindAudio();
                    break;
                case 4:
                    bindVideo();
                    break;
                case 7:
                    bindKtv();
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    private void hideMedia() {
        playIcon.setVisibility(GONE);
        iconView.setVisibility(GONE);

    }

    public void clear(){
        // Drops only the stored references; the child views keep their current content.
        feedItem = null;
        targetInfo = null;
    }

    private void bindVideo() {
        if (null != feedItem.attachments && feedItem.attachments.size() > 0 && null != feedItem.attachments.get(0)) {
            Attachment attachment = feedItem.attachments.get(0);
            // With no thumbnail URL, the image is loaded from the local `filePath` at `thumbSize`
            // by `thumbSize`, with the same gray color as placeholder and failure image. A remote
            // thumbnail is first passed through `ImageUrlResolver`.
            if (TextUtils.isEmpty(attachment.thumbnailUrl)) {
                ImageConfig config = new ImageConfig();
                config.thumbnailUrl = attachment.filePath;
                config.targetWidth = thumbSize;
                config.targetHeight = thumbSize;
                config.failureResId = config.placeholderResId = R.color.gray_b0b0b0;
                FrescoImageWorker.bindImage(config, iconView);
            } else {
                iconView.setImageURI4(ImageUrlResolver.getUrl(attachment.thumbnailUrl));
            }
            playIcon.setVisibility(VISIBLE);
            iconView.setVisibility(VISIBLE);
        }

        // Feed text is shown inside double quotes. Empty text falls back to the
        // `video_default_txt` format string, filled with the sender name.
        if(!TextUtils.isEmpty(feedItem.text)){
            descriptionView.setText("\"" + feedItem.text + "\"");
        }else {
            descriptionView.setText(getResources().getString(R.string.video_default_txt, getSenderName()));
        }
    }

    private void bindAudio() {
        // The play badge uses a voice drawable as its background. If there is no usable first
        // attachment, both media views stay hidden and only the description changes.
        if (null != feedItem.attachments && feedItem.attachments.size() > 0 && null != feedItem.attachments.get(0)) {
            iconView.setVisibility(VISIBLE);
            playIcon.setVisibility(VISIBLE);
            playIcon.setBackgroundResource(R.drawable.mes_voice_opposite_white_3);
        }
        if(!TextUtils.isEmpty(feedItem.text)){
            descriptionView.setText("\"" + feedItem.text + "\"");
        }else {
            descriptionView.setText(getResources().getString(R.string.audio_default_txt, getSenderName()));
        }
    }

    private void bindImage() {
        if (null != feedItem.attachments && feedItem.attachments.size() > 0) {
            Attachment attachment = feedItem.attachments.get(0);
            // An empty remote `url` means the image is loaded from the local `filePath`. Otherwise
            // a non-empty `thumbnailUrl` is used directly, and failing that `url` is loaded as a
            // tiny image.
            if (TextUtils.isEmpty(attachment.url)) {
                ImageConfig config = new ImageConfig();
                config.thumbnailUrl = attachment.filePath;
                config.targetWidth = thumbSize;
                config.targetHeight = thumbSize;
                config.failureResId = config.placeholderResId = R.color.gray_b0b0b0;
                FrescoImageWorker.bindImage(config, iconView);
            } else {
                if(!TextUtils.isEmpty(attachment.thumbnailUrl)){
                    iconView.setImageURI4(attachment.thumbnailUrl);
                }else {
                    iconView.setTinyImage(attachment.url);
                }
            }
        }
        // The icon is made visible even when there are no attachments, in which case it shows
        // whatever image it last held.
        iconView.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(feedItem.text)){
            descriptionView.setText("\"" + feedItem.text + "\"");
        }else {
            descriptionView.setText(getResources().getString(R.string.img_default_txt, getSenderName()));
        }
    }

    private void bindKtv() {
        if (null != feedItem.attachments && feedItem.attachments.size() > 0 && null != feedItem.attachments.get(0)) {
            iconView.setVisibility(VISIBLE);
            // A fixed drawable is used instead of an attachment image, and the play badge stays
            // hidden.
            playIcon.setVisibility(GONE);
            iconView.setImageResource(R.drawable.ktv_likenotification_icon_deep);
        }

        if (!TextUtils.isEmpty(feedItem.text)) {
            descriptionView.setText("\"" + feedItem.text + "\"");
        } else {
            descriptionView.setText(getResources().getString(R.string.ktv_default_txt, getSenderName()));
        }
    }

    /**
     * The order is: the cached profile nickname, then the chat target title, then the numeric
     * publisher id. When a profile exists but its nickname is empty, the title is skipped and the
     * id is used. For example, publisher 42 with a blank nickname gives "42".
     */
    private String getSenderName() {
        String sender = "";
        SimpleProfile profile = RelationUtils.getUserProfile(feedItem.publishUser, 0);
        if (null != profile) {
            sender = profile.getNickname();
        } else if (null != targetInfo) {
            sender = targetInfo.getTitle();
        }

        if (TextUtils.isEmpty(sender)) {
            sender = String.valueOf(feedItem.publishUser);
        }

        return sender;
    }

    /**
     * Only non-empty text is written. Empty text leaves whatever description the view already
     * showed.
     */
    private void bindText(){
        if (!TextUtils.isEmpty(feedItem.text)) {
            descriptionView.setText("\"" + feedItem.text + "\"");
        }
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }
}
