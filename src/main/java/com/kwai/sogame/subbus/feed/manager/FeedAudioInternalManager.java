/*
 * Keeps one app-wide player for feed audio and karaoke items: it holds the local playlist, a
 * lazily fetched list of remote hot feed ids, the current item and a playing flag. play starts an
 * item on the shared SoundManager player (karaoke) or through PlayerUtils (plain audio), stopping
 * the other kind. playPrevious and playNext find the neighbouring item on the io scheduler through
 * PrevItemSubscriber or NextItemSubscriber and loadItemAt. They then pass it on the main thread to
 * a consumer that calls playItem or marks playback stopped. The event bus registration happens on
 * the first getInstance, while call-state listening waits for init.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kwai.chat.components.player.PlayObserver;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Pair2;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.audio.PlaybackObserverAdapter;
import com.kwai.sogame.combus.audio.PlayerUtils;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.FeedLogControl;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.data.HotFeedPlayList;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedAudioInternalManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile FeedAudioInternalManager instance;

    FeedItem currentItem;
    long playPosition;
    /**
     * True when currentItem was resolved from remoteFeedIds; the item subscribers then locate it
     * by feedId, and playItem does not append it to playlist.
     */
    boolean fromRemoteList;
    /**
     * Copy-on-write lists let loadItemAt and the subscribers read playlist and remoteFeedIds on
     * the io scheduler while the main thread replaces them.
     */
    List<FeedItem> playlist = new CopyOnWriteArrayList<>();
    /**
     * In the combined index space these ids come after all playlist entries.
     */
    List<String> remoteFeedIds = new CopyOnWriteArrayList<>();//feedIds
    private PhoneStateListener phoneStateListener;
    /**
     * Items fetched for remote ids, keyed by feed id; within this class only loadItemAt reads or
     * writes it.
     */
    private Map<String, FeedItem> feedCache = new HashMap<>();
    boolean autoAdvance = false;
    boolean playing = false;
    /**
     * Holds the pending previous or next request; while it is not disposed, further playPrevious
     * and playNext calls return early, so at most one runs at a time.
     */
    protected Disposable requestDisposable = null;
    /**
     * Values set here: 1 in togglePlayPause, 3 when startPlayback stops other players for a
     * karaoke item, 4 when togglePlayPause finds no audio player active.
     */
    @AudioStopState
    int playState = 0;
    /**
     * Both callbacks receive this manager; playerCallback goes to PlayerUtils for plain audio,
     * playerListener to the SoundManager player for karaoke.
     */
    private PlayObserver playerCallback = new AudioPlayerHandler(this, AppContext.getMainHandler());
    private PlaybackObserverAdapter playerListener = new AudioPlayerCallback(this);


    private FeedAudioInternalManager() {
        EventBusUtils.register(this);
    }

    public static FeedAudioInternalManager getInstance() {
        if (null == instance) {
            synchronized (FeedAudioInternalManager.class) {
                if (null == instance) {
                    instance = new FeedAudioInternalManager();
                }
            }
        }

        return instance;
    }

    /**
     * Call-state listening is only set up from here, so without init phone calls are never
     * observed.
     */
    public void init() {
        listenPhoneState();
    }

    /**
     * Replaces the local list with just the audio and karaoke items of the given list; null or
     * empty clears it. currentItem is kept, and fromRemoteList is reset so the next neighbour
     * search tries this list first.
     */
    public void setPlaylist(List<FeedItem> feedItems) {
        fromRemoteList = false;
        playlist.clear();
        if (feedItems != null && feedItems.size() > 0) {
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem item = feedItems.get(i);
                if (item != null && (item.isAudio() || item.isKtv())) {
                    playlist.add(item);
                }
            }
        }
    }

    public void play(FeedItem item) {
        playItem(item, true);
    }

    /**
     * A missing item is appended unless it came from the remote list, so the subscribers' index
     * lookup finds it. The start report and state event 0 go out only on the move from stopped to
     * playing; switching tracks while playing sends neither.
     */
    final void playItem(FeedItem item, boolean autoAdvance) {
        if (item == null) {
            return;
        }

        //不在列表，则添加到列表
        if (!fromRemoteList && playlist.indexOf(item) == -1) {
            Logger.e("FeedAudioInternalManager", "target feed not in list");
            playlist.add(item);
        }

        currentItem = item;
        this.autoAdvance = autoAdvance;
        startPlayback();
        if (!playing) {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "1");
            StatisticsReporter.report("MUSIC_PLAYER", params);
            EventBusUtils.post(new FeedAudioEvent.AudioPlayerStateEvent(currentItem, 0));
            playing = true;
        }
    }

    /**
     * keepSilence goes to the subscriber as showHint and to the consumer as keepPlaying; when
     * true, an offline device gets a toast and no request, and the stat type is 1 instead of 2.
     */
    public void playPrevious(boolean keepSilence) {
        if (currentItem == null) {
            return;
        }

        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            return;
        }

        if (keepSilence && !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            AppUtils.showToast(R.string.network_unavailable);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "2");
        params.put("type", keepSilence ? "1" : "2");
        StatisticsReporter.report("MUSIC_PLAYER", params);

        // The neighbour is looked up on the io scheduler, as loadItemAt may make network calls,
        // and the result is applied on the main thread.
        requestDisposable = Observable.create(new PrevItemSubscriber(this, keepSilence))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PlayResultConsumer(this, keepSilence));
    }

    public void playNext(boolean keepSilence) {
        if (currentItem == null) {
            return;
        }

        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            return;
        }

        if (keepSilence && !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            AppUtils.showToast(R.string.network_unavailable);
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("action", "2");
        params.put("type", keepSilence ? "1" : "2");
        StatisticsReporter.report("MUSIC_PLAYER", params);

        // Unlike playPrevious, the result goes to PlayRetryConsumer, which calls playNext again
        // when the next remote feed was deleted, and subscriber errors are logged by
        // PlayErrorConsumer.
        requestDisposable = Observable.create(new NextItemSubscriber(this, keepSilence))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PlayRetryConsumer(this, keepSilence), new PlayErrorConsumer(this));
    }

    /**
     * Only stops playback. A karaoke item stops the SoundManager player and posts state 1,
     * reporting the stop stat only if it was playing. A plain audio item stops every PlayerUtils
     * player, or sets playState 4 when none is active; playing is left unchanged in that branch.
     */
    public void togglePlayPause() {
        if (currentItem != null) {
            playState = 1;
            if (currentItem.isKtv()) {
                SoundManager.getInstance().getPlayer().stop();
                if (playing) {
                    reportStopStat();
                }
                EventBusUtils.post(new FeedAudioEvent.AudioPlayerStateEvent(currentItem, 1));
                playing = false;
            } else if (currentItem.isAudio()) {
                if (PlayerUtils.isAnyPlayerActive()) {
                    PlayerUtils.stopAllPlayers();
                } else {
                    playState = 4;
                }
            }
        }
    }

    /**
     * Starts currentItem on the player for its type, then stops the other kind; a karaoke item
     * plays its first attachment from its resolved url, or from its local file path when the url
     * is empty.
     */
    private void startPlayback() {
        if (currentItem != null) {
            if (currentItem.isKtv()) {
                SoundManager.getInstance().getPlayer().setListener(playerListener);
                if (currentItem.attachments != null && currentItem.attachments.size() > 0 && currentItem.attachments.get(0) != null) {
                    if (!TextUtils.isEmpty(currentItem.attachments.get(0).url)) {
                        SoundManager.getInstance().getPlayer().play(ImageUrlResolver.stripPropertyKey(ImageUrlResolver.getUrl(currentItem.attachments.get(0).url)));
                    } else {
                        SoundManager.getInstance().getPlayer().play(Uri.parse(currentItem.attachments.get(0).filePath), false);
                    }
                }
                // playState is set to 3 before the stop, so anything reading it during the stop
                // sees this value.
                if (PlayerUtils.isAnyPlayerActive()) {
                    playState = 3;
                    PlayerUtils.stopAllPlayers();
                }

            } else if (currentItem.isAudio()) {
                PlayerUtils.playAttachment(currentItem.attachments.get(0), currentItem.getDedupKey(), playerCallback);
                if (SoundManager.getInstance().getPlayer().isPlaying()) {
                    SoundManager.getInstance().getPlayer().stop();
                }
            }
        }
    }

    /**
     * Resolves a position with playlist items first, then remote ids; e.g. with 3 local items and
     * 5 remote ids, position 4 is remote id 1 and 8 is out of range. Returns a pair whose first
     * value is the item or null, with 50900 as the second value when the server reports the feed
     * deleted and 0 otherwise. Also sets fromRemoteList as a side effect, and must run off the
     * main thread.
     */
    @NonNull
    @WorkerThread
    Pair2<FeedItem, Integer> loadItemAt(int position) {
        // The remote id list is fetched on a call that finds it empty while online; a null
        // response leaves it empty for a later call to try again.
        if (remoteFeedIds.isEmpty() && NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            PbResult<HotFeedPlayList> playList = KtvSongBiz.getHotFeedPlayList();
            List<String> strings = playList != null && playList.getData() != null ? playList.getData().getFeedIds() : null;
            if (strings != null) {
                remoteFeedIds.clear();
                remoteFeedIds.addAll(strings);
            }
        }

        //不在服务端也不在本地列表
        if (position >= playlist.size() + remoteFeedIds.size() || position < 0) {
            Logger.e("invalid position!");
            return new Pair2<>(null, 0);
        }

        if (position >= playlist.size()) {
            fromRemoteList = true;
            String s = remoteFeedIds.get(position - playlist.size());
            FeedItem item = feedCache.get(s);
            if (item != null) {
                if (!item.isAudio() && !item.isKtv()) {
                    Logger.e("not audio item");
                    return new Pair2<>(null, 0);
                }
                return new Pair2<>(item, 0);
            } else {
                if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    Logger.e("no net");
                    return new Pair2<>(null, 0);
                }
            }
            // Reached only on a cache miss with a network; a successful result is cached under its
            // feed id.
            PbResult<FeedItem> result = FeedApi.fetchFeedInfo(s, -1, false);
            if (result == null || result.getData() == null) {
                if (result != null && result.getErrorCode() == 50900) {
                    Logger.e("feeds already deleted");
                    // Removing the deleted id shifts later ids down by one, so a new playNext from
                    // the same current item lands on the feed after it.
                    remoteFeedIds.remove(s);
                    return new Pair2<>(null, 50900);
                }
                Logger.e("item null");
                return new Pair2<>(null, 0);
            } else {
                item = result.getData();
                feedCache.put(s, item);
                return new Pair2<>(item, 0);
            }
        } else {
            fromRemoteList = false;
            return new Pair2<>(playlist.get(position), 0);
        }
    }

    public FeedItem getCurrentItem() {
        return currentItem;
    }

    public boolean isPlaying() {
        return playing;
    }

    final void reportStopStat() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "3");
        StatisticsReporter.report("MUSIC_PLAYER", params);
    }

    /**
     * The listener is created and registered inside a post to the main handler, so it is built on
     * the main thread; it is created once and reused if init runs again.
     */
    private void listenPhoneState() {
        AppContext.getMainHandler().post(() -> {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneStateListener == null) {
                phoneStateListener = new CallStateListener(FeedAudioInternalManager.this);
            }
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        });

    }


    @Retention(RetentionPolicy.SOURCE)
    @interface AudioStopState {
    }

    /**
     * Keeps currentItem's liked flag in step with the database: a changed record matches when its
     * publisher and client sequence id equal those of currentItem. The event data is cast
     * unchecked to a FeedItemRecord list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DatabaseChangedEvent event) {
        if (FeedApi.isFeedChange(event)) {
            if (DebugUtils.isLoggable(FeedLogControl.getLogControlKey())) {
                Logger.debug("FeedAudioInternalManager", "onEvent DatabaseChangedEvent");
            }
            if (event.getData() != null) {
                List<FeedItemRecord> itemRecordList = (List<FeedItemRecord>) event.getData();
                if (itemRecordList != null && !itemRecordList.isEmpty()) {
                    for (FeedItemRecord itemRecord : itemRecordList) {
                        if (currentItem != null && itemRecord != null && currentItem.publishUser == itemRecord.getPublishUser()
                                && android.text.TextUtils.equals(currentItem.clientSeqId, itemRecord.getClientSeq())) {
                            currentItem.liked = itemRecord.toFeedItem().liked;
                        }
                    }
                }
            }
        }
    }
}
