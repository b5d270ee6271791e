/*
 * Keeps each conversation's max seq and read seq in memory, keyed by the string
 * TargetTypeEnum.buildKey makes from a target id and type, and mirrors every entry as Gson JSON in
 * key-value storage under type 5. loadFromStorage fills the map once, until clear resets the
 * loaded flag. Saves and removals change the map at once and queue the storage write on
 * ThreadPoolManager.executeShort, so reads see a new value before storage does.
 */
package app.core;

import com.google.gson.Gson;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Desc 消息最大seq/读seq 缓存
 */

public class MsgSeqInfoCache {

    private static volatile MsgSeqInfoCache getInstance;
    private final ConcurrentMap<String, MsgSeqInfo> seqInfoMap = new ConcurrentHashMap<>(32);
    /**
     * Volatile so that a load finished on one thread is seen by isLoaded on other threads.
     */
    private volatile boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only memory is emptied; stored rows stay, so the next loadFromStorage brings them back.
     */
    public void clear() {
        seqInfoMap.clear();
        loaded = false;
    }

    public void loadFromStorage() {
        if (!isLoaded()) { //从存储中加载seq信息
            // Rows are read back under the same buildKey strings that saveSeqInfo wrote, so
            // reloaded entries match later lookups.
            List<KvtItem> seqInfoList = KeyValueQueries.queryByType(5);
            if (seqInfoList != null) {
                for (int i = 0; i < seqInfoList.size(); i++) {
                    KvtItem kvtItem = seqInfoList.get(i);
                    MsgSeqInfo msgSeqInfo = new Gson().fromJson(kvtItem.getValue(), MsgSeqInfo.class);
                    seqInfoMap.put(kvtItem.getKey(), msgSeqInfo);
                }
            }
            // Set even when storage returned null or no rows, so an empty store is not queried
            // again until clear.
            loaded = true;
        }
    }

    public static MsgSeqInfoCache getInstance() {
        if (getInstance == null) {
            synchronized (MsgSeqInfoCache.class) {
                if (getInstance == null) {
                    getInstance = new MsgSeqInfoCache();
                }
            }
        }
        return getInstance;

    }

    /**
     * Returns null rather than an empty list when nothing is cached, so callers must check for it.
     * The list order follows map iteration.
     */
    public List<MsgSeqInfo> getAllSeqInfos() {
        if (seqInfoMap == null || seqInfoMap.isEmpty()) {
            return null;
        } else {
            List<MsgSeqInfo> result = new ArrayList<>();
            for (Map.Entry<String, MsgSeqInfo> item : seqInfoMap.entrySet()) {
                result.add(item.getValue());
            }
            return result;
        }
    }

    private MsgSeqInfoCache() {
    }

    /**
     * 根据 targetId 和 targetType 获取MsgSeqInfo
     *
     * @param targetId   targetId
     * @param targetType targetType
     * @return MsgSeqInfo
     */
    public MsgSeqInfo getSeqInfo(long targetId, int targetType) {
        return seqInfoMap.get(TargetTypeEnum.buildKey(targetId, targetType));
    }

    /**
     * 根据 targetId 和 targetType 获取读seq
     *
     * @param targetId   targetId
     * @param targetType targetType
     * @return readSeq 读取不到返回为-1
     */
    public long getReadSeq(long targetId, int targetType) {
        // -1 tells a missing entry apart from a stored read seq of 0.
        MsgSeqInfo msgSeqInfo = seqInfoMap.get(TargetTypeEnum.buildKey(targetId, targetType));
        if (msgSeqInfo != null) {
            return msgSeqInfo.getReadSeq();
        } else {
            return -1L;
        }
    }

    /**
     * 根据 targetId 和 targetType 获取最大seq
     *
     * @param targetId   targetId
     * @param targetType targetType
     * @return maxSeq 读取不到返回为-1
     */
    public long getMaxSeq(long targetId, int targetType) {
        MsgSeqInfo msgSeqInfo = seqInfoMap.get(TargetTypeEnum.buildKey(targetId, targetType));
        if (msgSeqInfo != null) {
            return msgSeqInfo.getMaxSeq();
        } else {
            return -1L;
        }
    }

    /**
     * Null or invalid infos are ignored. The JSON is built here, before the background task, so
     * later changes to the object do not alter what is stored.
     */
    public void saveSeqInfo(MsgSeqInfo msgSeqInfo) {
        if (msgSeqInfo == null || !msgSeqInfo.isValid()) {
            return;
        }
        final String key = TargetTypeEnum.buildKey(msgSeqInfo.getTarget(),
                msgSeqInfo.getTargetType());
        seqInfoMap.put(key, msgSeqInfo);
        final String value = new Gson().toJson(msgSeqInfo);
        ThreadPoolManager.executeShort(new Runnable() {
            public void run() {
                KeyValueQueries.save(new KvtItem(key, value, 5));
            }
        });
    }

    /**
     * Null or invalid items are skipped, and the rest are written with one saveAll. No task is
     * queued when every item was skipped.
     */
    public void saveSeqInfos(final List<MsgSeqInfo> msgSeqInfoList) {
        if (msgSeqInfoList == null || msgSeqInfoList.isEmpty()) {
            return;
        }
        final List<KvtItem> keyValueSaveList = new ArrayList<>(msgSeqInfoList.size());
        for (int i = 0; i < msgSeqInfoList.size(); i++) {
            MsgSeqInfo msgSeqInfo = msgSeqInfoList.get(i);
            if (msgSeqInfo == null || !msgSeqInfo.isValid()) {
                continue;
            }
            String key = TargetTypeEnum.buildKey(msgSeqInfo.getTarget(),
                    msgSeqInfo.getTargetType());
            String value = new Gson().toJson(msgSeqInfo);
            keyValueSaveList.add(new KvtItem(key, value, 5));
            seqInfoMap.put(key, msgSeqInfo);
        }
        if (!keyValueSaveList.isEmpty()) {
            ThreadPoolManager.executeShort(new Runnable() {
                public void run() {
                    KeyValueQueries.saveAll(keyValueSaveList);
                }
            });
        }
    }

    /**
     * The storage delete is queued only when the map held the key, so a row that exists only in
     * storage is left in place.
     */
    public void removeSeqInfo(long targetId, int targetType) {
        final String key = TargetTypeEnum.buildKey(targetId, targetType);
        MsgSeqInfo msgSeqInfo = seqInfoMap.remove(key);
        if (msgSeqInfo != null) {
            ThreadPoolManager.executeShort(new Runnable() {
                public void run() {
                    KeyValueQueries.deleteByKey(5, key);
                }
            });
        }
    }

    /**
     * Null or invalid infos are ignored; valid ones are removed by their own target and type.
     */
    public void removeSeqInfo(MsgSeqInfo msgSeqInfo) {
        if (msgSeqInfo != null && msgSeqInfo.isValid()) {
            removeSeqInfo(msgSeqInfo.getTarget(), msgSeqInfo.getTargetType());
        }
    }
}
