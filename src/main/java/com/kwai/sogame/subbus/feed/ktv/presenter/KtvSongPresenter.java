/*
 * Loads song id lists for a KTV song view and reports them to a bridge that is held only weakly,
 * so the view can be collected while a request is still running. Hot ids come from a network call,
 * and saved ids come from a local store on the IO scheduler. Both lists are delivered on the main
 * thread and bound to the bridge's lifecycle through bindUntilEvent. Once saved ids arrive, a
 * server sync starts whose outcome is not reported back. Picking a song also runs on the IO
 * scheduler and reports no result.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.feed.ktv.KtvManager;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.biz.MySongBiz;
import com.kwai.sogame.subbus.feed.ktv.bridge.IKtvSongBridge;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KtvSongPresenter {

    /**
     * Held weakly so the presenter does not keep the bridge alive; every callback checks isLegal
     * before dereferencing it.
     */
    WeakReference<IKtvSongBridge> bridgeWeakReference;

    public KtvSongPresenter(IKtvSongBridge bridge) {
        bridgeWeakReference = new WeakReference<>(bridge);
    }

    public void getAllSongIdsFromHot() {
        if (!isLegal()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                GlobalPBParseResponse packetData =  KtvSongBiz.getKtvHotRecommendList();
                // Checked after the blocking call so nothing is emitted once the lifecycle binding
                // has disposed the subscriber.
                if (!e.isDisposed()) {
                    if (packetData == null || packetData.getPbData() == null) {
                        // A null response or payload becomes an error, which the error consumer
                        // below turns into onGetAllSongIds(null).
                        e.onError(new Throwable("null point"));
                        return;
                    }

                    ImGameKTV.KTVHotListResponse response = (ImGameKTV.KTVHotListResponse) packetData.getPbData();
                    // Arrays.asList wraps the response's songId array as a fixed-size list view.
                    e.onNext(Arrays.asList(response.songId));
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(bridgeWeakReference.get().bindUntilEvent())
                .subscribe(
                        new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> songIds) throws Exception {
                                if (isLegal()) {
                                    bridgeWeakReference.get().onGetAllSongIds(songIds);
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (isLegal()) {
                                    // Null, not an empty list, tells the bridge that the hot list
                                    // request failed.
                                    bridgeWeakReference.get().onGetAllSongIds(null);
                                }
                            }
                        }
                );
    }

    public void getAllMySongIdsFromDB() {
        if (!isLegal()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                List<String> songIds =  MySongBiz.getMySongIds();

                if (!e.isDisposed()) {
                    // A null result from the store is replaced by an empty list, so the bridge
                    // gets a list here rather than null.
                    e.onNext(songIds == null ? new ArrayList<String>() : songIds);
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(bridgeWeakReference.get().bindUntilEvent())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> songIds) throws Exception {
                        if (isLegal()) {
                            bridgeWeakReference.get().onGetAllSongIds(songIds);
                            // The sync starts only after the local ids have been delivered and
                            // only while the bridge still exists.
                            syncSongFromServer();
                        }
                    }
                });
    }

    /**
     * Not bound to the bridge lifecycle and emits no values; the stream completes once syncMySong
     * returns.
     */
    final void syncSongFromServer() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                KtvManager.getInstance().syncMySong();
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    public void addMySongId(final SongInfo info) {
        // A null info is ignored; otherwise the pick runs on the IO scheduler and its outcome is
        // not passed to the bridge.
        if (info == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                KtvManager.getInstance();
                KtvManager.pickSong(info.getSongId());
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }

    /**
     * True only while the bridge has not been collected; callers check this before each
     * bridgeWeakReference.get() call.
     */
    final boolean isLegal() {
        return bridgeWeakReference != null && bridgeWeakReference.get() != null;
    }
}
