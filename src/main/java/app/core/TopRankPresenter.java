/*
 * Fetches top-rank data and the ranked game list for a TopRankView, and sends follow requests,
 * each as an RxJava Observable. The two loaders observe on the main scheduler and call the view
 * with the data, or with null when the request fails. The follow request never reports to the
 * view. Each method returns early when the weak view reference is empty.
 */
package app.core;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.feed.data.GeoLocation;
import com.kwai.sogame.subbus.game.data.GameRankItem;
import com.kwai.sogame.subbus.game.data.GameTopRankData;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TopRankPresenter {

    private WeakReference<TopRankView> viewRef;

    public TopRankPresenter(TopRankView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * countryCode and location may be null and are passed unchanged, along with isRefresh, to
     * GameRankApi.requestGameTopRank. Success calls onTopRankListLoaded(data, true), and any
     * failure calls onTopRankListLoaded(null, false).
     */
    @SuppressLint("CheckResult")
    public void loadTopRankList(@Nullable final String countryCode, @Nullable final GeoLocation location, final boolean isRefresh) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GameTopRankData>() {
            @Override
            public void subscribe(ObservableEmitter<GameTopRankData> emitter) throws Exception {
                PbResult result = GameRankApi.requestGameTopRank(countryCode, location, isRefresh);
                // A disposed emitter drops the result without completing or raising an error.
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        ((ObservableEmitter) emitter).onNext(result.getData());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new RuntimeException("requestTopRankList failed!"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindToLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((GameTopRankData) o);
                    }

                    public void handleResult(GameTopRankData data) throws Exception {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onTopRankListLoaded(data, true);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    public void handleResult(Throwable throwable) throws Exception {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onTopRankListLoaded(null, false);
                        }
                    }
                });
    }

    /**
     * Sends a follow through RelationUtils.followUser with an empty last argument and reports the
     * follow only when the request succeeds. Results are not observed on the main scheduler and no
     * view callback is made, so the caller gets no outcome; the view is used only for the
     * early-return check.
     */
    @SuppressLint("CheckResult")
    public void reportRelation(final int type, final long userId, final int source) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                GenericResult<Integer> result = RelationUtils.followUser(type, userId, source, "");
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess()) {
                        RelationUtils.reportFollowUser("19", "", "", "",
                                userId, "");
                    }
                    // Completes whether or not the follow succeeded, so a failure shows only as a
                    // missing report.
                    emitter.onComplete();
                }
            }
        })
                .c(SchedulerProvider.computationScheduler())
                .I();
    }

    /**
     * Loads the ranked game list and passes it to onGameListLoaded. On failure the view gets null,
     * which differs from a successful empty list.
     */
    @SuppressLint("CheckResult")
    public void loadGameList() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<GameRankItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GameRankItem>> emitter) throws Exception {
                PbResult<GameRankItem> result = GameRankApi.requestGameListRank();
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess() && result.getList() != null) {
                        emitter.onNext(result.getList());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new RuntimeException("Can not fetch Game List!"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindToLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((List) o);
                    }

                    public void handleResult(List<GameRankItem> list) throws Exception {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onGameListLoaded(list);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    public void handleResult(Throwable throwable) throws Exception {
                        // Logs only the message, then clears the view's list with null.
                        Logger.e(throwable.getMessage());
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onGameListLoaded(null);
                        }
                    }
                });
    }
}
