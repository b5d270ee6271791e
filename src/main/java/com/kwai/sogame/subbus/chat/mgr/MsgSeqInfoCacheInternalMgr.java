/*
 * Keeps an in-memory map of MsgSeqInfo per conversation, keyed by TargetTypeEnum.getKey(target,
 * targetType), and mirrors it into KVT storage under type 5. initCache loads every stored type-5
 * entry once, and the getters then answer from memory. Updates and deletes change the map at once
 * and queue the KVT write or delete as a short async task, so storage can lag behind the map.
 * clearCache empties the map and resets the init flag, so the next initCache reloads from storage.
 */
package com.kwai.sogame.subbus.chat.mgr;

import com.google.gson.Gson;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MsgSeqInfoCacheInternalMgr {
    private static volatile MsgSeqInfoCacheInternalMgr sInstance;
    /**
     * Holds the latest info per conversation under the TargetTypeEnum.getKey string; updates write
     * it and the getters read it.
     */
    private final ConcurrentMap<String, MsgSeqInfo> mMsgSeqInfoMap = new ConcurrentHashMap<>(32);

    /**
     * Volatile, so a flag set by initCache on one thread is seen by hasInit on others.
     */
    private volatile boolean mHasInit = false;

    public static MsgSeqInfoCacheInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (MsgSeqInfoCacheInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new MsgSeqInfoCacheInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private MsgSeqInfoCacheInternalMgr() {
    }


    public boolean hasInit() {
        return mHasInit;
    }

    public void clearCache() {
        mMsgSeqInfoMap.clear();
        mHasInit = false;
    }

    /**
     * Only the first call after construction or clearCache reads storage. Each stored value is
     * parsed from JSON back into MsgSeqInfo and put under its stored key. A null list from storage
     * still marks the cache as initialized.
     */
    public void initCache() {
        if (!hasInit()) {
            List<KvtDataObj> list = KvtBiz.getKvtByType(5);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    KvtDataObj dao = list.get(i);
                    MsgSeqInfo msgSeqInfo = new Gson().fromJson(dao.getValue(), MsgSeqInfo.class);
                    mMsgSeqInfoMap.put(dao.getKey(), msgSeqInfo);
                }
            }
            mHasInit = true;
        }
    }

    public List<MsgSeqInfo> getAllMsgSeqInfo() {
        // Returns null, not an empty list, when nothing is cached; otherwise it returns a new list
        // of the values in map iteration order, which is not a sort order.
        if (mMsgSeqInfoMap == null || mMsgSeqInfoMap.isEmpty()) {
            return null;
        }
        List<MsgSeqInfo> list = new ArrayList<>();
        for (Map.Entry<String, MsgSeqInfo> entry : mMsgSeqInfoMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    public MsgSeqInfo getMsgSeqInfo(long target, int targetType) {
        return mMsgSeqInfoMap.get(TargetTypeEnum.getKey(target, targetType));
    }

    public long getReadSeq(long target, int targetType) {
        // A return of -1 means no entry is cached for this conversation; getMaxSeq uses the same
        // sentinel.
        MsgSeqInfo msgSeqInfo = mMsgSeqInfoMap.get(TargetTypeEnum.getKey(target, targetType));
        return msgSeqInfo != null ? msgSeqInfo.getReadSeq() : -1;
    }

    public long getMaxSeq(long target, int targetType) {
        MsgSeqInfo msgSeqInfo = mMsgSeqInfoMap.get(TargetTypeEnum.getKey(target, targetType));
        return msgSeqInfo != null ? msgSeqInfo.getMaxSeq() : -1;
    }

    public void updateMsgSetInfo(MsgSeqInfo info) {
        // Null or invalid info is ignored. The map is updated before the write is queued, so reads
        // see the new value even while storage is behind. The JSON is built on the calling thread,
        // so the task stores the info as it was at call time.
        if (info != null && info.isValid()) {
            String key = TargetTypeEnum.getKey(info.getTarget(), info.getTargetType());
            mMsgSeqInfoMap.put(key, info);
            final String valueJson = new Gson().toJson(info);
            AsyncTaskManager.exeShortTimeConsumingTask(() ->
                    KvtBiz.insertKvt(new KvtDataObj(key, valueJson, 5))
            );
        }
    }

    public void bulkUpdateMsgSetInfo(List<MsgSeqInfo> msgSeqInfoList) {
        // Invalid entries are skipped one by one. Storage gets a single bulk insert of the valid
        // ones, and no task is queued when none were valid.
        if (msgSeqInfoList != null && !msgSeqInfoList.isEmpty()) {
            List<KvtDataObj> list = new ArrayList<>(msgSeqInfoList.size());
            for (int i = 0; i < msgSeqInfoList.size(); i++) {
                MsgSeqInfo info = msgSeqInfoList.get(i);
                if (info != null && info.isValid()) {
                    String key = TargetTypeEnum.getKey(info.getTarget(), info.getTargetType());
                    String value = new Gson().toJson(info);
                    list.add(new KvtDataObj(key, value, 5));
                    mMsgSeqInfoMap.put(key, info);
                }
            }
            if (!list.isEmpty()) {
                AsyncTaskManager.exeShortTimeConsumingTask(() -> KvtBiz.bulkInsertKvt(list));
            }
        }
    }

    public void delete(long conversationId, int conversationType) {
        String key = TargetTypeEnum.getKey(conversationId, conversationType);
        MsgSeqInfo info = mMsgSeqInfoMap.remove(key);
        // The storage delete is queued only when the key was in the map, so a key absent from
        // memory, for example after clearCache, is not deleted from storage by this call.
        if (info != null) {
            AsyncTaskManager.exeShortTimeConsumingTask(() -> KvtBiz.deleteKvt(5,
                    key));
        }
    }

    public void delete(MsgSeqInfo info) {
        if (info != null && info.isValid()) {
            delete(info.getTarget(), info.getTargetType());
        }
    }

}
