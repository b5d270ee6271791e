/*
 * Loads feed lists and single feeds either from the local feed table or from server requests, and
 * hands the results to a bridge object that is held weakly. Each public method has the same shape.
 * It returns early if the bridge is gone, then builds an Observable whose body runs on the network
 * scheduler and does the request plus local side effects (thumbnails, saveDb caching, chat-room
 * lookup, card activation). It then delivers on the main thread. Success goes to onGetFeed,
 * onGetFeedFromLocal or onGetFeedDetail with data, and any failure becomes a bare Throwable
 * reported to the same callback with false or null. The only shared state is the weak bridge
 * reference and the hash code taken from the bridge at construction.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.audio.MyMediaPlayer;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.feed.FeedGateWay;
import com.kwai.sogame.subbus.feed.biz.FeedBiz;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedListData;
import com.kwai.sogame.subbus.feed.db.dao.FeedDao;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.manager.FeedFoundentalInternalManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Type parameter T fixes what mBridgeWr.get() returns; every callback invoked in this class comes
 * from IFeedBridge, including bindUntilEvent, whose transformer is applied to each pipeline.
 */
public class FeedPresenter<T extends IFeedBridge> {

    /**
     * Weak so the presenter does not keep the bridge reachable; every entry point and every
     * consumer re-reads it and does nothing once it has been cleared. It is not reassigned in this
     * class after the constructor.
     */
    protected WeakReference<T> mBridgeWr;

    /**
     * Null constant offered beside ORDER_BY_TIME_DESC as a choice for the orderBy argument of
     * getFeedListFromDb.
     */
    public static final String ORDER_BY_DEFAULT = null;
    public static final String ORDER_BY_TIME_DESC = "createTime DESC";
    /**
     * Ends in a comma because getFeedListFromDb appends the caller's orderBy directly; with
     * ORDER_BY_TIME_DESC the clause becomes "status DESC,createTime DESC", so rows sort by status
     * first and creation time second.
     */
    private static final String ORDER_BY_STATUS_DESC = "status DESC,";
    /**
     * Hash code of the bridge captured once at construction; read only in getUsersChatRoomInfo as
     * the first argument of the chat-room request.
     */
    private int mUniqueCode;

    /**
     * The bridge must be non-null here, since hashCode is called on it directly before any null
     * check.
     */
    public FeedPresenter(T bridge) {
        mBridgeWr = new WeakReference<>(bridge);
        mUniqueCode = bridge.hashCode();
    }

