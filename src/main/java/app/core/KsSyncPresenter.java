/*
 * Presenter for the picture-sync screen: it loads the feed list, keeps the unsynced pictures with
 * their selection marks, and submits a sync request. loadFeedList fills picList and selectedCount,
 * which the selection methods then read and change, and submitFeeds uses when syncing a subset.
 * Remote calls run inside RxJava observables built with the computation and main schedulers. The
 * view is held only weakly, and sync outcomes leave the screen as events posted through
 * EventBusHelper.post3.
 */
package app.core;

import com.kwai.sogame.subbus.kssync.biz.KsSyncRemote;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.LogControlHelper;
import com.kwai.sogame.subbus.kssync.data.KsFeedListResponse;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncRes;
import com.kwai.sogame.subbus.kssync.data.KsHeaderInfo;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.subbus.kssync.data.PicInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手相册同步界面的presenter
 */
public class KsSyncPresenter {
    private static final String LOG_TAG = "Ks_sync";
    /**
     * Weak so a pending request does not keep a closed screen reachable; the result callbacks
     * re-read it and check for null.
     */
    private WeakReference<KsSyncView> viewRef;

    // 图片列表转为新列表，并过滤到已同步的
    private List<PicInfo> picList = new ArrayList<>();
    /**
     * Number of unsynced pictures in picList after the last load; isAllSelected compares the live
     * mark count against it.
     */
    private int selectedCount;

    public KsSyncPresenter(KsSyncView view) {
        viewRef = new WeakReference<>(view);
    }


    public void loadFeedList() {
        // The request runs inside the emitter; a null result or a disposed subscription emits
        // nothing, so the consumer below does not run in those cases.
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<PbResult<KsFeedListResponse>>) emitter -> {
            PbResult<KsFeedListResponse> result = KsSyncRemote.requestFeedList();
            if (!emitter.isDisposed() && null != result) {
                emitter.onNext(result);
            }
        }).a(viewRef.get().bindLifecycle()).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler()).j((ResultConsumer<PbResult<KsFeedListResponse>>) result -> {
            // The view may have been collected while the request was in flight.
            if (viewRef.get() == null) {
                return;
            }
            // A code of -1 counts as a load failure and returns before any header or list is
            // built.
            if (result.getCode() == -1) {
                viewRef.get().showLoadError();
                return;
            }
            KsFeedListResponse response = result.getData();
            // Missing data is replaced with a default-constructed response so the header and list
            // still render.
            if (response == null) {
                response = new KsFeedListResponse();
            }
            KsHeaderInfo headerInfo = new KsHeaderInfo();
            headerInfo.userName = response.nick;
            // The response's title field fills the works-count slot of the header.
            headerInfo.worksCount = response.title;
            headerInfo.avatarUrl = response.headerUrl;
            viewRef.get().showFeedHeader(headerInfo);

            // New feeds come first, then old ones; starting from an empty picList, 3 new and 4 old
            // with 2 already synced leaves 5 entries in picList and selectedCount at 5.
            ArrayList<PicInfo> picList = new ArrayList<>(response.newFeeds);
            picList.addAll(response.oldFeeds);
            for (PicInfo info : picList) {
                if (!info.isSync()) {
                    this.picList.add(info);
                }
            }
            selectedCount = this.picList.size();
            viewRef.get().showPics(picList);
        });
    }

    /**
     * isAll true sends an empty id array and tracks no statistic; otherwise the id array's length
     * is reported as the num parameter of the FEED_KWAI_SYNC event.
     */
    public void submitFeeds(boolean isAll) {
        int size;
        String[] selectedPics = new String[]{};
        if (!isAll) {
            if (TraceFlagRegistry.isTraceEnabled(LogControlHelper.ensureLogControlSync())) {
                size = picList.size();
                List<String> pids = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    PicInfo pic = picList.get(i);
                    if (pic.isSelect()) {
                        pids.add(pic.id);
                    }
                }
                // toArray uses the empty array only as a type template and returns a new array
                // sized to the id count.
                selectedPics = pids.toArray(selectedPics);
            }

            Map<String, String> params = new HashMap<>();
            params.put("num", String.valueOf(selectedPics.length));
            Statistics.trackEvent("FEED_KWAI_SYNC", params);

        }
        // Copied into a final local because the lambda can capture only effectively final
        // variables, and selectedPics is reassigned above.
        final String[] finalSelectedPics = selectedPics;
        io.reactivex.Observable.<KsFeedSyncRes>create(emitter -> {
            PbResult<KsFeedSyncRes> result = KsSyncRemote.syncFeeds(isAll, finalSelectedPics);
            if (result.isSuccess() && result.getData() != null) {
                // First-sync side effects run before the disposal check, so the local flag is
                // stored and a state refresh started even if the subscriber is already gone.
                if (((KsFeedSyncRes) result.getData()).firstSync) {
                    KsSyncRemote.markSyncSelectOnce();
                    KsSyncManager.getInstance().refreshSyncStateAsync();
                }

                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(result.getData());
            } else {
                // On failure nothing is emitted, so no KsFeedSyncEvent is posted; the message is
                // logged only when file logging is on.
                if (TraceFlagRegistry.isFileEnabled(LogControlHelper.ensureLogControlSync())) {
                    Logger.e(LOG_TAG + "Sync_List", result.getMessage());
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .a(SchedulerProvider.mainScheduler())
                .j((ResultConsumer<KsFeedSyncRes>) res -> {
                    KsFeedSyncEvent event = new KsFeedSyncEvent();
                    event.fromServer = true;
                    event.firstSync = res.firstSync;
                    // pending reflects whether auto sync is enabled at the moment the result
                    // arrives.
                    event.pending = KsSyncManager.getInstance().isAutoSyncEnabled();
                    EventBusHelper.post3(event);
                });
    }

    /**
     * Unmarks the picture without checking that picList holds it.
     */
    public void deselectPic(PicInfo info) {
        info.setSelect(false);
        notifyView();
    }

    public void selectPic(PicInfo info) {
        // A listed picture is marked; an unlisted one is appended with its mark left unchanged.
        if (picList.contains(info)) {
            info.setSelect(true);
        } else {
            picList.add(info);
        }
        notifyView();
    }

    /**
     * Walks all of picList on each call and counts the marked entries.
     */
    public int countSelected() {
        int count = 0;
        for (PicInfo info: picList) {
            if (info.isSelect()) {
                count += 1;
            }
        }
        return count;
    }

    public boolean isAllSelected() {
        // After loading 5 unsynced pictures, this is true only while countSelected returns 5.
        return selectedCount == countSelected();
    }

    private void notifyView() {
        if (viewRef.get() != null) {
            viewRef.get().getLifecycleProvider2();
        }
    }

    public void toggleSelectAll() {
        // Acts as a toggle: a full selection is cleared and anything less is completed, so 3 of 5
        // marked becomes 5 of 5.
        if (isAllSelected()) {
            for (PicInfo info: picList) {
                info.setSelect(false);
            }
        } else {
            for (PicInfo info: picList) {
                info.setSelect(true);
            }
        }
        notifyView();
    }

    public void resetSyncCount() {
        // The object returned by getState is changed in place and then announced; with no state,
        // nothing is changed or posted.
        KsSyncState state = KsSyncManager.getInstance().getState();
        if (state != null) {
            state.count_to_sync = 0;
            EventBusHelper.post3(new KsSyncStateEvent(state));
        }
    }
}
