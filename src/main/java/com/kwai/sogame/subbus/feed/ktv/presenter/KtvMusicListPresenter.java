/*
 * Fetches song details for a list of ids on the IO scheduler, tags each song with a download
 * status, and hands the results to a view bridge on the main thread. The bridge is held weakly,
 * and each entry point and callback first checks isLegal, so nothing is delivered once the bridge
 * is collected or onDestory clears it. The caller's songIds list is changed in place: ids whose
 * details came back are removed. If ids are still left over and the screen shows too few songs,
 * the presenter requests the next page of ten.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.feed.ktv.KtvManager;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.bridge.IKtvMusicListBridge;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KtvMusicListPresenter {

    /**
     * A weak reference lets the presenter drop results instead of keeping a destroyed view alive.
     */
    WeakReference<IKtvMusicListBridge> bridgeWeakReference;

    public KtvMusicListPresenter(IKtvMusicListBridge bridge) {
        bridgeWeakReference = new WeakReference<IKtvMusicListBridge>(bridge);
    }

    public void getSongs(final List<String> songIds, final int songCount, final int loadMoreType,
            final int uniqueKey) {
        if (!isLegal()) {
            return;
        }
        // A null or empty id list reports a null list at once, without a request. The error path
        // reports an empty list instead.
        if (songIds == null || songIds.size() <= 0) {
            bridgeWeakReference.get().onGetSongs(null, loadMoreType, uniqueKey);
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<SongInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SongInfo>> e) throws Exception {
                if (!e.isDisposed()) {
                    GlobalPBParseResponse<SongInfo> globalPBParseResponse = KtvSongBiz
                            .getKtvSongDetail(songIds);
                    // A missing response or data list is raised as an error, which the error
                    // consumer turns into an empty list.
                    if (globalPBParseResponse != null && globalPBParseResponse.getDataList() != null) {
                        List<SongInfo> dataList = globalPBParseResponse.getDataList();
                        for (SongInfo song : dataList) {
                            // download status: 8 downloaded, 2 downloading, 0 not downloaded
                            if (KtvManager.getInstance().isMusicDownloaded(song)) {
                                song.setDownloadStatus(8);
                            } else if (KtvManager.getInstance().isMusicDownloading(song)) {
                                song.setDownloadStatus(2);
                            } else {
                                song.setDownloadStatus(0);
                            }
                            // This removes the id from the caller's list. For example, if 10 ids
                            // are sent and 8 songs return, 2 ids remain.
                            songIds.remove(song.getSongId());
                        }
                        e.onNext(dataList);
                    } else {
                        e.onError(new Throwable(" null point"));
                    }
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<List<SongInfo>>() {
                    @Override
                    public void accept(List<SongInfo> list) throws Exception {
                        if (!isLegal()) {
                            return;
                        }
                        // This runs only when the total song count is above 10 and some requested
                        // ids got no details. Those leftover ids are passed to the bridge.
                        if (songCount > 10 && songIds.size() > 0) {
                            bridgeWeakReference.get().cleanUnserdSongIdList(songIds);
                            // 还有剩下的歌曲ID没有拉取，主动拉取下一页
                            if (loadMoreType == 0
                                    || loadMoreType == 1) {
                                // For example, with 3 songs shown and 4 in this page, 7 < 10, so
                                // the next 10 ids are requested as load type 1 with the same
                                // uniqueKey.
                                if (bridgeWeakReference.get().getCurrentShowCount() + list.size() <
                                        10) {
                                    getSongs(bridgeWeakReference.get().getNextPageSongId(
                                            10),
                                            bridgeWeakReference.get().getSongCount(), 1,
                                            uniqueKey);
                                }
                            }
                        }
                        // The current page is reported after any follow-up request has been
                        // started. The follow-up's result arrives later through its own
                        // subscription.
                        bridgeWeakReference.get().onGetSongs(list, loadMoreType, uniqueKey);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isLegal()) {
                            return;
                        }
                        bridgeWeakReference.get().onGetSongs(new ArrayList<SongInfo>(), loadMoreType, uniqueKey);
                    }
                });
    }

    final boolean isLegal() {
        return !(bridgeWeakReference == null || bridgeWeakReference.get() == null);
    }

    /**
     * Clearing the reference makes isLegal false, so requests still in flight finish but their
     * results are dropped.
     */
    public void onDestory() {
        bridgeWeakReference.clear();
    }
}
