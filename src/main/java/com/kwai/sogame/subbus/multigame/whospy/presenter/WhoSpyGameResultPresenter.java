/*
 * Builds the rows for a who-is-spy result screen off the main thread and hands them to a bridge.
 * generateData emits a civilian title row and one row per civilian record, then a spy title row
 * and one row per spy record. Each player row carries a profile, its record and whether the
 * current user follows that player. The list is built on the IO scheduler, delivered on the main
 * thread and bound to the bridge's lifecycle. The bridge is held weakly, so nothing is delivered
 * once it has been collected.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.multigame.whospy.bridge.IGameResultBridge;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGamePlayResult;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameResultItemData;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyResultRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WhoSpyGameResultPresenter {

    /**
     * The weak reference keeps the presenter from holding the screen alive; it is checked before
     * starting and again on delivery.
     */
    WeakReference<IGameResultBridge> gameResultBridgeWeakReference;

    public WhoSpyGameResultPresenter(IGameResultBridge gameResultBridge) {
        this.gameResultBridgeWeakReference = new WeakReference<>(gameResultBridge);
    }

    public void generateData(final WhoSpyGamePlayResult result, final Map<Long, Profile> map) {
        // Returning here skips the whole pipeline, which also needs the bridge to supply
        // bindLifecycle further down.
        if (gameResultBridgeWeakReference == null ||  gameResultBridgeWeakReference.get() == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<WhoSpyGameResultItemData>>() {
                @Override
                public void subscribe(ObservableEmitter<List<WhoSpyGameResultItemData>> e) throws Exception {
                    List<WhoSpyGameResultItemData> list = new ArrayList<>();
                    // item types: 1 spy title, 2 civilian title, 3 player
                    WhoSpyGameResultItemData title1 = new WhoSpyGameResultItemData();
                    // Type 2 marks the civilian title row. For example, two civilians and one spy
                    // produce rows of types 2, 3, 3, 1, 3, five in all.
                    title1.setItemType(2);
                    title1.setWord(result.getCivilianWord());
                    list.add(title1);
                    List<WhoSpyResultRecord> civilianList = result.getCivilianRecord();
                    for (WhoSpyResultRecord record : civilianList) {
                        WhoSpyGameResultItemData item = new WhoSpyGameResultItemData();
                        item.setItemType(3);
                        // Civilian rows prefer the profile passed in the map and otherwise fall
                        // back to RP.getUserProfile.
                        if (map.get(record.getUserId()) != null) {
                            item.setProfile(map.get(record.getUserId()));
                        } else {
                            item.setProfile(RP.getUserProfile(record.getUserId(), true));
                        }
                        item.setRecord(record);
                        // The follow flag is looked up separately for each player row.
                        item.setHasFollow(RP.isMyFollow(record.getUserId()));
                        list.add(item);
                    }

                    WhoSpyGameResultItemData title2 = new WhoSpyGameResultItemData();
                    title2.setItemType(1);
                    title2.setWord(result.getSpyWord());
                    list.add(title2);
                    List<WhoSpyResultRecord> spyList = result.getSpyRecord();
                    for (WhoSpyResultRecord record : spyList) {
                        WhoSpyGameResultItemData item = new WhoSpyGameResultItemData();
                        item.setItemType(3);
                        // Spy rows fall back to RP.getUserProfile when the map has no entry
                        // for the user.
                        if (map.get(record.getUserId()) != null) {
                            item.setProfile(map.get(record.getUserId()));
                        } else {
                            item.setProfile(RP.getUserProfile(record.getUserId(), true));
                        }
                        item.setRecord(record);
                        item.setHasFollow(RP.isMyFollow(record.getUserId()));
                        list.add(item);
                    }
                    // Nothing is emitted if the subscriber is already disposed, for example when
                    // the lifecycle ended while the list was being built.
                    if (!e.isDisposed()) {
                        e.onNext(list);
                        e.onComplete();
                    }
                }
            })

            .subscribeOn(RxHelper.getIOScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(gameResultBridgeWeakReference.get().bindLifecycle())
            .subscribe(new Consumer<List<WhoSpyGameResultItemData>>() {
                @Override
                public void accept(List<WhoSpyGameResultItemData> list) throws Exception {
                    // Checked again because the bridge may have been collected while the IO work
                    // ran.
                    if (gameResultBridgeWeakReference == null || gameResultBridgeWeakReference.get() == null) {
                        return;
                    }
                    gameResultBridgeWeakReference.get().onLoadResult(list);
                }
            }, new Consumer<Throwable>() {
                // An error while building the list ends the stream with no callback to the bridge.
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
    }
}
