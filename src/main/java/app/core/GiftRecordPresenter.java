/*
 * Loads gift records page by page for one record type and shows them in a weakly held list view,
 * enriched with user profiles and gift details. refresh fetches a page from a cursor on a worker
 * and hands a non-empty page to decorateRecords. decorateRecords looks up profiles and gift info,
 * writes them into each record, and delivers the list to the view on the main thread. lastCursor,
 * hasMore and loading are shared between these steps. loading blocks overlapping requests, and the
 * paths that end a request clear it.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.payment.gift.enums.UserGiftRecordType;

import io.reactivex.ab;
import io.reactivex.ac;
import io.reactivex.z;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftRecordPresenter {

    private WeakReference<ContactListView> viewRef;
    /**
     * Fixed at construction. It selects which list is fetched and whether electricVal or charmVal
     * is shown as the total.
     */
    private int recordType;
    /**
     * Paging cursor: set to "0" on refresh, then replaced by the nextOffset of each successful
     * page.
     */
    private String lastCursor;
    private boolean hasMore = false;
    /**
     * True while a fetch or its decoration is in flight; refresh returns early while it is set.
     */
    private boolean loading = false;

    public GiftRecordPresenter(ContactListView view, int recordType) {
        this.viewRef = new WeakReference<>(view);
        this.recordType = recordType;
    }

    public void refresh(final boolean isRefresh) {
        // Returns without loading when the view is gone, a request is already running, or a
        // next-page call finds no more pages. A refresh from an idle presenter with an attached
        // view always proceeds.
        if (!isViewAttached() || loading || (!isRefresh && !hasMore)) {
            return;
        }
        // When offline on refresh, the list is cleared at once, but the fetch still goes ahead.
        if (isRefresh && !AppUtils.isNetworkAvailable()) {
            viewRef.get().showContacts(null);
        }
        if (isRefresh) {
            // A refresh restarts paging from cursor "0".
            lastCursor = "0";
        }
        loading = true;
        z.a(new ac<PbResult<GiftRecordListData>>() {
            @Override
            public void a(ab<PbResult<GiftRecordListData>> emitter) throws Exception {
                PbResult<GiftRecordListData> recordResult = GiftBiz.
                        fetchUserGiftList(recordType, lastCursor, isRefresh);
                // Cleared on the worker thread once the fetch returns, unless the page goes on to
                // decoration, which clears it when it ends.
                if (!emitter.isDisposed()) {
                    if (recordResult != null && recordResult.isSuccess()
                            && recordResult.getData() != null) {
                        // The cursor and hasMore are updated on the worker before the view sees
                        // the page, so the next refresh(false) asks for the page after this one.
                        lastCursor = recordResult.getData().nextOffset;
                        hasMore = recordResult.getData().hasMore;
                        // An empty page is emitted straight to handleResult. A page with records
                        // is delivered by decorateRecords instead, so this emitter completes
                        // without a value and handleResult never runs for that page.
                        if (recordResult.getData().records == null ||
                                recordResult.getData().records.isEmpty()) {
                            loading = false;
                            emitter.onNext(recordResult);
                        } else {
                            decorateRecords(recordResult.getData());
                        }
                        emitter.onComplete();
                    } else {
                        loading = false;
                        emitter.onError(new Throwable());
                    }
                } else {
                    loading = false;
                }
            }
        }).c(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycleProvider()).b(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((PbResult) o);
            }

            public void handleResult(PbResult<GiftRecordListData> result) throws Exception {
                // Shows the page's records, which are null or empty on this path, and picks the
                // total: electricVal for exchanged record types, charmVal otherwise.
                if (isViewAttached() && result != null && result.isSuccess()) {
                    if (!isViewAttached()) {
                        return;
                    }
                    viewRef.get().showContacts(result.getData().records);
                    viewRef.get().showTotal(UserGiftRecordType.isExchanged(recordType) ? result.getData().electricVal : result.getData().charmVal);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            // Any failure, including a null or unsuccessful fetch, clears the list through
            // showContacts(null).
            public void handleError(Throwable error) throws Exception {
                if (isViewAttached()) {
                    viewRef.get().showContacts(null);
                }
            }
        });
    }

    /**
     * Called from the fetch worker with a page that has records. It runs two lookups, profiles by
     * record userId and gift info by record giftId, and merges their results into the records in
     * place. loading is cleared once the view gets the records or the error, or at once if the
     * view or the data are missing.
     */
    private void decorateRecords(final GiftRecordListData listData) {
        if (!isViewAttached() || listData == null || listData.records == null) {
            loading = false;
            return;
        }
        z.b(z.a(new ac<LongSparseArray<ProfileCore>>() {
                    @Override
                    public void a(ab<LongSparseArray<ProfileCore>> emitter) throws Exception {
                        LongSparseArray<ProfileCore> profiles = null;
                        if (listData.records != null && !listData.records.isEmpty()) {
                            // Ids are collected one per record in list order, duplicates included;
                            // the gift ids below are gathered the same way.
                            List<Long> userList = new ArrayList<>();
                            for (GiftRecordData record : listData.records) {
                                userList.add(record.userId);
                            }
                            profiles = ProfileManager.getInstance().getProfilesBlocking(userList);
                        }
                        if (!emitter.isDisposed()) {
                            if (profiles != null) {
                                emitter.onNext(profiles);
                                emitter.onComplete();
                            } else {
                                // A null profile array becomes an error instead of a value; the
                                // gift lookup below does the same with a null map.
                                emitter.onError(new Throwable("getProfile Error"));
                            }
                        }
                    }
                }), z.a(new ac<HashMap<String, GiftInfo>>() {
                    @Override
                    public void a(ab<HashMap<String, GiftInfo>> emitter) throws Exception {
                        HashMap<String, GiftInfo> infoHashMap = null;
                        if (listData.records != null && !listData.records.isEmpty()) {
                            List<String> giftList = new ArrayList<>();
                            for (GiftRecordData record : listData.records) {
                                giftList.add(record.giftId);
                            }
                            infoHashMap = GiftManager.getInstance().fetchGifts(giftList, false);
                        }
                        if (!emitter.isDisposed()) {
                            if (infoHashMap != null) {
                                emitter.onNext(infoHashMap);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable("getGift Error"));
                            }
                        }
                    }
                }),
                new ZipFunction() {
                    @Override
                    public Object apply(Object o, Object o1) throws Exception {
                        // apply casts its two arguments to the profile array and the gift map and
                        // passes them to mergeRecords.
                        return mergeRecords((LongSparseArray) o, (HashMap) o1);
                    }

                    // Sets each record's profile and giftInfo from the two lookups and returns the
                    // same list. An id missing from a lookup leaves that field null: records for
                    // users 7 and 9, with a profile only for 7, give the second record a null
                    // profile.
                    public List<GiftRecordData> mergeRecords(LongSparseArray<ProfileCore> profiles, HashMap<String, GiftInfo> giftMap) throws Exception {
                        List<GiftRecordData> records = listData.records;
                        for (int i = 0; i < records.size(); i++) {
                            GiftRecordData record = records.get(i);
                            record.profile = profiles.get(record.userId);
                            record.giftInfo = giftMap.get(record.giftId);
                        }
                        return records;
                    }
                }).c(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycleProvider()).b(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleRecords((List) o);
            }

            public void handleRecords(List<GiftRecordData> records) throws Exception {
                // Cleared before the attachment check so the flag is reset even when the view is
                // already gone.
                loading = false;
                if (!isViewAttached()) {
                    return;
                }
                viewRef.get().showContacts(records);
                // The total comes from the page data captured by this call and is chosen by record
                // type, as in handleResult.
                viewRef.get().showTotal(UserGiftRecordType.isExchanged(recordType) ? listData.electricVal : listData.charmVal);
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable error) throws Exception {
                if (isViewAttached()) {
                    viewRef.get().showContacts(null);
                }
                // Clearing loading here lets a later refresh run after a failed lookup.
                loading = false;
            }
        });
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

}
