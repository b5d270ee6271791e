/*
 * Keeps a graffiti panel in step between players. In drawing modes, a 100 ms timer observed on the
 * main thread drives SyncTickConsumer, which reads the panel and hands records to the
 * StrokeListener, while PanelCallback flags changes between ticks. In view-only mode no timer
 * runs; DrawPushInfo events from the event bus are drawn onto the panel instead. release must be
 * called to unregister from the bus, stop the timer and drop the panel.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.push.DrawPushInfo;
import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiModeEnum;
import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiPanelView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GraffitiSyncManager {
    /**
     * Seq stamped on outgoing records; SyncTickConsumer advances it.
     */
    int strokeCount = 0;
    /**
     * Set by PanelCallback when the panel changes and cleared when a record is sent.
     */
    boolean canDraw = true;
    GraffitiPanelView panel;
    private Disposable disposable;
    private int mode;
    /**
     * Highest seq applied so far, kept separately for whole-path pushes and for incremental
     * pushes; the -1 start lets a first seq of 0 through, while older or repeated seqs are
     * dropped.
     */
    private int maxPositiveSeq = -1;
    private int maxNegativeSeq = -1;
    private long startTime;
    private String roomId;
    StrokeListener listener;

    /**
     * 主要处理正负序的数据，以及屏幕上数据的处理
     */
    public GraffitiSyncManager(GraffitiPanelView panel, int mode, String roomId, StrokeListener listener) {
        this.roomId = roomId;
        this.listener = listener;
        this.panel = panel;
        this.mode = mode;
        panel.setMode(mode);
        panel.setPanelListener(new PanelCallback(this));
        EventBusUtils.register(this);
        if(!GraffitiModeEnum.isViewOnlyMode(mode)){
            startTimer();
        }
    }

    private void startTimer() {
        if (panel == null) {
            return;
        }
        // Disposes any earlier timer first so that two timers never tick together.
        stopTimer();
        disposable = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS, RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SyncTickConsumer(this));
    }

    private void stopTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawPushInfo info) {
        if (info == null || info.drawData == null || panel == null) {
            return;
        }
        // Pushes count only for view-only panels in the same room; an empty roomId rejects every
        // push.
        if (GraffitiModeEnum.isViewOnlyMode(mode) && !TextUtils.isEmpty(roomId) && roomId.equals(info.roomId)) {
            // 过滤掉过期的广播
            if (startTime == info.drawUserId) {
                if (info.drawData.isWholePath) {
                    if (info.drawData.seq > maxPositiveSeq) {
                        maxPositiveSeq = info.drawData.seq;
                        panel.setStrokes(info.drawData.wholePath);
                    }
                } else {
                    if (info.drawData.seq > maxNegativeSeq) {
                        maxNegativeSeq = info.drawData.seq;
                        panel.setShapes(info.drawData.incPath);
                    }
                }
            }
        }
    }

    public void release() {
        EventBusUtils.unregister(this);
        stopTimer();
        panel = null;
    }

    public interface StrokeListener {
        void onStroke(DrawDataRecord data);
    }
}
