/*
 * Samples the panel on a 100 ms timer and passes the records to the listener when the mode is not
 * a draw mode. In a draw mode the timer is stopped, and records pushed over the event bus are
 * drawn on the panel instead. The panel's change callback sets pendingFlush, and the sampler reads
 * and clears it. Pushed records are filtered by room, round and a separate frame index for each
 * record kind, so stale or repeated frames are ignored. release unregisters from the event bus and
 * stops the timer.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.text.TextUtils;

import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;
import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiModeEnum;
import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiPanelView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.DrawPushInfo;
import app.core.EventBusHelper;
import com.kwai.sogame.subbus.multigame.drawgame.presenter.ResultConsumer;
import app.core.SchedulerProvider;

/**
 * 定时采样画板数据并回调，或根据推送的画板数据更新画板
 */
public class GraffitiSyncController {

    /**
     * Sampling period; ten ticks make one second, which is when a full stroke snapshot is sent.
     */
    private static final int SAMPLE_INTERVAL_MS = 100;

    private GraffitiPanelView graffitiPanel;
    private int frameIndex = 0;
    private Disposable timer;

    private DrawDataListener drawDataListener;
    private int mode;
    /**
     * Starts true so the snapshot sent at tick 0 moves frameIndex from 0 to 1.
     */
    private boolean pendingFlush = true;
    private String drawId;
    private long roundId;

    /**
     * Highest frame index applied so far for stroke records; -1 lets frame 0 through after a
     * reset.
     */
    private int lastStrokeIndex = -1;
    /**
     * Same as lastStrokeIndex, for records that carry only redo strokes.
     */
    private int lastOtherIndex = -1;

    public interface DrawDataListener {
        void onDrawData(DrawDataRecord record);
    }

    public GraffitiSyncController(GraffitiPanelView graffitiPanel, int mode,
                                  String drawId, DrawDataListener drawDataListener) {
        this.drawId = drawId;
        this.drawDataListener = drawDataListener;
        this.graffitiPanel = graffitiPanel;
        this.mode = mode;
        this.graffitiPanel.setMode(mode);
        this.graffitiPanel.setOnGraffitiChangeListener(new GraffitiPanelView.OnGraffitiChangeListener() {
            @Override
            public void onGraffitiChanged() {
                pendingFlush = true;
            }
        });

        // Registered in every mode because onEvent checks the mode itself; release undoes this.
        EventBusHelper.register2(this);
        if (!GraffitiModeEnum.isDrawMode(mode)) {
            startTimer();
        }
    }

    private void startTimer() {
        if (graffitiPanel == null) {
            return;
        }
        stopTimer();
        // Ticks start at once on the io scheduler but are observed on the main scheduler, where
        // the panel is read.
        timer = Observable.interval(0, SAMPLE_INTERVAL_MS, TimeUnit.MILLISECONDS, SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler()).j(new ResultConsumer<Long>() {
                    @Override
                    public void accept(@NonNull Long tick) throws Exception {
                        DrawDataRecord drawDataRecord = null;
                        // Ticks 0, 10, 20 and so on (0 ms, 1000 ms and so on) send a full snapshot
                        // even if nothing changed. frameIndex advances only after a change, so an
                        // idle panel keeps sending the same index, e.g. 4, 4, 4.
                        if (tick * SAMPLE_INTERVAL_MS % 1000 == 0) {
                            drawDataRecord = new DrawDataRecord();
                            drawDataRecord.strokes = graffitiPanel.getStrokes();
                            drawDataRecord.isStrokes = true;
                            drawDataRecord.frameIndex = frameIndex;
                            if (pendingFlush) {
                                frameIndex++;
                            }
                            pendingFlush = false;
                        } else if (pendingFlush) {
                            drawDataRecord = new DrawDataRecord();
                            drawDataRecord.redoStrokes = graffitiPanel.getRedoStrokes();
                            drawDataRecord.isStrokes = false;
                            drawDataRecord.frameIndex = frameIndex;
                            frameIndex++;
                            pendingFlush = false;
                        }
                        if (drawDataListener != null && drawDataRecord != null) {
                            drawDataListener.onDrawData(drawDataRecord);
                        }
                    }
                });
    }

    private void stopTimer() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            graffitiPanel.setMode(mode);
            if (!GraffitiModeEnum.isDrawMode(mode)) {
                // Switching back to sampling numbers frames from 0 again.
                frameIndex = 0;
                startTimer();
            } else {
                stopTimer();
            }
        }
    }

    public void setRoundId(long roundId) {
        this.roundId = roundId;
        // A new round restarts numbering, so the indices seen in the previous round are forgotten.
        lastStrokeIndex = -1;
        lastOtherIndex = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawPushInfo drawPushInfo) {
        // A push is applied only in a draw mode, for this room, and only when its drawUserId
        // equals the stored roundId.
        if (drawPushInfo != null && drawPushInfo.drawData != null && graffitiPanel != null
                && GraffitiModeEnum.isDrawMode(mode) && !TextUtils.isEmpty(drawId)
                && drawId.equals(drawPushInfo.roomId) && roundId == drawPushInfo.drawUserId) {
            if (drawPushInfo.drawData.isStrokes) {
                // A frame index not greater than the last one applied for this kind is dropped as
                // stale or repeated.
                if (drawPushInfo.drawData.frameIndex > lastStrokeIndex) {
                    lastStrokeIndex = drawPushInfo.drawData.frameIndex;
                    graffitiPanel.setStrokes(drawPushInfo.drawData.strokes);
                }
            } else {
                if (drawPushInfo.drawData.frameIndex > lastOtherIndex) {
                    lastOtherIndex = drawPushInfo.drawData.frameIndex;
                    graffitiPanel.setRedoStrokes(drawPushInfo.drawData.redoStrokes);
                }
            }
        }
    }

    public void release() {
        EventBusHelper.unregister2(this);
        stopTimer();
        // With the panel cleared, startTimer returns at once and onEvent ignores pushes.
        graffitiPanel = null;
    }
}
