/*
 * Loads one country's top-rank user list and passes it to a screen held through a weak reference.
 * If the list cannot be loaded, the screen gets an error signal instead. loadGames first checks
 * the view and the country code. It then runs the rank request on the computation scheduler and
 * delivers on the main scheduler. The chain is bound to the view's lifecycle, so it stops with the
 * view.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.data.UserRank;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

public class GameCountryListPresenter {

    /**
     * Held weakly so a pending request does not keep a closed screen in memory; every callback
     * reads it again and may find null.
     */
    private WeakReference<GameCountryListView> presenterRef;

    public GameCountryListPresenter(GameCountryListView view) {
        this.presenterRef = new WeakReference<>(view);
    }

    /**
     * 获取国家排行
     */
    public void loadGames(final String countryCode) {
        // An empty country code or an already collected view ends the call: no request is sent and
        // the view gets no callback.
        if (presenterRef == null || presenterRef.get() == null || TextUtils.isEmpty(countryCode)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<UserRank>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<UserRank>> e) throws Exception {
                PbResult<UserRank> pbResult = GameRankApi.requestCountryTopRank(countryCode);
                // A null result or a null list is turned into a plain Throwable, which reaches the
                // error consumer and so showError.
                if (pbResult != null && pbResult.getList() != null && !e.isDisposed()) {
                    e.onNext(pbResult.getList());
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(presenterRef.get().<List<UserRank>>bindToLifecycle())
                .subscribe(new ResultConsumer<List<UserRank>>() {
                    @Override
                    public void accept(List<UserRank> ranks) throws Exception {
                        // Read again at delivery because the view may have been collected while
                        // the request was running.
                        GameCountryListView view = presenterRef.get();
                        if (view != null) {
                            view.showRanks(ranks);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        GameCountryListView view = presenterRef.get();
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
    }

}
