/*
 * Drives the picture sync screen. loadFeeds fetches the feed list on the io scheduler, then on the
 * main thread shows the header and every picture. It keeps the pictures not yet synced in picList
 * and their count in totalCount. Selection methods flip PicInfo flags in that list and tell the
 * view through onSelectChanged. syncPics sends either everything or the selected ids, then posts a
 * SyncResultEvent. The selection methods and syncPics work on picList, so loadFeeds should run
 * first.
 */
package com.kwai.sogame.subbus.kssync.presenter;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.SyncLogControl;
import com.kwai.sogame.subbus.kssync.biz.KsSyncRemote;
import com.kwai.sogame.subbus.kssync.data.HeaderInfo;
import com.kwai.sogame.subbus.kssync.data.KsFeedListResponse;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncRes;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.subbus.kssync.data.PicInfo;
import com.kwai.sogame.subbus.kssync.event.SyncResultEvent;
import com.kwai.sogame.subbus.kssync.event.SyncStateEvent;
import com.kwai.sogame.subbus.kssync.view.SyncView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncPresenter {

    /**
     * Held weakly so the presenter does not keep the view reachable; callers re-read get() each
     * time.
     */
    private WeakReference<SyncView> viewRef;

    /**
     * Pictures that can be selected for sync: the unsynced ones from loadFeeds, plus any that
     * selectPic adds.
     */
    private List<PicInfo> picList = new ArrayList<>();
    // number of not yet synced pictures found when the feeds were loaded
    private int totalCount;

    public SyncPresenter(SyncView viewRef) {
        super();
        this.viewRef = new WeakReference<>(viewRef);
    }

    public void loadFeeds() {
        // The emitter emits only a non-null result and never completes, so the subscriber runs at
        // most once per call.
        Observable.<PbResult<KsFeedListResponse>>create(emitter -> {
            PbResult<KsFeedListResponse> result = KsSyncRemote.requestFeedList();
            if (!emitter.isDisposed() && result != null) {
                emitter.onNext(result);
            }
        }).compose(viewRef.get().bindLifecycle())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> {
                    // The view may be gone by the time the io result arrives on the main thread.
                    if (viewRef.get() == null) {
                        return;
                    }
                    // Error code -1 shows the error state and skips the header and pictures.
                    if (result.getErrorCode() == -1) {
                        viewRef.get().showError();
                        return;
                    }
                    KsFeedListResponse data = result.getData();
                    // A missing payload becomes an empty response, so the header gets null fields
                    // and the picture list is empty.
                    if (data == null) {
                        data = new KsFeedListResponse();
                    }
                    HeaderInfo headerInfo = new HeaderInfo();
                    headerInfo.nick = data.nick;
                    headerInfo.title = data.title;
                    headerInfo.headerUrl = data.headerUrl;
                    viewRef.get().showHeader(headerInfo);

                    // This local list shadows the field: the view gets every picture, new then
                    // old, while the field gains only unsynced ones. Example: 3 new feeds with 1
                    // synced, plus 2 unsynced old feeds, show 5 pictures, add 4 to the field and
                    // set totalCount to 4.
                    List<PicInfo> picList = new ArrayList<>(data.newFeeds);
                    picList.addAll(data.oldFeeds);
                    for (PicInfo picInfo : picList) {
                        if (!picInfo.isSync()) {
                            this.picList.add(picInfo);
                        }
                    }
                    totalCount = this.picList.size();

                    viewRef.get().showPics(picList);
                });
    }

    public void syncPics(boolean isSyncAll) {
        // Stays empty for a sync-all request, so no ids are sent.
        String[] ids = new String[0];
        if (!isSyncAll) {
            // Selected ids are collected only when this DebugUtils check passes. Otherwise ids
            // stays empty and the report below records 0.
            if (DebugUtils.isEnabled(SyncLogControl.ensureLogControl())) {
                final int picsLength = picList.size();
                List<String> selectedIds = new ArrayList<>(picsLength);
                for (int i = 0; i < picsLength; i++) {
                    PicInfo picInfo = picList.get(i);
                    if (picInfo.isSelect()) {
                        selectedIds.add(picInfo.id);
                    }
                }
                // toArray, given the zero-length array, allocates a new array sized to the list.
                ids = selectedIds.toArray(ids);
            }
            HashMap<String, String> extras = new HashMap<>();
            // The report fires only for partial syncs and records how many ids are sent.
            extras.put("num", "" + ids.length);
            StatisticsReporter.report("FEED_KWAI_SYNC", extras);
        }
        // Final copy of ids for the lambda below.
        final String[] selectedIds = ids;

        Observable.<KsFeedSyncRes>create(emitter -> {
            PbResult<KsFeedSyncRes> result = KsSyncRemote.syncFeeds(isSyncAll, selectedIds);
            // Only a successful result with data reaches the subscriber. Failures are only logged,
            // so no SyncResultEvent is posted for them.
            if (result.isSuccess() && result.getData() != null) {
                KsFeedSyncRes res = result.getData();
                // On a first sync, the select-once mark and the remote state refresh run here on
                // the io thread before the result is emitted.
                if (res.firstSync) {
                    KsSyncRemote.markSyncSelectOnce();
                    KsSyncManager.getInstance().refreshRemoteState();
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(result.getData());
                }
            } else {
                if (DebugUtils.isLoggable(SyncLogControl.ensureLogControl())) {
                    Logger.e("Ks_syncSync_List", result.getMessage());
                }
            }
        }).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(res -> {
                    SyncResultEvent event = new SyncResultEvent();
                    // Always true, because only successful results are emitted.
                    event.success = true;
                    event.firstSync = res.firstSync;
                    // Taken from the manager when the result arrives, not from the response.
                    event.synced = KsSyncManager.getInstance().isAutoSync();

                    EventBusUtils.post(event);
                });
    }

    public void unselectPic(PicInfo info) {
        // No membership check: any PicInfo can be cleared, and the view is notified either way.
        info.setSelect(false);
        notifyView();
    }

    public void selectPic(PicInfo info) {
        // A picture already in the list is marked selected. An unknown one is added as is and
        // keeps its own flag, which defaults to selected.
        if (picList.contains(info)) {
            info.setSelect(true);
        } else {
            picList.add(info);
        }
        notifyView();
    }

    /**
     * Walks the whole list on each call, so the cost grows with picList.
     */
    public int countSelected() {
        int selected = 0;
        for (PicInfo info : picList) {
            if (info.isSelect()) {
                selected++;
            }
        }
        return selected;
    }

    public boolean isAllSelected() {
        // Compares against the count taken in loadFeeds, not the current list size. With 4 loaded
        // and 4 selected, it returns true.
        return totalCount == countSelected();
    }

    private void notifyView() {
        if (viewRef.get() != null) {
            viewRef.get().onSelectChanged();
        }
    }

    public void toggleSelectAll() {
        // When all are selected, every picture is cleared; otherwise every picture is selected, so
        // a partial selection becomes a full one.
        if (isAllSelected()) {
            for (PicInfo picInfo : picList) {
                picInfo.setSelect(false);
            }
        } else {
            for (PicInfo picInfo : picList) {
                picInfo.setSelect(true);
            }
        }
        notifyView();
    }

    public void resetSyncCount() {
        // Changes the manager's shared state object in place and posts it, so listeners see a zero
        // pending count. Does nothing when the manager has no state.
        KsSyncState state = KsSyncManager.getInstance().getSyncState();
        if (state != null) {
            state.count_to_sync = 0;
            EventBusUtils.post(new SyncStateEvent(state));
        }
    }
}
