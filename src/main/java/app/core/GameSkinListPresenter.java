/*
 * Loads the skin list for a weakly held GameSkinListView. loadSkinList fetches it with
 * GameShareManager.loadSkins on the computation scheduler, clears the skin badge after a
 * successful fetch and delivers the data to showSkinList on the main scheduler. Any failure,
 * including a successful reply without data, reaches the view as showSkinList(null). The stream is
 * bound to the view's DESTROY event, and nothing starts when the view is already gone.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class GameSkinListPresenter {

    private WeakReference<GameSkinListView> viewRef;

    public GameSkinListPresenter(GameSkinListView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadSkinList() {
        // Needed because the chain below calls viewRef.get() without a null check when it composes
        // the lifecycle binding.
        if (!isViewAttached()) return;
        // bindUntilEvent(ActivityEvent.DESTROY) is composed into this chain, so no result is
        // delivered after the screen is destroyed.
        Observable.create(new ObservableOnSubscribe<GameSkinListData>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GameSkinListData> emitter) throws Exception {
                PbResult<GameSkinListData> result = GameShareManager.getInstance().loadSkins();
                // The badge is cleared on any successful fetch, even when the data is null or the
                // stream has already been disposed.
                if (result != null && result.isSuccess()) {
                    //拉取皮肤列表成功后清除红点
                    clearBadge();
                }

                if (!emitter.isDisposed()) {
                    // A success without data counts as a failure, so the view receives null rather
                    // than an empty list.
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        emitter.onNext(result.getData());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("getGameSkinList error"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((GameSkinListData) o);
                    }

                    public void handleResult(GameSkinListData skinList) throws Exception {
                        showSkinList(skinList);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Exception {
                        showSkinList(null);
                    }
                });
    }

    private void clearBadge(){
        // Badge clearing runs as a separate task on the long-task pool rather than on the fetching
        // thread.
        ThreadPoolManager.executeLong(() -> BadgeManager.getInstance().clearBadge(1));
    }

    /**
     * A null argument tells the view that the list could not be loaded.
     */
    private void showSkinList(GameSkinListData gameSkinListData){
        if (isViewAttached()){
            viewRef.get().showSkinList(gameSkinListData);
        }
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
