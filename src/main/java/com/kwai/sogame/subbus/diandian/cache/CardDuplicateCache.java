/*
 * Keeps the ids of up to 100 recently handled users so that cards for them can be filtered out.
 * cachedIds and pendingIds are changed only on a private HandlerThread through
 * CardDuplicateHandler messages: 1001 loads the ids from prefs, 1002 appends ids and persists
 * them, 1003 holds one pending id and 1005 shuts down. filterDuplicates reads cachedIds on the
 * caller's thread. Call initCache first so that earlier sessions' ids are loaded. After release
 * the thread quits, and later posts are not handled.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

import java.util.ArrayList;
import java.util.List;

// 去重处理
public class CardDuplicateCache {

    HandlerThread thread;
    /**
     * The trimmed list of handled user ids, oldest first; at most 100 after each update.
     */
    List<Long> cachedIds;
    /**
     * Single ids waiting to be added to cachedIds in a group of up to 5.
     */
    List<Long> pendingIds;
    Handler handler;

    public CardDuplicateCache() {
        thread = new HandlerThread("CardDuplicateCache");
        cachedIds = new ArrayList<>();
        pendingIds = new ArrayList<>();
        // The thread must be started before getLooper, or the handler would have no looper to
        // attach to.
        thread.start();
        handler = new CardDuplicateHandler(this, thread.getLooper());
    }

    /**
     * Messages already queued, adds and updates, run first; 1005 then drops the pending timer and
     * writes the pending ids on the handler thread before the thread quits.
     */
    public void release() {
        handler.sendEmptyMessage(1005);
    }

    @AnyThread
    public void initCache() {
        if (handler != null) {
            handler.sendEmptyMessage(1001);
        }
    }

    /**
     * Linear scan of at most 100 ids.
     */
    private boolean isDuplicated(long userId) {
        for (long id : cachedIds) {
            if (id == userId) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("CardDuplicateCache", "isDuplicated:" + userId);
                }
                return true;
            }
        }
        return false;
    }

    @NonNull
    public List<DianDianAlbumData> filterDuplicates(List<DianDianAlbumData> datas) {
        List<DianDianAlbumData> result = new ArrayList<>();
        if (datas != null && !datas.isEmpty()) {
            for (DianDianAlbumData data : datas) {
                if (!isDuplicated(data.getUserId())) {
                    result.add(data);
                }
            }
        }
        return result;
    }

    @AnyThread
    public void recordIds(List<Long> ids) {
        // Null or empty lists are dropped here, so 1002 always gets at least one id.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        if (handler != null) {
            Message message = handler.obtainMessage(1002);
            message.obj = ids;
            handler.sendMessage(message);
        }
    }

    @AnyThread
    public void recordPendingId(long id) {
        if (handler != null) {
            Message message = handler.obtainMessage(1003);
            // The id is boxed to a Long in obj and unboxed when message 1003 is handled.
            message.obj = id;
            handler.sendMessage(message);
        }
    }

}
