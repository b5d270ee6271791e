/*
 * Shows one karaoke song with its cover, an optional MV video and two feed tabs, and lets the user
 * either sing it or download its files first. start packs the song and a key into the intent.
 * onCreate reads them back and closes the page at once if the song is missing; it then builds
 * views, status-bar padding and tabs in that order, because each later step uses views the earlier
 * one found. onSongClick either opens recording or starts a download and records that download's
 * file paths in songMap, and EventBus download events are matched against that map to update
 * progress or handle completion and failure. The video is stopped on pause and on certain audio
 * player events.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.overscroll.OverScrollViewLayout;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.event.MediaErrorEvent;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.data.MvSongResourceInfo;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity show select page
 */

public class KtvSongAggregatedActivity extends BaseFragmentActivity {

    /**
     * This key is shared by start and readIntentExtras. The song itself travels under the literal
     * "extra_ktv_song_info", and both sides must keep that literal in step.
     */
    private static final String EXTRA_KTV_UNIQUE_KEY = "extra_ktv_unique_key";

    SongInfo songInfo;

    ViewGroup titleBar;
    TextView titleView;
    ImageView playButton;
    private SogameDraweeView songAvatar;
    MyVideoView videoView;
    private TextView songNameView;
    private TextView peopleCountView;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    KtvSongAggregatedTabAdapter tabAdapter;
    OverScrollViewLayout overScrollLayout;

    private String uniqueKey;
    /**
     * Maps each download's temporary file path to the song it belongs to. The map is synchronized
     * because the POSTING-mode download handlers read it on whatever thread posted the event,
     * while onSongClick writes it.
     */
    private Map<String, SongInfo> songMap = Collections.synchronizedMap(new HashMap<String, SongInfo>());
    boolean videoStarted = false;

    public static void start(Context context, SongInfo song, String ktvUniqueKey) {
        // A null context or song returns without starting anything.
        if (context == null || song == null) {
            return;
        }

        Intent intent = new Intent(context, KtvSongAggregatedActivity.class);
        intent.putExtra("extra_ktv_song_info", song);
        intent.putExtra(EXTRA_KTV_UNIQUE_KEY, ktvUniqueKey);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and rewinds any running video when the page leaves the foreground.
        stopVideo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_song_aggregated);
        ActivityHelper.setImmersive(this);
        ActivityHelper.setStatusBarDark(this, true);

        // initViews dereferences songInfo, so a missing song must close the page before any view
        // work is done.
        readIntentExtras();
        if (songInfo == null) {
            finish();
            return;
        }

