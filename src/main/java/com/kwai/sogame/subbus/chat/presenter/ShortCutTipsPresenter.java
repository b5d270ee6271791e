package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.cache.GreetingRecord;
import com.kwai.sogame.subbus.chat.contract.ChatRecordView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.service.GreetingTipsBiz;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Loads the quick-reply greeting tips of a conversation (GreetingTipsBiz, synced from the server)
 * on the io scheduler and hands them to the view on the main thread. Room type 1 (opened after a
 * match) gets greetings picked by the partner's gender and, when there is one, the game result;
 * room type 2 gets the plain tips. The view is held weakly.
 */
public class ShortCutTipsPresenter {

    private static final String TAG = "ShortCutTipsPresenter";

    private final WeakReference<ChatRecordView> viewRef;
    private Disposable loadDisposable;

    public ShortCutTipsPresenter(ChatRecordView view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadShortCutTips(final ChatTargetInfo targetInfo, final GameResultStartInfo gameResult) {
        if (targetInfo == null || (targetInfo.getRoomType() != 1 && targetInfo.getRoomType() != 2)) {
            return;
        }
        dispose();
        loadDisposable = Observable.<List<GreetingRecord>>create(emitter -> {
            List<GreetingRecord> tips;
            if (targetInfo.getRoomType() == 2) {
                tips = GreetingTipsBiz.loadSimpleTips(1);
            } else {
                UserProfile profile = RelationUtils.getProfileData(targetInfo.getTargetId(), true);
                int gender = profile == null ? 0 : profile.getGender();
                GameInfo gameInfo = gameResult == null ? null : GameManager.getInstance().getGameInfo(gameResult.getGameId());
                if (gameInfo == null) {
                    tips = GreetingTipsBiz.loadSimpleTips(1);
                } else {
                    tips = GreetingTipsBiz.loadMatchTips(gender, gameResult.getGameResult(), gameInfo.getGameMatchType());
                }
            }
            if (!emitter.isDisposed()) {
                if (tips == null) {
                    emitter.onError(new Throwable("no greeting tips synced yet"));
                } else {
                    emitter.onNext(tips);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .subscribe(tips -> {
                    if (viewRef.get() != null) {
                        viewRef.get().showGreetings(tips);
                    }
                }, throwable -> {
                    Logger.warn(TAG, throwable.getMessage());
                    if (viewRef.get() != null) {
                        viewRef.get().showGreetings(null);
                    }
                });
    }

    /** Stops a running load; its result no longer reaches the view. */
    public void dispose() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = null;
    }
}
