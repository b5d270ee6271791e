/*
 * Shows the feed audio item that FeedAudioInternalManager reports as current: publisher avatar,
 * name and gender, like and message buttons, title, lyrics or a hint, a seekbar and playback
 * controls. Lyrics, seekbar and download work go to FeedAudioPreviewPresenter, and likes go
 * through a FeedOperatePresenter. After initViews registers the fragment on the event bus, the UI
 * is refreshed on item changes, feed database changes, profile loads it requested and player state
 * events, until onDestroy unregisters it. Missing profiles are requested under the key
 * feed_audio_profile, and only cache events with that key trigger a redraw.
 */
package com.kwai.sogame.subbus.feed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongTypeEnum;
import com.kwai.sogame.subbus.feed.ktv.view.KtvLyricView;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvSongSeekbar;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.presenter.FeedAudioPreviewPresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedAudioView2;
import com.kwai.sogame.subbus.feed.presenter.FeedOperatePresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedShareView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPreviewFragment extends BaseFragment
        implements View.OnClickListener, FeedAudioView2 {

    private TitleBarStyleA titleBar;

    private SogameDraweeView avatarView;
    private TextView nameView;
    private ImageView genderView;
    private TextView likeButton;
    private TextView messageButton;

    private TextView noLyricsHint;
    private ImageView audioHintView;
    private TextView otherSingButton;

    private ImageView previousButton;
    private ImageView playButton;
    private ImageView nextButton;
    private KtvLyricView lyricView;
    private KtvSongSeekbar songSeekbar;

    /**
     * Created in initViews with presenterCallback, and used only by the like button.
     */
    private FeedOperatePresenter profileViewListener;

    /**
     * Set by the host activity and 0 until then. It is passed with like updates and becomes the
     * profile page tag.
     */
    private int feedScene;

    /**
     * Created with the fragment, so it exists before initViews binds the lyric view and seekbar to
     * it.
     */
    private FeedAudioPreviewPresenter previewPresenter = new FeedAudioPreviewPresenter(this);

    public void setFeedScene(int feedScene) {
        this.feedScene = feedScene;
    }

    private FeedShareView presenterCallback = new AudioPreviewListener(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_audio_preview, container, false);
    }

    @Override
    public void initViews() {
        titleBar = (TitleBarStyleA) findViewSafe(R.id.title_bar);
        titleBar.getTitle().setTextColor(Color.WHITE);
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back_white);
        titleBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        titleBar.getDivider().setBackgroundColor(getResources().getColor(R.color.white_25_transparent));

        avatarView = (SogameDraweeView) findViewSafe(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        nameView = (TextView) findViewSafe(R.id.tv_name);
        genderView = (ImageView) findViewSafe(R.id.iv_gender);
        likeButton = (TextView) findViewSafe(R.id.tv_like_btn);
        likeButton.setOnClickListener(this);
        messageButton = (TextView) findViewSafe(R.id.tv_msg_btn);
        messageButton.setOnClickListener(this);

        lyricView = (KtvLyricView) findViewSafe(R.id.sg_lyrics);
        noLyricsHint = (TextView) findViewSafe(R.id.tv_no_lyrics_hint);
        audioHintView = (ImageView) findViewSafe(R.id.iv_audio_hint);
        otherSingButton = (TextView) findViewSafe(R.id.other_sing_btn);
        otherSingButton.setOnClickListener(this);

        songSeekbar = (KtvSongSeekbar) findViewSafe(R.id.seekbar);
        playButton = (ImageView) findViewSafe(R.id.play_btn);
        playButton.setOnClickListener(this);
        // The play button starts with FeedController's playing state; player state events update
        // it afterwards.
        playButton.setSelected(FeedController.getInstance().isAudioPlaying());
        previousButton = (ImageView) findViewSafe(R.id.previous_btn);
        previousButton.setOnClickListener(this);
        nextButton = (ImageView) findViewSafe(R.id.next_btn);
        nextButton.setOnClickListener(this);

        previewPresenter.bind(lyricView, songSeekbar);
        // Lyrics load for the item current at this moment, and an AudioChangeEvent later loads
        // them again for a new item.
        previewPresenter.loadLyrics(FeedAudioInternalManager.getInstance().getCurrentItem());

        profileViewListener = new FeedOperatePresenter(presenterCallback);

        updateUi(FeedAudioInternalManager.getInstance().getCurrentItem());

        // Registration comes after every view is found, because the event handlers call updateUi
        // and touch those views.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once unregistered, the fragment no longer receives events, so nothing touches views
        // after destruction.
        EventBusUtils.unregister(this);
    }

    @Override
    public void onClick(View v) {
        FeedItem feedItem = FeedAudioInternalManager.getInstance().getCurrentItem();
        // With no current item, or a click too soon after the last one, every button does nothing.
        if (feedItem == null || ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_avatar:
                UserProfileActivity.launch(getContext(), buildProfileParam(feedItem.publishUser));
                break;
            case R.id.other_sing_btn:
                // The aggregated page opens even when getSongInfo returns null, but the report is
                // sent only for a non-null song.
                KtvSongAggregatedActivity.start(getContext(), previewPresenter.getSongInfo(feedItem), null);
                if (previewPresenter.getSongInfo(feedItem) != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", previewPresenter.getSongInfo(feedItem).getSongId());
                    params.put("from", "3");
                    StatisticsReporter.reportEvent("KTV_MUSIC_UNION_PAGE", params);
                }
                break;
            case R.id.play_btn:
                // A selected button means a player state event marked the current item as state 0,
                // so the click toggles play and pause; otherwise playback of the current item
                // starts.
                if (playButton.isSelected()) {
                    FeedAudioInternalManager.getInstance().togglePlayPause();
                } else {
                    FeedAudioInternalManager.getInstance().play(FeedAudioInternalManager.getInstance().getCurrentItem());
                }
                break;
            case R.id.previous_btn:
                FeedAudioInternalManager.getInstance().playPrevious(true);
                break;
            case R.id.next_btn:
                FeedAudioInternalManager.getInstance().playNext(true);
                break;
            case R.id.tv_like_btn:
                // Asks for the opposite of the item's current like state. The UI changes only when
                // an update later arrives through the database or item events.
                profileViewListener.updateItemLike(feedItem, !feedItem.liked, feedScene, getContext().hashCode(), true);
                break;
            case R.id.tv_msg_btn:
                // The chat title is filled only when the publisher's profile is already cached;
                // the target id is always the publisher's uid.
                ProfileCore profileCore = ProfileManager.getInstance().getProfile(feedItem.publishUser);
                ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                chatTargetInfo.setTargetId(feedItem.publishUser);
                if (profileCore != null) {
                    chatTargetInfo.setTitle(profileCore.getNickname());
                }
                chatTargetInfo.setTargetType(0);
                chatTargetInfo.setStatus(1);
                chatTargetInfo.setRoomType(8);
                chatTargetInfo.setFeedItem(feedItem);
                ComposeMessageActivity.startComposeMessage(getContext(), chatTargetInfo);
                break;
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams bound with this transformer end when the fragment is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void onItemChanged(FeedItem feedItem, boolean play) {
        // Refreshes only when play is true, and then from the manager's current item rather than
        // the given one.
        if (play) {
            updateUi(FeedAudioInternalManager.getInstance().getCurrentItem());
        }
    }

    /**
     * Wraps the single uid in a list under the cache key that the ProfileCacheEvent handler
     * filters on.
     */
    private void requestProfile(long uid) {
        List<Long> uidList = new ArrayList<>();
        uidList.add(uid);
        ProfileManager.getInstance().loadProfiles(uidList, "feed_audio_profile");
    }

    public void updateUi(FeedItem feedItem) {
        // Items with no attachments are ignored, and the screen keeps showing the previous item.
        if (feedItem == null || feedItem.attachments == null || feedItem.attachments.isEmpty()) {
            return;
        }

        // The message button is hidden on the user's own posts.
        if (AccountManager.getInstance().isUserId(feedItem.publishUser)) {
            messageButton.setVisibility(View.GONE);
        } else {
            messageButton.setVisibility(View.VISIBLE);
        }

        ProfileCore profileCore = ProfileManager.getInstance().getProfile(feedItem.publishUser);
        if (profileCore != null) {
            nameView.setText(profileCore.getNickname());
            avatarView.setSmallImage(profileCore.getAvatar());
            if (GenderTypeEnum.isMale(profileCore.getGender())) {
                genderView.setImageResource(R.drawable.global_icon_gender_male);
            } else {
                genderView.setImageResource(R.drawable.global_icon_gender_female);
            }
        } else {
            // Without a cached profile, the uid stands in as the name, the avatar gets a grey
            // placeholder and the profile is requested. Its arrival calls updateUi again.
            nameView.setText(String.valueOf(feedItem.publishUser));
            ImageConfig config = new ImageConfig();
            config.failureResId = R.color.gray_b0b0b0;
            config.placeholderResId = R.color.gray_b0b0b0;
            config.fadeEnabled = true;
            config.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
            FrescoImageWorker.bindImage(config, avatarView);
            requestProfile(feedItem.publishUser);
        }

        switch (feedItem.feedType) {
            case 7:
                // The title first comes from the first attachment's JSON extra and is overwritten
                // by the song info name when that is available.
                KtvAttachmentExtra extra = new Gson().fromJson(feedItem.attachments.get(0).extra, KtvAttachmentExtra.class);
                if (extra != null) {
                    KtvHelper.setLimitedMarqueeText(titleBar.getTitle(), extra.songName);
                }
                otherSingButton.setVisibility(View.VISIBLE);
                audioHintView.setVisibility(View.INVISIBLE);
                SongInfo songInfo = previewPresenter.getSongInfo(feedItem);
                if (songInfo != null) {
                    KtvHelper.setLimitedMarqueeText(titleBar.getTitle(), songInfo.getName());
                    // Lyrics show only when song info exists and its type is not one without
                    // lyrics; otherwise the no-lyrics hint shows.
                    if (!SongTypeEnum.isWithoutLyrics(songInfo.getSongType())) {
                        noLyricsHint.setVisibility(View.INVISIBLE);
                        lyricView.setVisibility(View.VISIBLE);
                        likeButton.setSelected(feedItem.liked);
                        break;
                    } else {
                        noLyricsHint.setVisibility(View.VISIBLE);
                        lyricView.setVisibility(View.INVISIBLE);
                        likeButton.setSelected(feedItem.liked);
                        break;
                    }
                } else {
                    noLyricsHint.setVisibility(View.VISIBLE);
                    lyricView.setVisibility(View.INVISIBLE);
                    likeButton.setSelected(feedItem.liked);
                    break;
                }
            case 3:
            // These two feed types share a generic audio title and the audio hint image, with
            // lyrics and the other-sing button hidden.
            case 6:
                KtvHelper.setLimitedMarqueeText(titleBar.getTitle(), R.string.feed_audio);
                otherSingButton.setVisibility(View.INVISIBLE);
                noLyricsHint.setVisibility(View.INVISIBLE);
                lyricView.setVisibility(View.INVISIBLE);
                audioHintView.setVisibility(View.VISIBLE);
                likeButton.setSelected(feedItem.liked);
                break;
            default:
                // Other feed types only refresh the like state, as every branch does.
                likeButton.setSelected(feedItem.liked);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper record) {
        previewPresenter.onDownloadChanged(record);
    }

    private void collectFeedItems(List<FeedItemRecord> records, List<FeedItem> items) {
        // Null records are skipped, and the others are converted and appended in order.
        for (FeedItemRecord record : records) {
            if (record == null) {
                continue;
            }
            items.add(record.toFeedItem());
        }
    }


    private UserProfileParam buildProfileParam(long uid) {
        // The numbers set here are fixed values; the tag is the converted feed scene as a string.
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(16);
        param.setTag(String.valueOf(FeedSceneEnum.convertScene(feedScene)));
        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 26;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DatabaseChangedEvent record) {
        // Changes of other tables are ignored. The cast is unchecked, so a wrongly typed list
        // fails inside collectFeedItems.
        if (!FeedApi.isFeedChange(record)) {
            return;
        }
        if (record.getData() == null) {
            return;
        }
        // Only the first changed item that matches the current song refreshes the UI, using that
        // item's new data.
        List<FeedItem> feedItems = new ArrayList<>();
        collectFeedItems((List<FeedItemRecord>) record.getData(), feedItems);
        for (FeedItem item : feedItems) {
            if (FeedAudioPreviewPresenter.isCurrentSong(item)) {
                updateUi(item);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileCacheEvent event) {
        // Profile loads requested under other keys are ignored.
        if (!TextUtils.equals(event.cacheKey, "feed_audio_profile")) {
            return;
        }
        if (event.profileCores == null || event.profileCores.size() <= 0) {
            return;
        }
        // Any loaded profile that isCurrentSongId accepts causes one redraw of the current item.
        for (int i = 0; i < event.profileCores.size(); i++) {
            ProfileCore profile = event.profileCores.valueAt(i);
            if (profile != null && FeedAudioPreviewPresenter.isCurrentSongId(profile.getUid())) {
                updateUi(FeedAudioInternalManager.getInstance().getCurrentItem());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioProgressEvent event) {
        if (previewPresenter != null) {
            // Playback progress is forwarded to the presenter as it arrives.
            previewPresenter.onAudioProgress(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioChangeEvent event) {
        if (event == null) {
            return;
        }
        // The presenter is reset before the UI shows the new item and the lyrics are loaded again.
        previewPresenter.reset();
        updateUi(event.feedItem);
        previewPresenter.loadLyrics(FeedAudioInternalManager.getInstance().getCurrentItem());
    }

    /**
     * 音频播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioPlayerStateEvent event) {
        // Events for other items are ignored. State 1 deselects the play button, state 0 selects
        // it, and other states leave it unchanged.
        if (event != null && FeedAudioPreviewPresenter.isCurrentSong(event.feedItem)) {
            if (event.state == 1) {
                playButton.setEnabled(true);
                playButton.setSelected(false);
            } else if (event.state == 0) {
                playButton.setEnabled(true);
                playButton.setSelected(true);
            }
        }
    }

    /**
     * The back arrow closes the preview screen.
     */
    static class BackClickListener implements View.OnClickListener {

        private final AudioPreviewFragment fragment;

        BackClickListener(AudioPreviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // A detached fragment has no activity, so nothing happens. When the host is
            // AudioPreviewActivity, its finish may post the close event.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }
}
