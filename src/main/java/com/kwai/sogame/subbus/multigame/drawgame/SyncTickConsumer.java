/*
 * Runs once per sync timer tick: it decides whether to build a whole-path or incremental record
 * from the panel, then passes any record to the manager's listener.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SyncTickConsumer implements Consumer {
    final GraffitiSyncManager owner;

    SyncTickConsumer(GraffitiSyncManager owner){
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        onTick((Long)o);
    }

    public void onTick(@NonNull Long tick) throws Exception {
        DrawDataRecord data = null;
        // 每秒发送一次正序数据，其余周期仅在画板变化时发送
        if ((100 * tick) % 1000 == 0) {
            data = new DrawDataRecord();
            data.wholePath = owner.panel.getStrokes();
            data.isWholePath = true;
            data.seq = owner.strokeCount;
            // The whole-path record reuses the current seq and advances it only when a change was
            // pending, so an idle panel resends the same seq.
            if (owner.canDraw) {
                owner.strokeCount++;
            }
            owner.canDraw = false;
        } else {
            // Incremental records go out only after a change, and each one takes a fresh seq.
            if (owner.canDraw) {
                data = new DrawDataRecord();
                data.incPath = owner.panel.getShapes();
                data.isWholePath = false;
                data.seq = owner.strokeCount;
                owner.strokeCount++;
                owner.canDraw = false;
            }
        }
        // 这里通知外部进行发送
        if (owner.listener != null && data != null) {
            owner.listener.onStroke(data);
        }
    }
}
