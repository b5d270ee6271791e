/*
 * Loads the list of feed topics for a weakly held FeedTopicCallback. loadTopics fetches through
 * TopicBiz.fetchTopics inside an Rx Observable and passes a non-empty list to onTopicsLoaded,
 * while a failed or empty response becomes an error that is only logged.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.TopicBiz;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class FeedTopicPresenter {
    private WeakReference<FeedTopicCallback> view;

    public FeedTopicPresenter(FeedTopicCallback view) {
        this.view = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadTopics() {
        // With no callback there is nothing to deliver to and no lifecycle provider for the chain,
        // so nothing is fetched.
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<FeedTopic>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FeedTopic>> emitter) throws Exception {
                PbResult<FeedTopic> result = TopicBiz.fetchTopics();
                if (!emitter.isDisposed()) {
                    // A null or unsuccessful response becomes an IllegalStateException.
                    if (result == null || !result.isSuccess()) {
                        emitter.onError(new IllegalStateException("response error"));
                    } else {
                        List<FeedTopic> list = result.getList();
                        // A successful response with a null or empty list is also treated as
                        // failure, so onTopicsLoaded never receives an empty list.
                        if (list == null || list.size() == 0) {
                            emitter.onError(new NullPointerException("data list empty"));
                            return;
                        }
                        emitter.onNext(list);
                        emitter.onComplete();
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler()).a(SchedulerProvider.mainScheduler())
                .a(view.get().getLifecycleProvider()).b(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Raw cast of the untyped value; it relies on the source emitting only the topic
                // list.
                handleTopics((List) o);
            }

            public void handleTopics(List<FeedTopic> list) throws Exception {
                if (view != null && view.get() != null) {
                    view.get().onTopicsLoaded(list);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                // The error is logged only while the view is still reachable; after the view is
                // released it is dropped without a log.
                if (view != null && view.get() != null) {
                    Logger.e(throwable.getMessage());
                }
            }
        });
    }
}
