/*
 * Keeps a lyric view and a seek bar in step with the audio item that FeedAudioInternalManager
 * reports as current. Lyrics load through an RxJava observable on the io scheduler with results on
 * the main thread, and file reads post their result back through the main handler. Download
 * changes are handled on a short-task pool. Progress events move the seek bar and the lyric
 * highlight. isCurrentSong drops work for an item that is no longer current. bind must run before
 * progress or reset calls, which use the views without a null check.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.LyricsParser;
import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;
import com.kwai.sogame.subbus.feed.ktv.data.NormalSongResourceInfo;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongTypeEnum;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.sogame.subbus.feed.ktv.view.KtvLyricView;
import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvSongSeekbar;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class FeedAudioPreviewPresenter {
    KtvLyricView lyricView;
    KtvSongSeekbar seekBar;
    /**
     * Held weakly so the presenter does not keep the screen alive; loadLyrics uses it for the
     * screen's bindLifecycle transformer.
     */
    protected WeakReference<FeedAudioView2> activityRef;
    protected Disposable lyricSubscription = null;

    /**
     * ConcurrentSkipListMap lets these maps be used from several threads without outer locking;
     * getSongInfo reads songInfoById by the item's dedup key.
     */
    Map<Long, SongInfo> songInfoById = new ConcurrentSkipListMap<>();
    Map<String, SongInfo> songInfoByPath = new ConcurrentSkipListMap<>();
    Map<String, FeedItem> feedItemByPath = new ConcurrentSkipListMap<>();

    /**
     * While true, onAudioProgress drops events, so only a direct updateProgress call can change
     * it.
     */
    boolean paused = false;

    /**
     * Offset added to the playback position for the lyric highlight; -1 turns highlighting off.
     * Volatile, so a value written on one thread is seen by others.
     */
    volatile long mBaseProgress = -1;

    public FeedAudioPreviewPresenter(@NonNull FeedAudioView2 activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void bind(KtvLyricView lyricView, KtvSongSeekbar seekBar) {
        this.lyricView = lyricView;
        this.seekBar = seekBar;
        // Touches on the seek bar go to AudioTouchListener, which is given this presenter.
        this.seekBar.setOnTouchListener(new AudioTouchListener(this));
    }

    public void loadLyrics(FeedItem item) {
        if (item == null || !item.isKtv()) {
            return;
        }
        // Non-KTV items return before any work; the chain subscribes on io, delivers on main, and
        // passes through the activity's bindLifecycle transformer.
        io.reactivex.Observable
                .create(new SongInfoEmitter(this, item))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(activityRef.get().bindLifecycle())
                .subscribe(new AudioPreviewConsumer(this, item));
    }

    public SongInfo getSongInfo(FeedItem item) {
        if (item == null) {
            return null;
        }
        // Null when the item is null or nothing is stored under its dedup key.
        return songInfoById.get(item.getDedupKey());
    }


    /**
     * 从本地文件加载歌词
     * 要在子线程中执行！
     *
     * @param lrcAddress storage path of lyric file
     */
    @WorkerThread
    void loadLyricsFromFile(String lrcAddress, FeedItem item) {
        // Checked first so a request for a song that is no longer current does not read or parse
        // the file.
        if (!isCurrentSong(item)) {
            return;
        }

        String lrcString = KtvHelper.readTextFile(lrcAddress);
        Lyrics lyrics = LyricsParser.parse(lrcString);
        // A null parse result leaves the lyric view as it is.
        if (lyrics == null) {
            return;
        }

        // View updates are posted to the main thread because this method runs on a worker thread.
        AppContext.getMainHandler().post(new LyricsRunnable(this, item, lyrics));
    }

    public void onDownloadChanged(DownloadRecordWrapper wrapper) {
        if (wrapper == null) {
            return;
        }

        ThreadPools.executeShort(new SongDownloadRunnable(this, wrapper));
    }


    void updateProgress(long currentPos, long duration, boolean paused) {
        this.paused = paused;
        // The second argument is always 0, and the seek bar receives the paused flag just stored.
        seekBar.updatePlayback(currentPos, 0, duration, this.paused);
    }

    void updateLyricPosition(long progress, boolean notifyChanged, boolean isDragging) {
        // Example: with base 1000 and progress 2500 the highlight goes to 3500. After reset the
        // base is -1, so nothing is highlighted until a non-negative base is set. The sum is cast
        // to int.
        if (mBaseProgress >= 0 && lyricView != null) {
            lyricView.updateHighlight((int) (mBaseProgress + progress), notifyChanged, isDragging);
        }
    }

    public void reset() {
        // Highlighting is turned off before the lines are cleared; lyricView must already be
        // bound.
        mBaseProgress = -1;
        lyricView.resetSelection();
        lyricView.clearLines();
    }

    public void onAudioProgress(FeedAudioEvent.AudioProgressEvent event) {
        if (event == null) {
            return;
        }

        // Events for other items and events while paused are dropped before the views are touched.
        if (!isCurrentSong(event.feedItem)) {
            return;
        }

        if (paused) {
            return;
        }

        // this.paused is false here, since the paused case returned above; the lyric highlight
        // then follows the same position.
        updateProgress(event.currentPos, event.duration, this.paused);

        updateLyricPosition(event.currentPos, true, false);
    }


    public static boolean isCurrentSong(FeedItem feedItem) {
        FeedItem curItem = FeedAudioInternalManager.getInstance().getCurrentItem();
        if (feedItem == null || curItem == null) {
            return false;
        }
        // False when either side is null; otherwise the two dedup keys are compared.
        return feedItem.getDedupKey() == curItem.getDedupKey();
    }

    public static boolean isCurrentSongId(long songId) {
        FeedItem curItem = FeedAudioInternalManager.getInstance().getCurrentItem();
        if (curItem != null) {
            return songId == curItem.publishUser;
        }
        return false;
    }

    @WorkerThread
    static int getDownloadState(SongInfo songInfo) {
        // Returns -1 for a null song or one whose type is not normal; the cast below relies on
        // having passed this check.
        if (songInfo == null || !SongTypeEnum.isNormal(songInfo.getSongType())) {
            // not downloadable
            return -1;
        }

        String url = ((NormalSongResourceInfo) songInfo.getSongResource()).getLyricUrl();
        // The manager is queried with the resolved lyric url, minus its property key.
        String url2 = ImageUrlResolver.getUrl(url);
        url2 = ImageUrlResolver.stripPropertyKey(url2);
        // Readiness is checked before progress, so a ready resource reports 2 even when progress
        // also exists. The results are 2 for ready, 1 for in progress, and 0 for neither.
        if (KtvSongManager.getInstance().isResourceReady(songInfo.getSongId(), url2)) {
            return 2;
        }
        if (KtvSongManager.getInstance().hasResourceProgress(songInfo.getSongId(), url2)) {
            return 1;
        }
        return 0;
    }

    /**
     * Source retention only, so the marker is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LyricDownloadState {
    }
}
