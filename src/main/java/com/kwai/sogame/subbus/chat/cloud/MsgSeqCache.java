/*
 * Keeps each conversation's MsgSeqInfo in an in-memory map keyed by
 * TargetTypeEnum.buildKey(target, type), and mirrors changes into AppBizDataManager records of
 * type 5 under the same key. load() fills the map from those records while the loaded flag is
 * false. Puts and removes change the map at once on the caller's thread and hand the storage write
 * to ThreadPools.executeShort, so storage can lag the map briefly. Reads (getSeqInfo, getMaxSeq,
 * getAll) consult only the map, so before load() runs they see only entries put since startup.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.google.gson.Gson;
import com.kwai.chat.components.appbiz.store.AppBizDataManager;
import com.kwai.chat.components.appbiz.store.AppBizRecord;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * describe：按会话缓存seq信息，持久化在线程池中异步执行
 */
public class MsgSeqCache {

    private static volatile MsgSeqCache instance;

    /**
     * A concurrent map, because puts, removes and load can come from different threads; each key
     * is the buildKey string, which is also used as the stored record key.
     */
    private final ConcurrentMap<String, MsgSeqInfo> seqInfos = new ConcurrentHashMap<>(32);

    private volatile boolean loaded = false;

    /**
     * Double-checked locking; instance is volatile so other threads see a fully constructed object
     * once it is non-null.
     */
    public static MsgSeqCache getInstance() {
        if (instance == null) {
            synchronized (MsgSeqCache.class) {
                if (instance == null) {
                    instance = new MsgSeqCache();
                }
            }
        }
        return instance;
    }

    private MsgSeqCache() {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reads records only while loaded is false. Each stored JSON value is decoded with Gson into a
     * MsgSeqInfo under its stored key, replacing any entry put earlier for the same key.
     */
    public void load() {
        if (!isLoaded()) {
            List<AppBizRecord> list = AppBizDataManager.getRecords(5);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    AppBizRecord bizRecord = list.get(i);
                    MsgSeqInfo seqInfo = new Gson().fromJson(bizRecord
                            .getValue(), MsgSeqInfo.class);
                    seqInfos.put(bizRecord.getKey(), seqInfo);
                }
            }
            // Set even when getRecords returns null, so an empty store is not read again on later
            // calls.
            loaded = true;
        }
    }

    /**
     * Returns null rather than an empty list when nothing is cached; otherwise a new list of the
     * values in the map's iteration order, which is unspecified.
     */
    public List<MsgSeqInfo> getAll() {
        if (seqInfos == null || seqInfos.isEmpty()) {
            return null;
        }
        List<MsgSeqInfo> result = new ArrayList<>();
        for (Map.Entry<String, MsgSeqInfo> entry : seqInfos.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }

    public MsgSeqInfo getSeqInfo(long target, int type) {
        String entityId = TargetTypeEnum.buildKey(target, type);
        return seqInfos.get(entityId);
    }


    /**
     * Returns -1 when the conversation has no cached entry.
     */
    public long getMaxSeq(long target, int type) {
        String key = TargetTypeEnum.buildKey(target, type);
        MsgSeqInfo seqInfo = seqInfos.get(key);
        if (seqInfo != null) {
            return seqInfo.getMaxSeq();
        }
        return -1;
    }


    /**
     * Null or invalid infos are dropped without notice. The map is updated before the background
     * save, so a read right after this call sees the new value even if the write has not run yet.
     */
    public void putSeqInfo(MsgSeqInfo seqInfo) {
        if (seqInfo != null && seqInfo.isValid()) {
            String key = TargetTypeEnum.buildKey(seqInfo.getTarget(), seqInfo.getTargetType());
            seqInfos.put(key, seqInfo);

            // Serialized on the caller's thread, so the background task saves the JSON as it was
            // at put time rather than any later state of the object.
            final String valueString = new Gson().toJson(seqInfo);
            final AppBizRecord bizRecord = new AppBizRecord(key,
                    valueString, 5);

            ThreadPools.executeShort(
                    () -> AppBizDataManager.save(bizRecord));
        }
    }

    /**
     * Skips null and invalid entries and keeps going; all valid entries are saved in one
     * saveRecords batch, and no task is scheduled when none were valid. Example: [valid A, null,
     * invalid B] caches and saves only A.
     */
    public void putSeqInfos(List<MsgSeqInfo> seqInfos) {
        if (seqInfos == null || seqInfos.isEmpty()) {
            return;
        }
        final ArrayList<AppBizRecord> list = new ArrayList<>(seqInfos.size());
        for (int i = 0; i < seqInfos.size(); i++) {
            MsgSeqInfo seqInfo = seqInfos.get(i);
            if (seqInfo == null || !seqInfo.isValid()) {
                continue;
            }
            String key = TargetTypeEnum.buildKey(seqInfo.getTarget(), seqInfo.getTargetType());
            String valueString = new Gson().toJson(seqInfo);
            final AppBizRecord bizRecord = new AppBizRecord(key,
                    valueString, 5);
            list.add(bizRecord);
            this.seqInfos.put(key, seqInfo);
        }

        if (!list.isEmpty()) {
            ThreadPools.executeShort(
                    () -> AppBizDataManager.saveRecords(list));
        }
    }

    /**
     * The storage delete is scheduled only when the map held the key; removing a key that is not
     * cached does nothing.
     */
    public void removeSeqInfo(long target, int type) {
        final String key = TargetTypeEnum.buildKey(target, type);
        if (seqInfos.remove(key) != null) {
            ThreadPools.executeShort(
                    () -> AppBizDataManager.deleteRecord(5, key));
        }
    }

}
