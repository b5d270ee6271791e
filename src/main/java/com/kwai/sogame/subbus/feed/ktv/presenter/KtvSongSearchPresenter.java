/*
 * Runs KTV song searches on the IO scheduler and hands the results, on the main thread, to a
 * bridge that is held only weakly. searchOffset is the shared cursor: it holds the keyword
 * together with the search id and next offset that the server returned. searchSong resets the
 * cursor to the first page, so loadMore only fetches after a searchSong call with the same
 * keyword. Before results are emitted, each song is tagged with a download status from KtvManager.
 * Any result whose keyword no longer matches the cursor is dropped, so a newer search replaces an
 * older one still in flight.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.feed.ktv.KtvManager;
import com.kwai.sogame.subbus.feed.ktv.bridge.IKtvSearchBridge;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

public class KtvSongSearchPresenter {
    /**
     * Cursor of the form keyword → (search id, next offset). It is null until the first searchSong
     * call, and it is replaced when a search starts and when a result arrives on the main thread.
     */
    Pair<String, Pair<String, Integer>> searchOffset;//<keyword,<searchid,index>>
    /**
     * The reference is weak so the presenter does not keep the bridge alive; isLegal checks it
     * before the bridge is used.
     */
    WeakReference<IKtvSearchBridge> searchBridgeWeakReference;

    public KtvSongSearchPresenter(IKtvSearchBridge bridge) {
        searchBridgeWeakReference = new WeakReference<>(bridge);
    }

    public void searchSong(final String keyword) {
        if (!isLegal()) {
            return;
        }
        // Blank keywords are ignored, including ones made only of spaces: "  " trims to an empty
        // string.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // The cursor is set before the request starts, so a search still in flight for another
        // keyword fails its keyword check and is discarded. An empty id and offset 0 ask for the
        // first page.
        searchOffset = Pair.create(keyword, Pair.create("", 0));

        Observable.create(new ObservableOnSubscribe<Pair<List<SongInfo>, Pair<String, Integer>>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<List<SongInfo>, Pair<String, Integer>>> emitter) throws Exception {
                // This is a blocking call that runs on the IO thread.
                GlobalPBParseResponse response = KtvSongBiz.searchKtv(keyword, "", 0);
                if (!emitter.isDisposed()) {
                    if (response != null && response.getPbData() != null) {
                        ImGameKTV.KTVSearchResponse ktvSearchResponse = (ImGameKTV.KTVSearchResponse) response.getPbData();
                        List<SongInfo> searchList = new SongInfo().parsePbArray(ktvSearchResponse);

                        // Each song gets status 8 if KtvManager reports it downloaded, 2 if it is
                        // downloading, and 0 otherwise.
                        for (SongInfo songInfo : searchList) {
                            if (KtvManager.getInstance().isMusicDownloaded(songInfo)) {
                                songInfo.setDownloadStatus(8);
                            } else if (KtvManager.getInstance().isMusicDownloading(songInfo)) {
                                songInfo.setDownloadStatus(2);
                            } else {
                                songInfo.setDownloadStatus(0);
                            }
                        }

                        // If a different keyword was searched in the meantime, the stream
                        // completes without emitting.
                        if (!keyword.equals(searchOffset.first)) {
                            emitter.onComplete();
                        } else {
                            // The server's searchId and nextOffset travel with the list and become
                            // the cursor for loadMore.
                            emitter.onNext(Pair.create(searchList, Pair.create(ktvSearchResponse.searchId, ktvSearchResponse.nextOffset)));
                        }
                    } else {
                        // A missing response or payload becomes an error, which the error consumer
                        // reports as a null list.
                        emitter.onError(new Throwable(" null point"));
                    }
                }
            }
        })
                .subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(searchBridgeWeakReference.get().bindUntilEvent())
                .subscribe(new Consumer<Pair<List<SongInfo>, Pair<String, Integer>>>() {
                    @Override
                    public void accept(Pair<List<SongInfo>, Pair<String, Integer>> songList) throws Exception {
                        // The keyword is checked again on the main thread, because a new search
                        // may have started between emission and delivery.
                        if (isLegal() && null != searchOffset && searchOffset.first.equals(keyword)) {
                            searchOffset = Pair.create(keyword, songList.second);
                            searchBridgeWeakReference.get().onSearched(songList.first);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isLegal() && null != searchOffset && searchOffset.first.equals(keyword)) {
                            // A null list tells the bridge that the search failed.
                            searchBridgeWeakReference.get().onSearched(null);
                        }
                    }
                });
    }

    /**
     * Fetches the next page from the stored cursor. It does nothing unless the keyword equals the
     * cursor's keyword.
     */
    public void loadMore(final String keyword) {
        if (!isLegal()) {
            return;
        }

        if (null == searchOffset || !searchOffset.first.equals(keyword)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Pair<List<SongInfo>, Pair<String, Integer>>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<List<SongInfo>, Pair<String, Integer>>> emitter) throws Exception {
                // The cursor is read when the subscription runs on the IO thread, so it reflects
                // the last page that was delivered.
                GlobalPBParseResponse response = KtvSongBiz.searchKtv(keyword, searchOffset.second.first, searchOffset.second.second);
                if (!emitter.isDisposed()) {
                    if (response != null && response.getPbData() != null) {
                        ImGameKTV.KTVSearchResponse ktvSearchResponse = (ImGameKTV.KTVSearchResponse) response.getPbData();
                        List<SongInfo> searchList = new SongInfo().parsePbArray(ktvSearchResponse);

                        for (SongInfo songInfo : searchList) {
                            if (KtvManager.getInstance().isMusicDownloaded(songInfo)) {
                                songInfo.setDownloadStatus(8);
                            } else if (KtvManager.getInstance().isMusicDownloading(songInfo)) {
                                songInfo.setDownloadStatus(2);
                            } else {
                                songInfo.setDownloadStatus(0);
                            }
                        }

                        if (!keyword.equals(searchOffset.first)) {
                            emitter.onComplete();
                        } else {
                            emitter.onNext(Pair.create(searchList, Pair.create(ktvSearchResponse.searchId, ktvSearchResponse.nextOffset)));
                        }
                    } else {
                        emitter.onError(new Throwable(" null point"));
                    }
                }
            }
        })
                .subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(searchBridgeWeakReference.get().bindUntilEvent())
                .subscribe(new Consumer<Pair<List<SongInfo>, Pair<String, Integer>>>() {
                    @Override
                    public void accept(Pair<List<SongInfo>, Pair<String, Integer>> songList) throws Exception {
                        if (isLegal() && null != searchOffset && searchOffset.first.equals(keyword)) {
                            // Moves the cursor forward. For example, after a page with nextOffset
                            // 20, the next loadMore requests offset 20 with the same search id.
                            searchOffset = Pair.create(keyword, songList.second);
                            searchBridgeWeakReference.get().onLoadMore(songList.first);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // load-more errors are ignored
                    }
                });
    }

    /**
     * Fire-and-forget: pickSong runs on the IO thread and no result is delivered back. A null info
     * is ignored.
     */
    public void addMySongId(final SongInfo info) {
        if (info == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                KtvManager.getInstance().pickSong(info.getSongId());
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }

    /**
     * Returns the current cursor, which is null before any search.
     */
    public Pair<String, Pair<String, Integer>> getOffset() {
        return searchOffset;
    }

    /**
     * True only while a bridge is set and has not been garbage-collected.
     */
    final boolean isLegal() {
        return (searchBridgeWeakReference != null && searchBridgeWeakReference.get() != null);
    }

}
