/*
 * Loads feeds for a weakly held FeedListView and delivers them on the main thread. The scene load
 * reads cached records from the local FeedDao. The other loads ask FeedRepository or KtvSongBiz
 * for a location, tab, hashtag or topic page, keyword, city, time or single item. Each stream is
 * built with Observable.create, runs its blocking work on the worker scheduler and is bound to the
 * view's lifecycle. Results reach the view through a result consumer and an error consumer. Before
 * emitting, successful remote results are registered with FeedCountManager. Any failure reaches
 * the view as a null or false callback, with no error details.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.data.GeoLocation;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.AccountManager2;
import com.kwai.sogame.subbus.feed.db.dao.FeedDao;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import app.core.FeedRepository;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import app.core.MediaPlayerController;
import app.core.ResultConsumer;
import app.core.SchedulerProvider;
import app.core.AppUtils;

public class FeedListPresenter {
    /**
     * Secondary sort key for loadFeedsByScene; appended after SORT_BY_STATUS, it gives the ORDER
     * BY text "status DESC,createTime DESC".
     */
    public static final String SORT_BY_CREATE_TIME = "createTime DESC";
    public static final String NO_SELECTION = null;

    /**
     * The trailing comma lets the caller's sortOrder be concatenated directly as a second key, so
     * rows with a higher status always sort first.
     */
    private static final String SORT_BY_STATUS = "status DESC,";

    /**
     * Held weakly so a pending load does not keep a destroyed view alive. Because the referent can
     * be cleared at any moment, every entry point and every result or error callback re-reads it
     * before use.
     */
    protected WeakReference<FeedListView> view;

    /**
     * The reference is set once here and never replaced, so a presenter serves exactly one view.
     */
    public FeedListPresenter(FeedListView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Reads locally stored records for one scene, converts each to a FeedItem and hands the list
     * to showFeedList. sortOrder must be a bare ORDER BY fragment without a leading comma, because
     * it is appended to SORT_BY_STATUS.
     */
    public void loadFeedsByScene(final int scene, final String sortOrder) {
        // The check must come before the stream is built, since bindLifecycle below is read from
        // the live view.
        if (view == null || view.get() == null) {
            return;
        }

        Observable<List<FeedItem>> result = Observable.create(e -> {
            // The scene is bound as a string to the single placeholder. For example, scene 3 with
            // SORT_BY_CREATE_TIME queries "scene=?" with argument "3", ordered by "status
            // DESC,createTime DESC".
            List<? extends FeedItemRecord> records = FeedDao.getInstance().query("scene=?", new String[]{String.valueOf(scene)},
                    null, null, SORT_BY_STATUS + sortOrder, null);
            // An empty result is routed to onError just like a null one, so the view cannot tell
            // "no rows" apart from a failed query; both arrive as showFeedList(null).
            if ((records != null) && !records.isEmpty()) {
                List<FeedItem> items = new ArrayList<>(records.size());
                for (FeedItemRecord record : records) {
                    items.add(record.toFeedItem());
                }
                // The emitter may already be disposed if the view's lifecycle ended while the
                // query ran; the emission is then dropped instead of being sent to a cut stream.
                if (!e.isDisposed()) {
                    e.onNext(items);
                    e.onComplete();
                }
            } else {
                if (!e.isDisposed()) {
                    // The Throwable carries no message; the error consumer only uses it as a
                    // signal.
                    e.onError(new Throwable());
                }
            }
        });

        // The order of operators matters. subscribeOn puts the database work on the worker
        // scheduler. compose lets the view's lifecycle transformer end the stream when the view
        // goes away. observeOn moves delivery to the main thread, so view methods are only called
        // there.
        result.subscribeOn(SchedulerProvider.workThread()).compose(view.get().bindLifecycle()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // ResultConsumer passes an untyped Object, so this cast relies on the
                        // observable emitting List<FeedItem>.
                        handleResult((List<FeedItem>) o);
                    }

                    public void handleResult(List<FeedItem> list) throws Exception {
                        // Checked again because the weak reference may have been cleared between
                        // subscribing and delivery.
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeedList(list);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        // A null list is the failure signal for both an empty scene and an error.
                        view.get().showFeedList(null);
                    }
                });
    }

    /**
     * Passes tabId, location, offset and refresh straight to the repository. playSound only has an
     * effect on a successful delivery.
     */
    public void loadFeedsByLocation(final String tabId, final GeoLocation location, final int offset,
                                    final boolean refresh, final boolean playSound) {
        if (view == null || view.get() == null) {
            return;
        }

        Observable<FeedList> result = Observable.create(new ObservableOnSubscribe<FeedList>() {
            @Override
            public void subscribe(ObservableEmitter<FeedList> e) throws Exception {
                // Runs on the worker thread. A null result or one whose isSuccess is false becomes
                // onError below.
                PbResult result = FeedRepository.requestFeedsByLocation(tabId, location, offset, refresh);
                if ((result != null) && result.isSuccess()) {
                    FeedList feeds = (FeedList) result.getData();
                    // Items are registered with FeedCountManager before the view sees them:
                    // refreshItems first, then addFeeds. The flag passed to addFeeds is true only
                    // when tabId equals "0", and the source code here is 1.
                    FeedCountManager.getInstance().refreshItems(feeds.feedItems);
                    FeedCountManager.getInstance().addFeeds(feeds.feedItems, TextUtils.equals(tabId, "0"), 1);
                    if (!e.isDisposed()) {
                        e.onNext(feeds);
                        e.onComplete();
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        });

        result.subscribeOn(SchedulerProvider.workThread()).compose(view.get().bindLifecycle()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((FeedList) o);
                    }

                    public void handleResult(FeedList feeds) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        // The sound is requested only after the view check on a successful load,
                        // so a failed load or a vanished view plays nothing.
                        if (playSound) {
                            // The asset path goes to the media player controller through
                            // AppUtils.dispatchString.
                            AppUtils.dispatchString(MediaPlayerController.getInstance(), "assets/sound/xbw_refresh.mp3");
                        }
                        // Success is signalled as showFeed(true, feeds); the error path below
                        // sends showFeed(false, null).
                        view.get().showFeed(true, feeds);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(false, null);
                    }
                });
    }

    /**
     * Same request and registration pattern as loadFeedsByLocation, but without a location or
     * sound. Here addFeeds is called with source code 3 and the same tabId "0" flag.
     */
    public void loadFeedsByTab(final String tabId, final int offset, final boolean refresh) {
        if (view == null || view.get() == null) {
            return;
        }

        Observable<FeedList> result = Observable.create(new ObservableOnSubscribe<FeedList>() {
            @Override
            public void subscribe(ObservableEmitter<FeedList> e) throws Exception {
                PbResult result = FeedRepository.requestFeedsByTab(tabId, offset, refresh);
                if ((result != null) && result.isSuccess()) {
                    FeedList feeds = (FeedList) result.getData();
                    FeedCountManager.getInstance().refreshItems(feeds.feedItems);
                    // For example, tabId "0" gives addFeeds(items, true, 3), and tabId "5" gives
                    // addFeeds(items, false, 3).
                    FeedCountManager.getInstance().addFeeds(feeds.feedItems, TextUtils.equals(tabId, "0"), 3);
                    if (!e.isDisposed()) {
                        e.onNext(feeds);
                        e.onComplete();
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        });

        result.subscribeOn(SchedulerProvider.workThread()).compose(view.get().bindLifecycle()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((FeedList) o);
                    }

                    public void handleResult(FeedList feeds) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(true, feeds);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(false, null);
                    }
                });
    }

    /**
     * pageType selects the request: 1 uses the hashtag request and 2 the topic request, both keyed
     * by aggregateId and paged by cursor. Any other pageType fails without making a request.
     */
    public void loadFeedPage(final int pageType, final String aggregateId, final String cursor,
                             final int pageSize, final boolean refresh) {
        if (view == null || view.get() == null) {
            return;
        }

        Observable<FeedList> result = Observable.create(new ObservableOnSubscribe<FeedList>() {
            @Override
            public void subscribe(ObservableEmitter<FeedList> e) throws Exception {
                PbResult<FeedList> result;
                if (pageType == 1) {
                    result = KtvSongBiz.requestHashtagFeeds(aggregateId, cursor);
                } else if (pageType == 2) {
                    result = KtvSongBiz.requestTopicFeeds(aggregateId, cursor);
                } else {
                    // Leaving result null sends any unknown pageType down the onError path, so the
                    // view receives showFeed(false, null).
                    result = null;
                }
                if ((result != null) && result.isSuccess()) {
                    // Only pageType 1 or 2 can reach this line, so this maps 2 to source code 10
                    // and 1 to source code 9.
                    int type = (pageType == 2) ? 10 : 9;
                    FeedList feeds = result.getData();
                    // This path does not call refreshItems, unlike the other remote loads. Its
                    // first-page flag is true when cursor equals "0", rather than depending on an
                    // id.
                    FeedCountManager.getInstance().addFeeds(feeds.feedItems, TextUtils.equals(cursor, "0"), type);
                    // addFeeds has already been given feedItems, possibly null, before this check.
                    // Replacing null with an empty list means the view always receives a non-null
                    // list on success.
                    if (feeds.feedItems == null) {
                        feeds.feedItems = new ArrayList<>();
                    }
                    if (!e.isDisposed()) {
                        e.onNext(feeds);
                        e.onComplete();
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        });

        result.subscribeOn(SchedulerProvider.workThread()).compose(view.get().bindLifecycle()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((FeedList) o);
                    }

                    public void handleResult(FeedList feeds) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(true, feeds);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(false, null);
                    }
                });
    }

    /**
     * Keyword search paged by cursor; registered with FeedCountManager using source code 5.
     */
    public void loadFeedsByKeyword(final String keyword, final String cursor) {
        if (view == null || view.get() == null) {
            return;
        }

        Observable<FeedList> result = Observable.create(new ObservableOnSubscribe<FeedList>() {
            @Override
            public void subscribe(ObservableEmitter<FeedList> e) throws Exception {
                PbResult result = FeedRepository.requestFeedsByKeyword(keyword, cursor);
                if ((result != null) && result.isSuccess()) {
                    FeedList feeds = (FeedList) result.getData();
                    FeedCountManager.getInstance().refreshItems(feeds.feedItems);
                    // The addFeeds flag is taken from keyword equal to "0", not from cursor, so
                    // paging does not change it.
                    FeedCountManager.getInstance().addFeeds(feeds.feedItems, TextUtils.equals(keyword, "0"), 5);
                    if (!e.isDisposed()) {
                        e.onNext(feeds);
                        e.onComplete();
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        });

        result.subscribeOn(SchedulerProvider.workThread()).compose(view.get().bindLifecycle()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((FeedList) o);
                    }

                    public void handleResult(FeedList feeds) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(true, feeds);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(false, null);
                    }
                });
    }

    /**
     * Loads feeds for a city within a tab. The request is skipped unless the city carries a
     * non-empty cityCode.
     */
    public void loadFeedsByCity(final String tabId, final GeoLocation location, final FeedCity city) {
        if (view == null || view.get() == null) {
            return;
        }

        // This early return produces no view callback at all, so a caller waiting on showFeed gets
        // neither success nor failure.
        if (city == null || TextUtils.isEmpty(city.cityCode)) {
            return;
        }

        Observable<FeedList> result = Observable.create(new ObservableOnSubscribe<FeedList>() {
            @Override
            public void subscribe(ObservableEmitter<FeedList> e) throws Exception {
                PbResult result = FeedRepository.requestFeedsByCity(tabId, location, city);
                if ((result != null) && result.isSuccess()) {
                    FeedList feeds = (FeedList) result.getData();
                    FeedCountManager.getInstance().refreshItems(feeds.feedItems);
                    // Source code 6; the flag is true only when tabId equals "0".
                    FeedCountManager.getInstance().addFeeds(feeds.feedItems, TextUtils.equals(tabId, "0"), 6);
                    if (!e.isDisposed()) {
                        e.onNext(feeds);
                        e.onComplete();
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        });

        result.subscribeOn(SchedulerProvider.workThread()).compose(view.get().bindLifecycle()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((FeedList) o);
                    }

                    public void handleResult(FeedList feeds) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(true, feeds);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(false, null);
                    }
                });
    }

    /**
     * Loads one user's feeds keyed by a time value; registered with source code 7.
     */
    public void loadFeedsByTime(final String userId, final long time) {
        if (view == null || view.get() == null) {
            return;
        }

        Observable<FeedList> result = Observable.create(new ObservableOnSubscribe<FeedList>() {
            @Override
            public void subscribe(ObservableEmitter<FeedList> e) throws Exception {
                PbResult result = FeedRepository.requestFeedsByTime(userId, time);
                if ((result != null) && result.isSuccess()) {
                    FeedList feeds = (FeedList) result.getData();
                    FeedCountManager.getInstance().refreshItems(feeds.feedItems);
                    // The flag is true only when userId equals "0".
                    FeedCountManager.getInstance().addFeeds(feeds.feedItems, TextUtils.equals(userId, "0"), 7);
                    if (!e.isDisposed()) {
                        e.onNext(feeds);
                        e.onComplete();
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        });

        result.subscribeOn(SchedulerProvider.workThread()).compose(view.get().bindLifecycle()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((FeedList) o);
                    }

                    public void handleResult(FeedList feeds) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(true, feeds);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showFeed(false, null);
                    }
                });
    }

    /**
     * Fetches a single feed item and delivers it through showSingleItem, or null on failure.
     */
    public void loadFeedItem(final String feedId, final int scene, final boolean refresh) {
        if (view == null || view.get() == null) {
            return;
        }

        Observable<FeedItem> result = Observable.create(new ObservableOnSubscribe<FeedItem>() {
            @Override
            public void subscribe(ObservableEmitter<FeedItem> e) throws Exception {
                PbResult<FeedItem> result = FeedRepository.requestFeedItem(feedId, scene, refresh);
                // For a single item, success means the data payload is non-null; isSuccess is not
                // consulted, unlike the list loads.
                if ((result != null) && (result.getData() != null)) {
                    FeedItem item = result.getData();
                    // The item is wrapped in a one-element list because both FeedCountManager
                    // calls take lists.
                    List<FeedItem> list = new ArrayList<>(1);
                    list.add(item);
                    FeedCountManager.getInstance().refreshItems(list);
                    // The first-page flag is always true here. The source code depends on
                    // authorship: an item whose fromUserId is the current account is added with
                    // code 4, and anyone else's with code 8.
                    if (AccountManager2.getInstance().isCurrentUser(item.fromUserId)) {
                        FeedCountManager.getInstance().addFeeds(list, true, 4);
                    } else {
                        FeedCountManager.getInstance().addFeeds(list, true, 8);
                    }
                    if (!e.isDisposed()) {
                        e.onNext(item);
                        e.onComplete();
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        });

        result.subscribeOn(SchedulerProvider.workThread()).compose(view.get().bindLifecycle()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((FeedItem) o);
                    }

                    public void handleResult(FeedItem feedItem) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        // The view gets the item on success; the error path below passes null
                        // instead.
                        view.get().showSingleItem(feedItem);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }

                        view.get().showSingleItem(null);
                    }
                });
    }
}