        initViews();
        setupTopPadding();
        initTabs();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            songInfo = intent.getParcelableExtra("extra_ktv_song_info");
            uniqueKey = intent.getStringExtra(EXTRA_KTV_UNIQUE_KEY);
        }
    }

    private void initViews() {
        overScrollLayout = findView(R.id.overscroll_view_layout);
        overScrollLayout.setTopOverScrollDistance(600);
        overScrollLayout.setOverScrollCallback(new KtvOverScrollCallback(this));
        
        titleBar = findView(R.id.title_bar);
        titleView = findView(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setVisibility(View.GONE);

        playButton = findView(R.id.play_btn);
        playButton.setVisibility(View.GONE);

        songAvatar = findView(R.id.song_avatar);
        songAvatar.setSmallImage(songInfo.getCover());
        songAvatar.setOnClickListener(new ToggleClickListener(this));

        videoView = findView(R.id.video_view);
        // The video starts only through the avatar toggle. stopVideo acts only once videoStarted
        // is set.
        videoView.setVideoStateListener(new VideoPlayerListener(this));

        // Only an MV song has a video; with no video URL, no URI is set on the player.
        String videoUrl = SongTypeEnum.isMv(songInfo.getSongType())
                ? ((MvSongResourceInfo) songInfo.getSongResource()).getMvVideoUrl() : null;
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoUri(Uri.parse(ImageUrlResolver.stripPropertyKey(
                    ImageUrlResolver.getUrl(videoUrl))));
        }

        songNameView = findView(R.id.song_name);
        songNameView.getPaint().setFakeBoldText(true);

        // The header and the title bar get the same marquee text. With singers ["A","B"], the
        // joined "A B" is filled into ktv_title_format along with the name. An empty name sets
        // neither view.
        if (!TextUtils.isEmpty(songInfo.getName())) {
            if (songInfo.getSingers() == null || songInfo.getSingers().isEmpty()) {
                KtvHelper.setMarqueeText(songNameView, songInfo.getName());
                KtvHelper.setMarqueeText(titleView, songInfo.getName());
            } else {
                String songName = getString(R.string.ktv_title_format, songInfo.getName(),
                        Base64Utils.join(songInfo.getSingers(), " "));
                KtvHelper.setMarqueeText(songNameView, songName);
                KtvHelper.setMarqueeText(titleView, songName);
            }
        }

        peopleCountView = findView(R.id.people_cnt);
        peopleCountView.setText(songInfo.getDescription());
        tabLayout = findView(R.id.tab_layout);
        viewPager = findView(R.id.view_pager);

        findView(R.id.left_iv_btn).setOnClickListener(new FinishClickListener(this));
        findView(R.id.tv_right).setOnClickListener(new ActionClickListener(this));
    }

    private void initTabs() {
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.maincolor_01)});
        tabLayout.setIndicatorStyle(SlidingTabLayout.INDICATOR_STYLE_CAPSULE);
        tabLayout.setCustomTabView(R.layout.ktv_music_tab, R.id.tab_tv);
        tabLayout.setIndicatorWidth(DisplayUtils.dipToPx(this, 56));
        tabLayout.setBoldTitles(true);
        tabLayout.setEqualWidthTabs(true);

        // The two pages are set up identically except for extra_type: 1 goes to the first page and
        // 2 to the second, matching the order of titleResIds in KtvSongAggregatedTabAdapter. Both
        // pages share the activity's overscroll layout, so their load-more checks can read its
        // offset.
        ArrayList<Fragment> fragments = new ArrayList<>(2);

        KtvSongAggregatedSelectFragment hotFragment = new KtvSongAggregatedSelectFragment();
        Bundle hotArguments = new Bundle();
        // These keys must match the fragment's readArguments, which falls back to "" and type 1
        // when a key is absent.
        hotArguments.putString("extra_song_id", songInfo.getSongId());
        hotArguments.putInt("extra_type", 1);
        hotFragment.setArguments(hotArguments);
        hotFragment.setOverScrollLayout(overScrollLayout);
        fragments.add(hotFragment);

        KtvSongAggregatedSelectFragment latestFragment = new KtvSongAggregatedSelectFragment();
        Bundle latestArguments = new Bundle();
        latestArguments.putString("extra_song_id", songInfo.getSongId());
        latestArguments.putInt("extra_type", 2);
        latestFragment.setArguments(latestArguments);
        latestFragment.setOverScrollLayout(overScrollLayout);
        fragments.add(latestFragment);

        tabAdapter = new KtvSongAggregatedTabAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(tabAdapter);
        // With two pages, a limit of 2 keeps both pages alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);

        // Index 1 opens the second page, the one with type 2, first.
        viewPager.setCurrentItem(1);

        // The tab layout is linked last, after the pager already has its adapter and start page.
        tabLayout.setViewPager(viewPager);
    }

    private void setupTopPadding() {
        // With a translucent status bar, the title bar and the top area are both pushed down by
        // the status-bar height; the top area keeps its own bottom padding.
        if (ActivityHelper.isTranslucentStatusBar()) {
            titleBar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
            findView(R.id.top_area).setPadding(0, AppUtils.getStatusBarHeight(this), 0, findView(R.id.top_area).getPaddingBottom());
        }

        // LayoutAdjustRunnable runs 500 ms later through the overscroll layout's message queue.
        overScrollLayout.postDelayed(new LayoutAdjustRunnable(this), 500L);
    }

    final void stopVideo() {
        // Nothing happens unless playback has been started and is still running. In that case the
        // video is paused, rewound to 0 and the play button deselected, so the next start plays
        // from the beginning.
        if (videoStarted && videoView.isPlaying()) {
            videoView.pause();
            videoView.seekTo(0L);
            playButton.setSelected(false);
        }
    }

    final void onSongClick() {
        if (KtvSongManager.getInstance().isDownloadComplete(songInfo)) {
            // song is ready
            KtvRecordActivity.startRecord(this,
                    KtvSongManager.getInstance().buildKtvInfo(songInfo, uniqueKey));

            // The report sends the song id, the name, the singers joined by spaces and source "4";
            // the download branch sends the same set under a different event name.
            HashMap<String, String> param = new HashMap<>();
            param.put("id", songInfo.getSongId());
            param.put("name", songInfo.getName());
            param.put("singer", Base64Utils.join(songInfo.getSingers(), " "));
            param.put("from", "4");
            StatisticsReporter.report("KTV_SING_CLICK", param);
        } else {
            // download song files
            if (!KtvSongManager.getInstance().hasDownloadProgress(songInfo)) {
                // This is reached only when the song has no download progress yet, so calling
                // onSongClick again while a download is running does not report it a second time.
                HashMap<String, String> param = new HashMap<>();
                param.put("id", songInfo.getSongId());
                param.put("name", songInfo.getName());
                param.put("singer", Base64Utils.join(songInfo.getSingers(), " "));
                param.put("from", "4");
                StatisticsReporter.report("KTV_MUSIC_DOWNLOAD", param);
            }

            // download is called on every click that reaches this branch; the map entries below
            // are rewritten with the same values each time.
            KtvSongManager.getInstance().download(songInfo);
            // Every resource URL's download path is mapped to this song, so the download events
            // below can be matched back to it.
            for (String url : songInfo.getSongResource().getSingers()) {
                songMap.put(KtvSongManager.getInstance()
                        .getTempPath(songInfo.getSongId(), url, false), songInfo);
            }

            // The loading text is the song's total progress followed by a percent sign; for
            // example, 35 becomes "35%".
            showLoading(KtvSongManager.getInstance().getTotalProgress(songInfo)
                    + "%", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioPlayerStateEvent event) {
        if (event == null) {
            return;
        }

        // Only state 0 stops the video; other player states are ignored.
        if (event.state == 0) {
            stopVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper downloadRecord) {
        String path = downloadRecord.getDownloadingPath();
        // Records for paths never mapped here, or mapped to a different song id, are ignored.
        SongInfo songInfo = songMap.get(path);
        if (songInfo == null || !songInfo.getSongId().equals(this.songInfo.getSongId())) {
            return;
        }

        if (downloadRecord.isCompleted()) {
            // Several paths map to one song, so a single finished file is not enough: InitRunnable
            // is posted only once KtvSongManager reports the whole song complete.
            if (KtvSongManager.getInstance().isDownloadComplete(this.songInfo)) {
                // POSTING handlers run on the thread that posted the event, so the follow-up is
                // handed to postSafely rather than done on that thread.
                postSafely(new InitRunnable(this));
            }
        } else if (downloadRecord.isFailed()) {
            // A single failed file cancels the download of the whole song before ReloadRunnable is
            // posted.
            KtvSongManager.getInstance().cancelDownload(this.songInfo);
            postSafely(new ReloadRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent downloadProgressEvent) {
        List<Tuples.Triple<String, Long, Long>> events = downloadProgressEvent.getEvents();
        for (Tuples.Triple<String, Long, Long> t : events) {
            if (t == null) {
                continue;
            }

            // The first element of each triple is the downloading path matched against songMap.
            // Empty paths are skipped.
            String key = t.first;
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            SongInfo songInfo = songMap.get(key);
            if (songInfo == null || !songInfo.getSongId().equals(this.songInfo.getSongId())) {
                continue;
            }

            // One ProgressRunnable is posted for each matching triple, so an event carrying three
            // of this song's paths posts three.
            postSafely(new ProgressRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaErrorEvent mediaErrorEvent) {
        // Only a fatal error that also carries a non-empty message closes the page.
        if (mediaErrorEvent.isFatal() && !TextUtils.isEmpty(mediaErrorEvent.message)) {
            finish();
        }
    }
}
