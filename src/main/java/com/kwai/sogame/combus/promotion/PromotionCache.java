/*
 * Serves promotion data from one lazily created shared instance that limits how often the server
 * is asked for it. Two timestamps are kept: the join-count request goes out at most once every
 * three minutes, and the promotion list at most once every three hours. A fetched list replaces
 * the list stored through PromotionBiz, and in the interval path a PromotionsChangeEvent is then
 * posted.
 */
package com.kwai.sogame.combus.promotion;

import com.kwai.sogame.combus.data.PbResult;

import java.util.List;

import app.core.EventBusHelper;
import app.core.PromotionItem;
import app.core.PromotionJoinCount;
import com.kwai.sogame.combus.promotion.event.PromotionsChangeEvent;

/**
 *
 * 获取活动列表
 * EventBus的广播一定是在拉到一定的数据后进行。
 *
 */
public class PromotionCache {

    /**
     * 活动列表更新间隔 3小时
     */
    private long LIST_UPDATE_INTERVAL = 3 * 3600 * 1000;

    /**
     * Volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static PromotionCache instance;

    private long lastListFetchTime = 0l;

    private long lastJoinCountFetchTime = 0l;

    public static PromotionCache getInstance() {
        if (instance == null) {
            synchronized (PromotionCache.class) {
                if (instance == null) {
                    instance = new PromotionCache();
                }
            }
        }
        return instance;
    }

    /*******************************************************************
     * 获取用户参加活动的人数
     ******************************************************************/
    public PbResult<PromotionJoinCount> fetchUserJoinCount(String[] ids) {
        // Null means the call was skipped inside the three-minute window. The timestamp is set
        // before the request, so a failed request also blocks retries for three minutes.
        if ((System.currentTimeMillis() - lastJoinCountFetchTime) > (3 * 60 * 1000)) {
            lastJoinCountFetchTime = System.currentTimeMillis();
            return PromotionBiz.getUserJoinCount(ids);
        } else {
            // ignore fetch joinCount;
            return null;
        }
    }

    /************************************************************
     * 活动列表
     ***********************************************************/
    public PbResult<PromotionItem> fetchPromotionListIfDue() {
        // The interval is 10,800,000 ms, so a call two hours after the last fetch returns null.
        if ((System.currentTimeMillis() - lastListFetchTime) > LIST_UPDATE_INTERVAL) {
            lastListFetchTime = System.currentTimeMillis();
            PbResult<PromotionItem> result = PromotionBiz.getPromotionList();
            if (result != null && result.isSuccess() && result.getList() != null) {
                saveList(result.getList());
                // The event is posted only after the list is saved, so listeners that read
                // getCachedList see the new data.
                EventBusHelper.post(new PromotionsChangeEvent());
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Ignores the interval but restarts it, and posts no change event.
     */
    public PbResult<PromotionItem> forceFetchPromotionList() {
        PbResult<PromotionItem> result = PromotionBiz.getPromotionList();
        lastListFetchTime = System.currentTimeMillis();
        if (result != null && result.isSuccess() && result.getList() != null) {
            saveList(result.getList());
        }
        return result;
    }

    public List<PromotionItem> getCachedList() {
        return PromotionBiz.loadList();
    }

    public void saveList(List<PromotionItem> list) {
        if(list == null) {
            return;
        }
        // Clearing first makes the new list replace the stored one rather than merge with it.
        PromotionBiz.clearList();
        PromotionBiz.saveList(list);
    }
}
