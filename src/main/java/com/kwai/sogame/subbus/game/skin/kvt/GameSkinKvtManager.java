/*
 * Tracks the game ids flagged with a skin badge, both in memory and in persistent key-value
 * storage under one fixed type. init loads stored keys into the set. writeBadge merges new ids
 * from a badge and rewrites every stored row. clearSingleGameId removes one id from both the set
 * and storage. Both writes run as background tasks that lock mGameIdSet, so a rewrite and a
 * removal never interleave.
 */
package com.kwai.sogame.subbus.game.skin.kvt;

import com.kuaishou.im.game.nano.ImGameBadge;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 游戏皮肤KVT
 */
public class GameSkinKvtManager {

    private static final String TAG = "GameSkinKvtManager";

    // KVT type of the game skin badge marks
    private static final int KVT_TYPE_GAME_SKIN = 35;

    /**
     * A concurrent sorted set lets readers of getGameIdSet iterate while background tasks modify
     * it. Ids are kept in string order, and duplicates collapse into one entry.
     */
    final Set<String> mGameIdSet = new ConcurrentSkipListSet<>();

    /**
     * init only adds entries, so calling it again is harmless. Until it runs, the set holds only
     * ids added by writeBadge.
     */
    public void init() {
        List<KvtDataObj> gameIdList = KvtBiz.getKvtByType(KVT_TYPE_GAME_SKIN);
        if (gameIdList != null) {
            for (KvtDataObj kvt : gameIdList) {
                mGameIdSet.add(kvt.getKey());
            }
        }
    }

    private GameSkinKvtManager() {
    }

    /**
     * The volatile field together with the double-checked lock in getInstance means a single
     * instance is created, and other threads see it fully constructed.
     */
    private static volatile GameSkinKvtManager sInstance;


    public static GameSkinKvtManager getInstance() {
        if (sInstance == null) {
            synchronized (GameSkinKvtManager.class) {
                if (sInstance == null) {
                    sInstance = new GameSkinKvtManager();
                }
            }
        }
        return sInstance;
    }

    public void writeBadge(final ImGameBadge.SkinBadge badge) {
        if (badge == null) {
            return;
        }
        // 更新内存缓存并重写KVT
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                synchronized (mGameIdSet) {
                    MyLog.w(TAG, "badge array=[" + StringUtils.join(badge.gameId, ";") + "]");
                    for (String gameId : badge.gameId) {
                        mGameIdSet.add(gameId);
                    }
                    MyLog.w(TAG, "badge set=[" + StringUtils.join(mGameIdSet, ";") + "]");
                    // Rows are rebuilt from the whole merged set, with an empty value, because
                    // only the key matters. A set of {a,b} plus a badge holding {c} is stored as
                    // three rows.
                    List<KvtDataObj> kvtList = new ArrayList<>();
                    for (String gameId : mGameIdSet) {
                        kvtList.add(new KvtDataObj(gameId, "", KVT_TYPE_GAME_SKIN));
                    }
                    // Deleting every row of this type before the bulk insert makes storage match
                    // the set exactly and avoids duplicate keys.
                    KvtBiz.deleteKvtByType(KVT_TYPE_GAME_SKIN, false);
                    KvtBiz.bulkInsertKvt(kvtList);
                }
            }
        });
    }
    public Set<String> getGameIdSet() {
        return mGameIdSet;
    }

    /**
     * The method-level lock covers only scheduling the task. The removal itself happens later on a
     * background thread, so the id can still be present immediately after this returns.
     */
    public synchronized void clearSingleGameId(final String gameId) {
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                synchronized (mGameIdSet) {
                    if (mGameIdSet.contains(gameId)) {
                        mGameIdSet.remove(gameId);
                    }
                    // The storage row is deleted only if the lookup finds it.
                    KvtDataObj kvt = KvtBiz.getKvt(KVT_TYPE_GAME_SKIN, gameId);
                    if (kvt != null) {
                        KvtBiz.deleteKvt(KVT_TYPE_GAME_SKIN, gameId);
                    }
                }
            }
        });
    }

}
