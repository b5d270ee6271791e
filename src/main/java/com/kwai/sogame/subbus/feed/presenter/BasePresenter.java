/*
 * Loads feed lists for a view held through a weak reference. Each load method returns early once
 * the view is gone, otherwise builds an RxJava Observable from a source object, runs it on the io
 * scheduler, binds it to the view's lifecycle and delivers results on the main thread to a success
 * and an error consumer, each built with this presenter. loadFeedsByScene is the one whose query
 * is written inline here: it reads records straight from FeedDao and converts them to FeedItem.
 * viewHash is captured once and sent with requests for chat room info about feed publishers.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.feed.ChatRoomUtils;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.db.dao.FeedDao;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class BasePresenter<T extends FeedListView> {
    public static final String TAG = null;
    /**
     * Weak, so a request still in flight does not keep a closed screen in memory; every public
     * method checks both the reference and its referent before starting work.
     */
    protected WeakReference<T> view;
    /**
     * Captured in the constructor so it stays usable after the weak reference clears;
     * reportFeedIds passes it as the first argument to ChatRoomUtils.
     */
    private int viewHash;

    /**
     * The view must be non-null, because hashCode() is called on it right away.
     */
    public BasePresenter(T view) {
        this.view = new WeakReference<>(view);
        this.viewHash = view.hashCode();
    }

    /**
     * Records are matched on scene equal to type and sorted by status descending, then by the
     * caller's fragment, which is appended as is: order "time DESC" gives "status DESC,time DESC".
     * So order must be a valid ORDER BY fragment.
     */
    public void loadFeedsByScene(final int type, String order) {
        if (view == null || view.get() == null) {
            return;
        }
        // The lambda runs on the io scheduler because of subscribeOn below, so the database query
        // stays off the main thread.
        Observable.create((ObservableOnSubscribe<List<FeedItem>>) s -> {
            List<? extends FeedItemRecord> records = FeedDao.getInstance().query("scene=?",
                    new String[]{String.valueOf(type)}, null, null, "status DESC," + order, null);
            // A null or empty result is reported as an error, so FeedClearConsumer handles
            // "nothing stored" and FeedListConsumer never gets an empty list.
            if (records != null && !records.isEmpty()) {
                List<FeedItem> items = new ArrayList<>(records.size());
                for (FeedItemRecord record : records) {
                    items.add(record.toFeedItem());
                }
                // Skips emitting once the lifecycle binding has disposed the stream, for example
                // after the view is destroyed mid-query.
                if (!s.isDisposed()) {
                    s.onNext(items);
                    s.onComplete();
                }
            } else {
                if (!s.isDisposed()) {
                    s.onError(new Throwable());
                }
            }
        }).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new FeedListConsumer(this), new FeedClearConsumer(this));
    }

    /**
     * Collects publishUser from each non-null item, keeping duplicates, and asks ChatRoomUtils for
     * those users' chat room info under viewHash. A null or empty list sends nothing.
     * Package-private, so classes in this package can call it.
     */
    void reportFeedIds(List<FeedItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<Long> uids = new ArrayList<>();
        for (FeedItem item : items) {
            if (item == null) {
                continue;
            }
            uids.add(item.publishUser);
        }
        ChatRoomUtils.requestUsersChatRoomInfo(viewHash, uids, false);
    }

    /**
     * mode, location, type and isAdd go to NearbyFeedEmitter. isBegin goes only to the success
     * consumer, which receives it along with the loaded data.
     */
    public void loadNearbyFeeds(String mode, GeoLocation location, int type, boolean isAdd, boolean isBegin) {
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new NearbyFeedEmitter(this, mode, location, type, isAdd))
                .subscribeOn(RxSchedulers.io())
                .compose(view.get().bindLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FeedRefreshConsumer(this, isBegin), new FeedRefreshErrorConsumer2(this));
    }

    /**
     * listSeqId, requestType and isNext go to ChannelFeedEmitter; the results go to
     * FeedResultConsumer or FeedResultErrorConsumer.
     */
    public void loadFeedsByType(String listSeqId, int requestType, boolean isNext) {
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new ChannelFeedEmitter(this, listSeqId, requestType, isNext))
                .subscribeOn(RxSchedulers.io())
                .compose(view.get().bindLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FeedResultConsumer(this), new FeedResultErrorConsumer(this));
    }


    /**
     * Topic loading follows the same pattern, with FeedItemFetcher as the source and the FeedItem
     * consumer pair handling the results.
     */
    public void loadTopicFeeds(String topicID, int scene, boolean isNext) {
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new FeedItemFetcher(this, topicID, scene, isNext))
                .subscribeOn(RxSchedulers.io())
                .compose(view.get().bindLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FeedItemConsumer(this), new FeedItemErrorConsumer(this));
    }


    public void publishFeed(int scene, String detailType, String content, int status, boolean isBegin) {
        if (view == null || view.get() == null) {
            return;
        }
        // Only scene, detailType and content reach KtvFeedSource.
        Observable.create(new KtvFeedSource(this, scene, detailType, content)).
                subscribeOn(RxSchedulers.io())
                .compose(view.get().bindLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FeedPageConsumer(this), new FeedListErrorConsumer(this));
    }

    /**
     * FeedRefreshSource gets the feed id and new text. Its outcome is handled by the Ktv consumer
     * pair.
     */
    public void updateFeedText(String feedId, String content) {
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new FeedRefreshSource(this, feedId, content))
                .subscribeOn(RxSchedulers.io())
                .compose(view.get().bindLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new KtvFeedResultConsumer(this), new KtvFeedErrorConsumer(this));
    }

    /**
     * With a null city or an empty cityCode, nothing is requested and neither consumer runs, so
     * the view gets no callback at all.
     */
    public void loadFeedsInCity(String mode, final GeoLocation location, final FeedCity city) {
        if (view == null || view.get() == null) {
            return;
        }
        if (city != null && !TextUtils.isEmpty(city.cityCode)) {
            Observable.create(new FeedLocationSource(this, mode, location, city))
                    .subscribeOn(RxSchedulers.io())
                    .compose(view.get().bindLifecycle())
                    .observeOn(RxSchedulers.mainThread()).subscribe(new FeedRefreshResultConsumer(this),
                    new FeedRefreshErrorConsumer(this));
        }
    }

    /**
     * FeedDetailEmitter gets mode and uid; its results go to the location consumer pair.
     */
    public void loadFeedsByUser(String mode, long uid) {
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new FeedDetailEmitter(this, mode, uid))
                .subscribeOn(RxSchedulers.io())
                .compose(view.get().bindLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FeedLocationResultConsumer(this), new FeedLocationErrorConsumer(this));
    }
}
