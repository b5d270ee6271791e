/*
 * Drives a playback bar for a KTV or audio feed. bindFeedItem stores the item and fills the icon,
 * title and duration once the publisher's profile is known. The profile comes from ProfileManager;
 * when it is missing, the listener's onSeek receives the publisher uid, and the profile can later
 * be handed to bindProfile, which rejects one whose uid differs. updateProgress moves the bar only
 * for the stored feed. Taps on next, close and the content area are forwarded to the
 * PlaybackListener.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;

/**
 *
 * desc : Feed列表中Ktv及语音Feed的简讯栏
 *
 */
public class FeedSquareMusicBar extends LinearLayout {

    /**
     * The item last accepted by bindFeedItem; bindProfile and updateProgress both check against
     * it.
     */
    private FeedItem feedItem;

    private ProgressBar progressBar;
    private BaseImageView iconView;
    private BaseTextView titleView;
    private BaseTextView durationView;
    private BaseImageView nextButton;
    private BaseImageView closeButton;
    private View contentView;

    public FeedSquareMusicBar(Context context) {
        super(context);
    }

    public FeedSquareMusicBar(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedSquareMusicBar(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = findViewById(R.id.pgbar_musicbar);
        iconView = findViewById(R.id.img_musicbar_icon);
        titleView = findViewById(R.id.txt_musicbar_titlewithauthor);
        durationView = findViewById(R.id.txt_musicbar_duration);
        nextButton = findViewById(R.id.img_musicbar_playnext);
        closeButton = findViewById(R.id.img_musicbar_close);
        contentView = findViewById(R.id.ll_musicbar_content);

        // Progress runs on a 0..10000 scale, giving 0.01% steps; updateProgress maps position and
        // duration onto it.
        progressBar.setMax(10000);

        nextButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        contentView.setOnClickListener(clickListener);
    }

    public void bindFeedItem(FeedItem feedItem) {
        // Items that are neither KTV nor audio are ignored and leave the previously bound item in
        // place.
        if (feedItem == null || (!feedItem.isKtv() && !feedItem.isAudio())) {
            return;
        }
        this.feedItem = feedItem;
        ProfileCore profile = ProfileManager.getInstance().getProfile(feedItem.publishUser);
        //拿不到资料时回调监听方
        if (profile != null) {
            bindProfile(profile);
        } else if (listener != null) {
            // onSeek receives the publisher's uid here.
            listener.onSeek(feedItem.publishUser);
        }
    }

    public void bindProfile(ProfileCore profileCore) {
        if (feedItem == null) {
            Logger.error("FeedSquareMusicBar", "feedItem Not Found");
            return;
        }
        if (profileCore == null) {
            Logger.error("FeedSquareMusicBar", "ProfileCore is null");
            return;
        }
        // Guards against a late profile reply for an item that is no longer the bound one.
        if (feedItem.publishUser != profileCore.getUid()) {
            Logger.error("FeedSquareMusicBar", "ProfileCore is not match current feed");
            return;
        }
        // Each bind restarts the bar at zero.
        progressBar.setProgress(0);
        int duration = 0;
        StringBuilder sb = new StringBuilder();
        // The feedType 7 branch shows the music icon and a "song - nickname" title; any other type
        // shows the voice icon, a title string and the nickname.
        if (feedItem.feedType == 7) {
            iconView.setImageResource(R.drawable.feed_icon_soundbar_music);
            if (feedItem.attachments != null && feedItem.attachments.size() > 0) {
                Attachment att = feedItem.attachments.get(0);
                if (att != null && att.extra != null) {
                    // The attachment's extra is parsed as JSON on every bind, and malformed JSON
                    // makes Gson throw. An empty songName leaves the title blank, though the
                    // duration is still read.
                    KtvAttachmentExtra extra = new Gson().fromJson(att.extra, KtvAttachmentExtra.class);
                    if (extra != null && !TextUtils.isEmpty(extra.songName)) {
                        sb.append(extra.songName);
                        sb.append(" - ");
                        sb.append(profileCore.getNickname());
                    }
                    duration = att.durationInMs;
                }
            }
        } else {
            iconView.setImageResource(R.drawable.feed_icon_soundbar_voice);
            sb.append(getResources().getString(R.string.ktv_musicbar_voice_title));
            sb.append(profileCore.getNickname());
            // In this branch the duration is read only when the first attachment has a non-null
            // extra; otherwise it stays 0.
            Attachment attachment = feedItem.attachments.get(0);
            if (attachment != null && attachment.extra != null) {
                duration = attachment.durationInMs;
            }
        }
        titleView.setText(sb.toString());
        // Marquee scrolling only runs on a single-line view that is selected, so these settings
        // are applied together.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯显示
        titleView.setSingleLine();
        titleView.setSelected(true);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        durationView.setText(
                TimeUtils.formatDuration(duration));
    }

    /**
     * Updates are accepted only when both items share the same dedup key. The product is computed
     * in long: current 45000 and duration 180000 give 45000 * 10000 / 180000 = 2500, a quarter of
     * the bar. A duration of 0 or less resets the bar to 0.
     */
    public void updateProgress(long current, long duration, FeedItem feedItem) {
        if (this.feedItem == null || feedItem == null
                || this.feedItem.getDedupKey() != feedItem.getDedupKey()) {
            Logger.error("FeedSquareMusicBar", "setProgress while feed is not current!");
            return;
        }
        if (progressBar != null) {
            if (duration <= 0) {
                progressBar.setProgress(0);
            } else {
                int progress = (int)(current * 10000 / duration);
                progressBar.setProgress(progress);
            }
        }
    }

    @SuppressWarnings("FieldCanBeLocal")
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            if (listener == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.img_musicbar_playnext) {
                listener.onNextClick();
            } else if (id == R.id.img_musicbar_close) {
                listener.onCloseClick();
            } else if (id == R.id.ll_musicbar_content) {
                listener.onContentClick();
            }
        }
    };

    public interface PlaybackListener {

        /**
         * 跳转到下一首
         */
        void onNextClick();

        /**
         * 点关闭按钮
         */
        void onCloseClick();

        /**
         * 点中部详情入口
         */
        void onContentClick();

        /**
         * 本地无发布者资料时回调
         */
        void onSeek(long position);
    }

    /**
     * Null until setPlaybackListener is called; both the click handler and bindFeedItem skip their
     * callbacks while it is null.
     */
    PlaybackListener listener;

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }
}
