/*
 * Loads greeting tip suggestions for a chat target and hands them to a weakly held view. Room type
 * 2 gets simple tips by the target's gender, room type 1 gets match tips by gender, game result
 * and the game's match type, and other room types load nothing. The lookup runs on the io
 * scheduler and its result or error is delivered on the main scheduler, where an error shows null
 * tips. cancelLoad disposes the most recent load.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.cache.GreetingRecord;
import com.kwai.sogame.subbus.chat.contract.ShortCutTipsView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.service.GreetingTipsBiz;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import app.core.ResultConsumer;
import app.core.SchedulerProvider;

public class ShortCutTipsPresenter {
    private static final String TAG = "ShortCutTipsMsgPresente";
    /**
     * Weak so a pending load does not keep the view alive; if the view has been collected, the
     * tips are dropped.
     */
    private WeakReference<ShortCutTipsView> presenterRef;
    /**
     * Holds only the most recent load; calling loadData again replaces it without disposing the
     * earlier one, which can still deliver.
     */
    private Disposable loadDisposable = null;

    public ShortCutTipsPresenter(ShortCutTipsView presenterRef) {
        this.presenterRef = new WeakReference<>(presenterRef);
    }

    public void loadData(final ChatTargetInfo targetInfo, final GameResultStartInfo gameResult) {
        if (targetInfo == null) {
            return;
        }
        // Only room types 1 and 2 have tips; any other type returns without touching the view.
        if (targetInfo.getRoomType() == 2
                || targetInfo.getRoomType() == 1) {

            loadDisposable = Observable.create(new ObservableOnSubscribe<List<GreetingRecord>>() {
                @Override
                public void subscribe(ObservableEmitter<List<GreetingRecord>> e) throws Exception {
                    // The profile of the effective target id supplies the gender; without it the
                    // load fails and the view is shown null tips.
                    UserProfile profile = RelationUtils.getProfileData(targetInfo.getEffectiveTargetId(), true);
                    if (profile == null) {
                        e.onError(new Throwable(TAG + " loadData ,but profile is null,so cancel "));
                        return;
                    }
                    List<GreetingRecord> result = null;
                    if (targetInfo.getRoomType() == 2) {
                        result = GreetingTipsBiz.loadSimpleTips(profile.getGender());
                    } else if (targetInfo.getRoomType() == 1) {
                        // With no game result, match tips are loaded with the fixed arguments
                        // -123456 and 1 in place of a result and a match type.
                        if (gameResult == null) {
                            //没跟战绩
                            result = GreetingTipsBiz.loadMatchTips(profile.getGender(), -123456, 1);
                        } else {
                            GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(gameResult.getGameId());
                            // An unknown game id leaves result null, which becomes an error below.
                            if (gameInfo != null) {
                                result = GreetingTipsBiz.loadMatchTips(profile.getGender(), gameResult.getGameResult(), gameInfo.getGameMatchType());
                            } else {
                                Logger.e(TAG + " loadData cancel,gameInfo is null ");
                            }
                        }
                    }
                    // Once disposed, nothing is emitted; otherwise a null result is sent as an
                    // error so the view still gets showTips(null).
                    if (!e.isDisposed()) {
                        if (result == null) {
                            e.onError(new Throwable(" load data cancel ,result is null"));
                        } else {
                            e.onNext(result);
                            e.onComplete();
                        }

                    }
                }
            }).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(SchedulerProvider.mainScheduler()).subscribe(
                    new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleTips((List) o);
                        }

                        public void handleTips(List<GreetingRecord> result) throws Exception {
                            // Runs on the main scheduler; the view is skipped if it has been
                            // collected.
                            if (presenterRef != null && presenterRef.get() != null) {
                                presenterRef.get().showTips(result);
                            }
                        }
                    }, new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        // Logs the error and clears the tips by passing null to the view.
                        public void handleError(Throwable e) throws Exception {
                            Logger.e(TAG + " " + e.toString());
                            if (presenterRef != null && presenterRef.get() != null) {
                                presenterRef.get().showTips(null);

                            }
                        }
                    });

        }
    }

    public void cancelLoad() {
        // Only a live subscription is disposed and the field cleared; a load that already finished
        // keeps its reference.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }
}
