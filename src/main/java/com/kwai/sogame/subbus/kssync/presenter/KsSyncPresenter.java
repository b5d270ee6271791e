/*
 * Drives a picture-sync screen through an ISyncBridge that is held only weakly, so the presenter
 * does not keep the view alive. init fetches the feed list on the network scheduler and, back on
 * the main thread, hands the header and the picture list to the bridge while keeping only
 * not-yet-synced pictures in data and recording their count in maxNum. The selection calls flip
 * the select flags of data entries and then ask the bridge to refresh, and getSize and isMax read
 * those flags. sync sends the request off the main thread and posts a KwaiSyncFinishEvent on
 * success, while updateState zeroes the pending count on the shared sync state.
 */
package com.kwai.sogame.subbus.kssync.presenter;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.SyncLogLevelControl;
import com.kwai.sogame.subbus.kssync.biz.KsSyncBiz;
import com.kwai.sogame.subbus.kssync.bridge.ISyncBridge;
import com.kwai.sogame.subbus.kssync.data.KsFeedListResponse;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncRes;
import com.kwai.sogame.subbus.kssync.data.KsSyncHeaderInfo;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.subbus.kssync.data.PicInfo;
import com.kwai.sogame.subbus.kssync.event.KsSyncStateEvent;
import com.kwai.sogame.subbus.kssync.event.KwaiSyncFinishEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KsSyncPresenter {

    private static final String TAG = "Ks_sync";

    /**
     * Count of unsynced pictures from the last init result; it stays 0 until that result arrives,
     * and isMax compares it with the selected count.
     */
    private int maxNum;
    private WeakReference<ISyncBridge> bridgeWeakReference;
    /**
     * Pictures the user can select; entries are never taken out here, only deselected.
     */
    private List<PicInfo> data = new ArrayList<>();

    public KsSyncPresenter(ISyncBridge bridge) {
        bridgeWeakReference = new WeakReference<>(bridge);
    }

    public void init() {
        // The emitter emits at most one item and never calls onComplete or onError, so a null
        // response simply leaves the subscriber untouched.
        Observable.create((ObservableOnSubscribe<GlobalPBParseResponse<KsFeedListResponse>>) e -> {
            GlobalPBParseResponse<KsFeedListResponse> response = KsSyncBiz.getList();
            if (!e.isDisposed() && response != null) {
                e.onNext(response);
            }
        }).compose(bridgeWeakReference.get().bindLifecycle())
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(response -> {
                    // The bridge may have been collected while the request ran, so it is checked
                    // again before any use.
                    if (bridgeWeakReference.get() == null) {
                        return;
                    }

                    // An error code of -1 is reported as a network error and stops here, before
                    // any header or list is built.
                    if (response.getErrorCode() == -1) {
                        bridgeWeakReference.get().onNetError();
                        return;
                    }

                    KsFeedListResponse feedListResponse = response.getData();
                    // A missing payload becomes an empty response so the header fields still reach
                    // the bridge.
                    if (feedListResponse == null) {
                        feedListResponse = new KsFeedListResponse();
                    }

                    KsSyncHeaderInfo info = new KsSyncHeaderInfo();
                    info.nickName = feedListResponse.nick;
                    info.des = feedListResponse.title;
                    info.headerUrl = feedListResponse.headerUrl;
                    bridgeWeakReference.get().onGetHeaderInfo(info);

                    // New feeds come first, then old ones, and the bridge receives this full list,
                    // including pictures whose isSync is true.
                    ArrayList<PicInfo> picInfos = new ArrayList<>(feedListResponse.newFeeds);
                    picInfos.addAll(feedListResponse.oldFeeds);

                    for (PicInfo info1 : picInfos) {
                        if (!info1.isSync()) {
                            data.add(info1);
                        }
                    }

                    maxNum = data.size();
                    // 有效数据是data的大小，不能使用picInfos的大小，考虑到picInfos里会有已经同步过得，本地要过滤掉

                    bridgeWeakReference.get().onGetPicList(picInfos);
                });
    }

    /**
     * With isAuto true the selection and the statistics report are skipped and an empty id array
     * is sent.
     */
    public void sync(boolean isAuto) {
        String[] ids = new String[0];
        // 单独开启开始判断一下日志级别
        if (!isAuto) {
            if (LogLevelControlManager.enableDebugLog(SyncLogLevelControl.getName())) {
                int size = data.size();
                List<String> selectData = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    PicInfo temp = data.get(i);
                    if (temp.isSelect()) {
                        selectData.add(temp.id);
                    }
                }
                // toArray with the zero-length array returns a new array sized to the selection,
                // so three selected pictures give three ids.
                ids = selectData.toArray(ids);
            }

            // 上报选择的数量
            HashMap<String, String> extra = new HashMap<>();
            // The reported number is the length of ids as built above.
            extra.put("num", "" + ids.length);
            Statistics.onEvent("FEED_KWAI_SYNC", extra);
        }

        // The lambda below needs an effectively final copy because ids is reassigned.
        final String[] finalIds = ids;
        Observable.create((ObservableOnSubscribe<KsFeedSyncRes>) e -> {
            GlobalPBParseResponse response = KsSyncBiz.syncVideo(isAuto, finalIds);
            // Only a successful response with data emits; otherwise the message is logged and
            // nothing is emitted, so no finish event is posted.
            if (response.isSuccess() && response.getData() != null) {
                // On a first sync the first-selection flag is stored and the manager reloads the
                // sync state before the result is emitted.
                if (((KsFeedSyncRes) response.getData()).firstSync) {
                    KsSyncBiz.setSyncSelectFirst();
                    // 首次同步后刷新同步状态
                    KsSyncManager.getInstance().getSyncState();
                }

                if (!e.isDisposed()) {
                    e.onNext((KsFeedSyncRes) response.getData());
                }
            } else {
                if (LogLevelControlManager.enableErrorLog(SyncLogLevelControl.getName())) {
                    MyLog.e(TAG + "Sync_List", response.getMsg());
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(
                        (syncRes) -> {
                            KwaiSyncFinishEvent syncFinishEvent = new KwaiSyncFinishEvent();
                            syncFinishEvent.isSuccess = true;
                            syncFinishEvent.isFirst = syncRes.firstSync;
                            // isAuto in the event comes from whether sync is currently open in the
                            // manager, not from the isAuto argument.
                            syncFinishEvent.isAuto = KsSyncManager.getInstance().isSyncOpen();
                            EventBusProxy.post(syncFinishEvent);
                        });

    }

    /**
     * Only clears the flag; the picture stays in data and still counts toward maxNum.
     */
    public void remove(PicInfo info) {
        info.setSelect(false);
        notifyDataChange();
    }

    public void addData(PicInfo info) {
        // Membership depends on PicInfo equality; a picture not yet present is appended with its
        // select flag left as it is.
        if (data.contains(info)) {
            info.setSelect(true);
        } else {
            data.add(info);
        }

        notifyDataChange();
    }


    public int getSize() {
        int size = 0;
        for (PicInfo info : data) {
            if (info.isSelect()) {
                size++;
            }
        }

        return size;
    }

    /**
     * With five unsynced pictures and five selected this returns true; before init's result
     * arrives both sides are 0, so it also returns true.
     */
    public boolean isMax() {
        return maxNum == getSize();
    }

    private void notifyDataChange() {
        if (bridgeWeakReference.get() != null) {
            bridgeWeakReference.get().onDataChange();
        }
    }

    public void selectChange() {
        // Toggles between all and none: when the selected count equals maxNum every flag is
        // cleared, otherwise every flag is set.
        if (isMax()) {
            for (PicInfo info : data) {
                info.setSelect(false);
            }
        } else {
            for (PicInfo info : data) {
                info.setSelect(true);
            }
        }

        notifyDataChange();
    }

    /**
     * 清空待同步数量并通知状态变化
     */
    public void updateState() {
        KsSyncState state = KsSyncManager.getInstance().getCurrentState();
        // If the manager has no current state, nothing is changed or posted.
        if (state != null) {
            state.count_to_sync = 0;
            EventBusProxy.post(new KsSyncStateEvent(state));
        }
    }
}
