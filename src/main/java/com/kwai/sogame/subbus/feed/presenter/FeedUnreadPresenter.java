package com.kwai.sogame.subbus.feed.presenter;

import io.reactivex.Observable;

import java.util.List;

import app.core.AccountManager2;
import app.core.FeedRepository;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import app.core.ResultConsumer;
import app.core.SchedulerProvider;

/**
 * Its constructor only accepts a FeedCountView, and the cast in handleResult relies on that.
 */
public class FeedUnreadPresenter extends FeedListPresenter {

    public FeedUnreadPresenter(FeedCountView view) {
        super(view);
    }

    public void loadUnreadCount() {
        if (view == null || view.get() == null) {
            return;
        }

        // Counts the stored feed records for the current user. A null query result counts as 0, so
        // this emitter never signals an error.
        Observable<Integer> result = Observable.create(e -> {
            List<FeedItemRecord> records = FeedRepository.queryFeedRecords(AccountManager2.getInstance().getCurrentUserId());
            // When the subscription is disposed, nothing is emitted, not even completion.
            if (!e.isDisposed()) {
                if (records == null) {
                    e.onNext(0);
                } else {
                    e.onNext(records.size());
                }
                e.onComplete();
            }
        });

        result.c(SchedulerProvider.workThread()).compose(view.get().getLifecycleProvider()).a(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Integer) o);
                    }

                    public void handleResult(Integer count) throws Exception {
                        // The view may have been released during the query, so it is checked again
                        // before showing the count.
                        if (view == null || view.get() == null) {
                            return;
                        }

                        ((FeedCountView) view.get()).showCount(count.intValue());
                    }
                });
    }
}