    /**
     * Reads cached feeds for one scene from FeedDao off the main thread and reports them with
     * onGetFeedFromLocal. The server loaders below pass integers such as 1, 3, 5, 6 and 7 as the
     * last saveDb argument, which the KTV path names scene.
     */
    public void getFeedListFromDb(final int scene, final String orderBy) {
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        // The cast fixes the ObservableOnSubscribe type of the lambda so Observable.create infers
        // List<FeedItem> for the emitted value.
        Observable.create((ObservableOnSubscribe<List<FeedItem>>) emitter -> {
            List<FeedDataObj> dataObjs = FeedDao.getInstance().queryList(
                    "scene=?", new String[]{String.valueOf(scene)}, null, null, ORDER_BY_STATUS_DESC + orderBy, null);

            // A null or empty query result is sent as an error, so the bridge receives null both
            // for an empty table and for a failure and cannot tell the two apart.
            if (dataObjs != null && !dataObjs.isEmpty()) {
                List<FeedItem> feedItems = new ArrayList<>(dataObjs.size());
                for (FeedDataObj dataObj : dataObjs) {
                    feedItems.add(dataObj.toFeedItem());
                }
                // Skips emission when the subscription was disposed while the query ran, so no
                // item or completion reaches a disposed observer.
                if (!emitter.isDisposed()) {
                    emitter.onNext(feedItems);
                    emitter.onComplete();
                }
            } else {
                if (!emitter.isDisposed()) {
                    // The Throwable carries no message or cause; the error consumer ignores it and
                    // only signals that no data is available.
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridgeWr.get().bindUntilEvent())
                .subscribe(new Consumer<List<FeedItem>>() {
                    @Override
                    public void accept(List<FeedItem> feedItems) throws Exception {
                        // The weak reference is checked again because the bridge may have been
                        // cleared while the query ran on the network scheduler.
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeedFromLocal(feedItems);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure and empty results both end here, mapped to a null list.
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeedFromLocal(null);
                        }
                    }
                });
    }

    /**
     * Collects the publisher uid of each feed and asks FeedGateWay for their chat-room state
     * without waiting. It is called from inside the Observable bodies, so it runs on the network
     * scheduler thread.
     */
    final void getUsersChatRoomInfo(List<FeedItem> feedItems) {
        if (feedItems == null || feedItems.isEmpty()) {
            return;
        }

        // Uids are not de-duplicated: three feeds by the same user add that uid three times. A
        // list holding only null items still leads to a request with an empty uid list.
        List<Long> uids = new ArrayList<>();
        for (FeedItem feed : feedItems) {
            if (feed == null) {
                continue;
            }
            uids.add(feed.publishUser);
        }

        // 添加房间状态
        FeedGateWay.getUsersChatRoomInfoAsync(mUniqueCode, uids, false);

    }

    /**
     * 广场列表
     */
    public void getSquareFeedListFromServer(final String offset, final GeoLocation geoLocation, final int activityUnicode,
                                            final boolean showToast, final boolean manual) {
        // Same early exit as every loader: without a live bridge no request is made and no
        // callback fires.
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedListData>() {
            @Override
            public void subscribe(ObservableEmitter<FeedListData> emitter) throws Exception {
                // The request runs synchronously inside subscribe, so the whole body, including
                // the database write and chat-room request, executes on the network scheduler
                // thread.
                GlobalPBParseResponse response = FeedBiz.getSquareListFromServer(offset, geoLocation, activityUnicode, showToast);
                if (response != null && response.isSuccess()) {
                    FeedListData feedListData = (FeedListData) response.getData();
                    // Thumbnail filling, caching and chat-room lookup all finish before onNext, so
                    // the bridge only sees the list after these steps have run.
                    FeedFoundentalInternalManager.getInstance().addThumbnailForImageFeeds(feedListData.feedItems);
                    // The second saveDb argument is true only when offset equals "0", the first
                    // page; any other offset, including null, yields false. The last argument here
                    // is 1, against 3 for novelty, 5 for topic, 6 for city and 7 for profile.
                    FeedFoundentalInternalManager.getInstance().saveDb(feedListData.feedItems, TextUtils.equals(offset, "0"), 1);
                    getUsersChatRoomInfo(feedListData.feedItems);
                    // Card activation is triggered on every successful page, not only on the first
                    // one.
                    KcardManager.getInstance().activateAutoAsync();

                    if (!emitter.isDisposed()) {
                        emitter.onNext(feedListData);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mBridgeWr.get().bindUntilEvent())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<FeedListData>() {
                    @Override
                    public void accept(FeedListData feedListData) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            // manual is captured from the call; the refresh sound plays only on a
                            // successful load, never on the error path.
                            if (manual) {
                                BizUtils.playSound(MyMediaPlayer.getInstance().getCommonPlayer(), "assets/sound/xbw_refresh.mp3");
                            }
                            // true marks success; the error consumer below calls onGetFeed(false,
                            // null) instead.
                            mBridgeWr.get().onGetFeed(true, feedListData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(false, null);
                        }
                    }
                });
    }

    /**
     * 广场列表-新鲜
     */
    public void getNoveltyFeedListFromServer(final String offset, final int activityUnicode, final boolean showToast) {
        // Same flow as the square list but without geo location or a refresh sound, and it stores
        // with 3 as the last saveDb argument.
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedListData>() {
            @Override
            public void subscribe(ObservableEmitter<FeedListData> emitter) throws Exception {
                GlobalPBParseResponse response = FeedBiz.getNoveltyListFromServer(offset, activityUnicode, showToast);
                if (response != null && response.isSuccess()) {
                    FeedListData feedListData = (FeedListData) response.getData();
                    FeedFoundentalInternalManager.getInstance().addThumbnailForImageFeeds(feedListData.feedItems);
                    // Like the square list, the first page is recognised by offset "0"; the
                    // chat-room lookup on the next line is shared only with the square list.
                    FeedFoundentalInternalManager.getInstance().saveDb(feedListData.feedItems, TextUtils.equals(offset, "0"), 3);
                    getUsersChatRoomInfo(feedListData.feedItems);
                    KcardManager.getInstance().activateAutoAsync();

                    if (!emitter.isDisposed()) {
                        emitter.onNext(feedListData);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mBridgeWr.get().bindUntilEvent())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<FeedListData>() {
                    @Override
                    public void accept(FeedListData feedListData) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(true, feedListData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(false, null);
                        }
                    }
                });
    }


    /**
     * KTV 歌曲详情 聚合列表
     */
    public void getKtvSongAggregatedSelectFromServer(final int fromType, final String songId, final String offset,
                                                     final int pageSize, final boolean showToast) {

        // Unlike the other list loaders, this path neither adds thumbnails, requests chat-room
        // info nor activates cards.
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedListData>() {
            @Override
            public void subscribe(ObservableEmitter<FeedListData> emitter) throws Exception {
                // Starts as null so an unknown fromType falls through to the error branch below.
                GlobalPBParseResponse response = null;
                // fromType 1 asks for the hot list and 2 for the newest list; any other value
                // leaves response null, and the bridge receives onGetFeed(false, null).
                if (fromType == 1) {
                    // 最热
                    response = KtvSongBiz.getAggregateHotList(songId, offset);
                } else if (fromType == 2) {
                    // 最新
                    response = KtvSongBiz.getAggregateNewestList(songId, offset);
                }
                if (response != null && response.isSuccess()) {

                    // fromType 2 stores under 10; every other value that reaches here, which can
                    // only be 1, stores under 9.
                    int scene = (fromType == 2) ? 10 : 9;
                    FeedListData feedListData = (FeedListData) response.getData();
                    FeedFoundentalInternalManager.getInstance().saveDb(feedListData.feedItems, TextUtils.equals(offset, "0"), scene);

                    // The null list is replaced after saveDb, so saveDb still sees the original
                    // value, while the bridge always receives a non-null feedItems on success.
                    if (feedListData.feedItems == null) {
                        feedListData.feedItems = new ArrayList<>();
                    }

                    if (!emitter.isDisposed()) {
                        emitter.onNext(feedListData);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mBridgeWr.get().bindUntilEvent())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<FeedListData>() {
                    @Override
                    public void accept(FeedListData feedListData) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(true, feedListData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(false, null);
                        }
                    }
                });
    }


    /**
     * 个人主页
     */
    public void getProfileFeedList(final String offset, final long uid) {
        // Profile list: stores under 7 and, unlike the square and novelty lists, skips the
        // chat-room lookup.
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedListData>() {
            @Override
            public void subscribe(ObservableEmitter<FeedListData> emitter) throws Exception {
                // offset and uid go straight to the request; the first page is again recognised by
                // offset "0" when saving.
                GlobalPBParseResponse response = FeedBiz.requestProfileList(offset, uid);
                if (response != null && response.isSuccess()) {
                    FeedListData feedListData = (FeedListData) response.getData();
                    FeedFoundentalInternalManager.getInstance().addThumbnailForImageFeeds(feedListData.feedItems);
                    FeedFoundentalInternalManager.getInstance().saveDb(feedListData.feedItems, TextUtils.equals(offset, "0"), 7);
                    KcardManager.getInstance().activateAutoAsync();

                    if (!emitter.isDisposed()) {
                        emitter.onNext(feedListData);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mBridgeWr.get().bindUntilEvent())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<FeedListData>() {
                    @Override
                    public void accept(FeedListData feedListData) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(true, feedListData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(false, null);
                        }
                    }
                });
    }

    /**
     * 动态详情页
     */
    public void getFeedDetailById(final String feedId, final int activityUnicode, final boolean showToast) {
        // Fetches one feed by id and reports it with onGetFeedDetail rather than onGetFeed;
        // failure delivers onGetFeedDetail(null).
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedItem>() {
            @Override
            public void subscribe(ObservableEmitter<FeedItem> emitter) throws Exception {
                GlobalPBParseResponse response = FeedBiz.requestFeedById(feedId, activityUnicode, showToast);
                // Success here is judged by non-null data, not by isSuccess as in the list
                // loaders.
                if (response != null && response.getData() != null) {
                    FeedItem feedItem = (FeedItem) response.getData();
                    // The single item is wrapped in a one-element list because
                    // addThumbnailForImageFeeds and saveDb take lists.
                    List<FeedItem> list = new ArrayList<>(1);
                    list.add(feedItem);
                    FeedFoundentalInternalManager.getInstance().addThumbnailForImageFeeds(list);

                    // The item is always saved with true as the second argument, with 4 when the
                    // publisher is the logged-in account and 8 otherwise.
                    if (MyAccountManager.getInstance().isMe(feedItem.publishUser)) {
                        // 自己发的动态
                        FeedFoundentalInternalManager.getInstance().saveDb(list, true, 4);
                    } else {
                        // 不是我的动态
                        FeedFoundentalInternalManager.getInstance().saveDb(list, true, 8);
                    }

                    if (!emitter.isDisposed()) {
                        emitter.onNext(feedItem);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mBridgeWr.get().bindUntilEvent())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<FeedItem>() {
                    @Override
                    public void accept(FeedItem feedItem) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeedDetail(feedItem);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeedDetail(null);
                        }
                    }
                });
    }


    /**
     * Topic list: stores under 5 and, like the profile list, skips the chat-room lookup.
     */
    public void getTopicFeedList(final String offset, final String topicId) {
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedListData>() {
            @Override
            public void subscribe(ObservableEmitter<FeedListData> emitter) throws Exception {
                // topicId is passed through unchecked; an unsuccessful or null response ends in
                // onGetFeed(false, null).
                GlobalPBParseResponse response = FeedBiz.requestTopicList(offset, topicId);
                if (response != null && response.isSuccess()) {
                    FeedListData feedListData = (FeedListData) response.getData();
                    FeedFoundentalInternalManager.getInstance().addThumbnailForImageFeeds(feedListData.feedItems);
                    FeedFoundentalInternalManager.getInstance().saveDb(feedListData.feedItems, TextUtils.equals(offset, "0"), 5);
                    KcardManager.getInstance().activateAutoAsync();

                    if (!emitter.isDisposed()) {
                        emitter.onNext(feedListData);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mBridgeWr.get().bindUntilEvent())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<FeedListData>() {
                    @Override
                    public void accept(FeedListData feedListData) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(true, feedListData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(false, null);
                        }
                    }
                });
    }


    /**
     * City list: same flow as the topic list, stored under 6, with geoLocation and the city
     * forwarded to the request.
     */
    public void getCityFeedList(final String offset, final GeoLocation geoLocation, final FeedCity city) {
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        // A missing city or empty cityCode returns without any callback, so the bridge gets
        // neither onGetFeed(true, ...) nor onGetFeed(false, null) and must not wait for one.
        if (city == null || TextUtils.isEmpty(city.cityCode)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FeedListData>() {
            @Override
            public void subscribe(ObservableEmitter<FeedListData> emitter) throws Exception {
                // Runs on the network scheduler like the other loaders; both geoLocation and city
                // are captured from the call.
                GlobalPBParseResponse response = FeedBiz.requestCityList(offset, geoLocation, city);
                if (response != null && response.isSuccess()) {
                    FeedListData feedListData = (FeedListData) response.getData();
                    FeedFoundentalInternalManager.getInstance().addThumbnailForImageFeeds(feedListData.feedItems);
                    // First page again means offset "0"; later pages save with false as the second
                    // argument.
                    FeedFoundentalInternalManager.getInstance().saveDb(feedListData.feedItems, TextUtils.equals(offset, "0"), 6);
                    KcardManager.getInstance().activateAutoAsync();

                    if (!emitter.isDisposed()) {
                        emitter.onNext(feedListData);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mBridgeWr.get().bindUntilEvent())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<FeedListData>() {
                    @Override
                    public void accept(FeedListData feedListData) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(true, feedListData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mBridgeWr != null && mBridgeWr.get() != null) {
                            mBridgeWr.get().onGetFeed(false, null);
                        }
                    }
                });
    }

}
