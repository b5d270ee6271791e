/*
 * Drives a paged gift record list for a GiftListView. requestGifts starts a GiftSource fetch on
 * the IO scheduler. An empty page returns to GiftResultHandler, while a page with records goes to
 * showGifts, which zips two further sources through ProfileGiftCombiner into GiftListConsumer. The
 * loading flag blocks overlapping requests and is cleared at the end of either path.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.view.GiftListView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class ProfileGiftPresenter{

    /**
     * Held weakly. Callers check isViewAlive before calling get.
     */
    WeakReference<GiftListView> viewRef;

    String cursor;

    boolean hasMore = false;

    boolean loading = false;

    int type;

    public ProfileGiftPresenter(GiftListView view, int type) {
        viewRef = new WeakReference<>(view);
        this.type = type;
    }
    
    /**
     * 获取礼物列表，初始化或下拉刷新
     */
    public void requestGifts(boolean isRefresh) {
        // Skips while a request is running, and skips load-more once the server has reported no
        // more pages. A refresh always proceeds if the view is alive and nothing is loading.
        if (!isViewAlive() || loading || (!isRefresh && !hasMore)) {
            return;
        }

        // When offline, a refresh clears the list with null and still sends the request.
        if (isRefresh && !AppUtils.isNetworkAvailable()) {
            viewRef.get().showGifts(null);
        }

        if(isRefresh){
            cursor = "0";
        }

        loading = true;

        Observable.create(new GiftSource(this, isRefresh))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new GiftResultHandler(this), new GiftErrorHandler(this));

    }

    /**
     * 显示礼物列表
     */
    void showGifts(UserGiftRecordList gifts) {
        if(!isViewAlive() || gifts == null || gifts.records == null){
            loading = false;
            return;
        }

        // 合并两路数据后展示
        Observable.zip(Observable.create(new ProfileOnSubscribe(this, gifts)), Observable.create(new GiftMapOnSubscribe(this, gifts)), new ProfileGiftCombiner(this, gifts)).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .doOnDispose(() -> loading = false)
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new GiftListConsumer(this, gifts), new ErrorConsumer(this));
    }

    final boolean isViewAlive() {
        return viewRef != null && viewRef.get() != null;
    }
}
