/*
 * Loads paged gift records of one type for a detail view, which it reaches through a weak
 * reference to the bridge. getUserGiftList fetches a page on the network scheduler and stores the
 * next offset and the more-flag. When the page has records, it hands them to
 * getProfileAndGiftInfo, which looks up profiles and gifts, zips them into the records and
 * delivers the list and the electric or charm value on the main thread. The isLoading flag is
 * shared by both pipelines, so a new call is ignored while a load is in progress. Both pipelines
 * are bound to the bridge's lifecycle.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.profile.bridge.IAchievementDetailBridge;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.gift.GiftBiz;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.Gift;
import com.kwai.sogame.subbus.gift.data.UserGiftRecord;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;
import com.kwai.sogame.subbus.gift.enums.UserGiftRecordType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AchievementDetailPresenter {
    /**
     * Weak so the presenter does not keep the view bridge alive; each result and error callback
     * checks isValid before using it.
     */
    WeakReference<IAchievementDetailBridge> weakReference;
    /**
     * Gift record type sent with the request and used to choose between the electric and charm
     * values.
     */
    int type;
    /**
     * Paging cursor; reset to "0" on a first load and replaced by nextOffset after each successful
     * response.
     */
    String offset;
    /**
     * Starts false, so only a first load can run until a response reports more pages.
     */
    boolean hasMore = false;
    /**
     * Set before a request starts and cleared in the result and error callbacks, blocking
     * overlapping loads.
     */
    boolean isLoading = false;

    public AchievementDetailPresenter(IAchievementDetailBridge iAchievementBridge, int type) {
        weakReference = new WeakReference<>(iAchievementBridge);
        this.type = type;
    }

    /**
     * Fetches one page: isFirstGet restarts from offset "0", otherwise it continues from the
     * stored offset, but only if hasMore is set.
     */
    public void getUserGiftList(final boolean isFirstGet) {
        if (!isValid()) {
            return;
        }
        // For example, a second call while a request is in flight returns here, as does a
        // follow-up call (isFirstGet false) after the server reported hasMore false.
        if (isLoading || !(isFirstGet || hasMore)) {
            return;
        }
        // With no network on a first load, the view is given a null list at once; the request
        // below is still issued.
        if (isFirstGet && !BizUtils.checkHasNetworkAndShowToast()) {
            weakReference.get().setDataList(null);
        }
        if (isFirstGet) {
            offset = "0";
        }
        isLoading = true;
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<UserGiftRecordList>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<UserGiftRecordList>> observableEmitter) throws Exception {
                // Runs on the network scheduler and reads offset here, so offset must be set
                // before subscribing.
                GlobalPBParseResponse<UserGiftRecordList> response = GiftBiz.getUserGiftList(type, offset, isFirstGet);
                if (observableEmitter.isDisposed()) {
                    return;
                }
                // A missing or failed response becomes an error, which the error consumer turns
                // into a null data list.
                if (response == null || !response.isSuccess() || response.getData() == null) {
                    observableEmitter.onError(new Throwable());
                    return;
                }
                // Paging state is updated on the network thread before any records are delivered,
                // so the next call continues from the end of this page.
                offset = response.getData().nextOffset;
                hasMore = response.getData().hasMore;
                // An empty page goes straight to the consumer; a non-empty one is not emitted here
                // and reaches the view through the second pipeline started by
                // getProfileAndGiftInfo, which also clears isLoading.
                if (response.getData().giftRecordList == null || response.getData().giftRecordList.isEmpty()) {
                    observableEmitter.onNext(response);
                } else {
                    getProfileAndGiftInfo(response.getData());
                }
                // Completes this stream even when the records were handed off, so its result
                // consumer runs only for empty pages.
                observableEmitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle())
                .subscribe(new Consumer<GlobalPBParseResponse<UserGiftRecordList>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<UserGiftRecordList> response) throws Exception {
                        isLoading = false;
                        if (!isValid()) {
                            return;
                        }
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        if (isValid()) {
                            // On an empty page the list passed is null or empty; the value is
                            // electricVal when isElectric(type) is true, otherwise charmVal.
                            weakReference.get().setDataList(response.getData().giftRecordList);
                            weakReference.get().setValue(UserGiftRecordType.isElectric(type) ? response.getData().electricVal : response.getData().charmVal);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isLoading = false;
                        if (isValid()) {
                            weakReference.get().setDataList(null);
                        }
                    }
                });
    }

    /**
     * Attaches each record's sender profile and gift details, then delivers the list and the value
     * to the view; returns without delivering anything if the view is gone or data or its record
     * list is null.
     */
    final void getProfileAndGiftInfo(final UserGiftRecordList data) {
        if (!isValid()) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.giftRecordList == null) {
            return;
        }
        // Collects every record's userId, duplicates included, and fetches the profile cores in
        // one synchronous call; a null result becomes an error.
        Observable<LongSparseArray<ProfileCore>> profileObservable = Observable.create(new ObservableOnSubscribe<LongSparseArray<ProfileCore>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<ProfileCore>> observableEmitter) throws Exception {
                LongSparseArray<ProfileCore> array = null;
                if (data.giftRecordList != null && !data.giftRecordList.isEmpty()) {
                    List<Long> userIds = new ArrayList<>();
                    for (UserGiftRecord record : data.giftRecordList) {
                        userIds.add(record.userId);
                    }
                    array = ProfileManager.getInstance().requireProfileCoreSync(userIds);
                }
                if (observableEmitter.isDisposed()) {
                    return;
                }
                if (array != null) {
                    observableEmitter.onNext(array);
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onError(new Throwable("getProfile Error"));
                }
            }
        });
        // Same pattern for gift IDs, fetched with requireGiftSync into a map keyed by gift ID.
        Observable<HashMap<String, Gift>> giftObservable = Observable.create(new ObservableOnSubscribe<HashMap<String, Gift>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<String, Gift>> observableEmitter) throws Exception {
                HashMap<String, Gift> map = null;
                if (data.giftRecordList != null && !data.giftRecordList.isEmpty()) {
                    List<String> giftIds = new ArrayList<>();
                    for (UserGiftRecord record : data.giftRecordList) {
                        giftIds.add(record.giftId);
                    }
                    map = GiftManager.getInstance().requireGiftSync(giftIds, false);
                }
                if (observableEmitter.isDisposed()) {
                    return;
                }
                if (map != null) {
                    observableEmitter.onNext(map);
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onError(new Throwable("getGift Error"));
                }
            }
        });

        // zip waits for one value from each source; if either one errors, the combined stream
        // errors and the view receives a null list.
        Observable<List<UserGiftRecord>> finishObservable = Observable.zip(profileObservable, giftObservable, new BiFunction<LongSparseArray<ProfileCore>, HashMap<String, Gift>, List<UserGiftRecord>>() {
            @Override
            public List<UserGiftRecord> apply(LongSparseArray<ProfileCore> coreLongSparseArray, HashMap<String, Gift> stringGiftHashMap) throws Exception {
                List<UserGiftRecord> mList = data.giftRecordList;
                UserGiftRecord record = null;
                for (int i = 0; i < mList.size(); i++) {
                    record = mList.get(i);
                    // A record whose user or gift is missing from the lookups gets a null profile
                    // or gift; the list is changed in place and returned.
                    record.profile = coreLongSparseArray.get(record.userId);
                    record.gift = stringGiftHashMap.get(record.giftId);
                }
                return mList;
            }
        });

        // Subscribing here runs both lookups on the network scheduler and delivers the result on
        // the main thread.
        finishObservable.subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle())
                .subscribe(new Consumer<List<UserGiftRecord>>() {
                    @Override
                    public void accept(List<UserGiftRecord> userGiftRecords) throws Exception {
                        isLoading = false;
                        if (isValid()) {
                            weakReference.get().setDataList(userGiftRecords);
                            // The value comes from the first response's data captured by this
                            // method, not from the zip result.
                            weakReference.get().setValue(UserGiftRecordType.isElectric(type) ? data.electricVal : data.charmVal);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isLoading = false;
                        if (isValid()) {
                            weakReference.get().setDataList(null);
                        }
                    }
                });
    }

    /**
     * True only while the bridge has not been garbage collected.
     */
    final boolean isValid() {
        return weakReference != null && weakReference.get() != null;
    }
}
