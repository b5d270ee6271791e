/*
 * Streams a graffiti panel's drawing to a listener, or applies drawings pushed by others,
 * depending on the mode. In a non-show mode, a 100 ms timer emits on the IO scheduler and is
 * observed on the main thread; on each whole second it sends the panel's whole path, and on the
 * other ticks it sends the incremental path, but only if the panel has reported new content. In
 * show mode the timer is stopped, and DrawPushEvents for the matching room and drawer are applied
 * to the panel, dropping stale sequence numbers. destroy unregisters from the event bus and stops
 * the timer.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawData;
import com.kwai.sogame.subbus.multigame.drawgame.event.DrawPushEvent;
import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiModeEnum;
import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiPanelView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GraffitiDataController {

    private static final int DEFAULT_INTERVAL = 100;

    public interface GraffitiDataListener {
        void onNewContent(DrawData drawData);
    }

    /**
     * Sequence number stamped on each outgoing DrawData; whole and incremental sends share this
     * counter.
     */
    int mSeq = 0;
    /**
     *  没有新数据时不发送增量同步消息
     */
    boolean mHasNewContent = true;

    /**
     * Last applied whole and incremental sequence numbers on the receiving side; -1 lets a first
     * seq of 0 through.
     */
    private int mLastSyncWholePathSeq = -1;
    private int mLastSyncIncPathSeq = -1;

    private String mRoomId;

    private long mDrawUserId;

    private Disposable mDisposable;

    GraffitiDataListener mListener;
    GraffitiPanelView mDataSource;

    private int mGraffitiMode;


    /**
     * Registers on the event bus at once, so pushes can arrive before setDrawUserId; until then
     * they match only events whose drawUserId equals the default 0.
     */
    public GraffitiDataController(GraffitiPanelView dataSource, int mode, String roomId, GraffitiDataListener listener) {
        mRoomId = roomId;
        mListener = listener;
        mDataSource = dataSource;
        mGraffitiMode = mode;
        mDataSource.setMode(mode);
        mDataSource.setListener(new GraffitiPanelView.GraffitiPanelListener() {
            @Override
            public void onNewContent() {
                mHasNewContent = true;
            }
        });
        EventBusProxy.register(this);

        if (!GraffitiModeEnum.isShowMode(mode)) {
            init();
        }
    }



    private void init() {
        if (mDataSource == null) {
            return;
        }
        disposeTask();
        // The initial delay of 0 makes tick 0 fire at once, and tick 0 is a whole-path tick.
        mDisposable = Observable.interval(0, DEFAULT_INTERVAL, TimeUnit.MILLISECONDS, RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long tick) throws Exception {
                        DrawData drawData = null;

                        // tick*100 is a multiple of 1000 only when tick is a multiple of 10: ticks
                        // 0, 10 and 20 send the whole path, while tick 3 (300) goes to the
                        // incremental branch; a whole send also clears mHasNewContent, since the
                        // whole path already holds the pending changes.
                        if (tick * DEFAULT_INTERVAL % 1000 == 0) {
                            drawData = new DrawData();
                            drawData.wholePath = mDataSource.getWholeDrawPath();
                            drawData.isWholePath = true;
                            drawData.seq = mSeq;
                            // The whole path is sent even when idle, but without advancing the
                            // seq: with mSeq 6 and nothing drawn, each later second resends seq 6,
                            // and receivers drop it because 6 is not greater than 6.
                            if (mHasNewContent) {
                                mSeq++;
                            }
                            mHasNewContent = false;
                        } else {
                            if (mHasNewContent) {
                                drawData = new DrawData();
                                drawData.increPath = mDataSource.getIncDrawPath();
                                drawData.isWholePath = false;
                                drawData.seq = mSeq;
                                mSeq++;
                                mHasNewContent = false;
                            }
                        }

                        if (mListener != null && drawData != null) {
                            mListener.onNewContent(drawData);
                        }
                    }
                });
    }

    private void disposeTask() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    /**
     * Same mode is a no-op; entering a drawing mode restarts the counter at 0 and the timer, and
     * entering show mode stops the timer.
     */
    public void setMode(int mode) {
        if (mGraffitiMode != mode) {
            mGraffitiMode = mode;
            mDataSource.setMode(mode);
            if (!GraffitiModeEnum.isShowMode(mode)) {
                mSeq = 0;
                init();
            } else {
                disposeTask();
            }
        }
    }

    /**
     * A new drawer restarts their counter at 0, so both received sequence numbers reset to -1 to
     * accept it.
     */
    public void setDrawUserId(long userId) {
        if (mDrawUserId != userId) {
            mLastSyncWholePathSeq = -1;
            mLastSyncIncPathSeq = -1;
        }
        mDrawUserId = userId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawPushEvent event) {
        if (event == null || event.drawData == null || mDataSource == null) {
            return;
        }
        if (GraffitiModeEnum.isShowMode(mGraffitiMode)
                && !TextUtils.isEmpty(mRoomId)
                && mRoomId.equals(event.roomId)
                && mDrawUserId == event.drawUserId
                ) {
            // A strictly greater check drops duplicates and older, out-of-order packets; whole and
            // incremental sequences are tracked separately.
            if (event.drawData.isWholePath) {
                if (event.drawData.seq > mLastSyncWholePathSeq) {
                    mLastSyncWholePathSeq = event.drawData.seq;
                    mDataSource.refreshWholePath(event.drawData.wholePath);
                }

            } else {
                if (event.drawData.seq > mLastSyncIncPathSeq) {
                    mLastSyncIncPathSeq = event.drawData.seq;
                    mDataSource.refreshIncPath(event.drawData.increPath);
                }
            }
        }

    }

    /**
     * Clearing mDataSource makes any event that is still delivered return early in onEvent.
     */
    public void destroy() {
        EventBusProxy.unregister(this);

        disposeTask();

        mDataSource = null;
    }
}
