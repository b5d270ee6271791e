/*
 * Keeps the in-memory and saved count of pending friend requests, syncs requests from the server
 * into the local store, and reacts to friend and blacklist changes on the event bus. The singleton
 * registers on the event bus when it is built, and init loads the saved flag and count.
 * getAllFriendRequestsFromServer pages through the server, stores each page, and then resets the
 * count, which saves it and posts NewFriendJoinEvent. Friend and blacklist events rewrite or
 * delete stored requests but leave the count unchanged, and clearFriendRequest zeroes the count
 * and empties the store.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestListResult;
import com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent;
import com.kwai.sogame.combus.relation.profile.ProfileInternalMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendRequestInternalMgr {

    private static final String PREF_KEY_HAS_NEW_FRIEND_JOIN = "has_new_friend_join";
    private static final String PREF_KEY_NEW_FRIEND_CNT = "new_friend_cnt";
    private static String sTAG = FriendRequestInternalMgr.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance hands a fully built instance to
     * other threads.
     */
    private static volatile FriendRequestInternalMgr sInstance;

    public static FriendRequestInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (FriendRequestInternalMgr.class) {
                // The second null check, inside the lock, stops two threads that both saw null
                // from each building an instance and each registering on the event bus.
                if (sInstance == null) {
                    sInstance = new FriendRequestInternalMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * Cached copies of the saved values; they stay false and 0 until the background read in init
     * finishes.
     */
    private boolean mHasNewFriendJoin = false;
    private int mNewFriendCnt = 0;

    private FriendRequestInternalMgr() {
        // Registration is what lets the two @Subscribe onEvent methods receive events; it happens
        // once, when the singleton is first built.
        EventBusProxy.register(this);
    }

    public void init() {
        // The preference reads run on a short background task, so a call to hasNewFriendJoin or
        // getNewFriendCnt right after init may still return the defaults.
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            mHasNewFriendJoin = PreferenceKvtBiz.getSettingBoolean(PREF_KEY_HAS_NEW_FRIEND_JOIN, false);
            mNewFriendCnt = PreferenceKvtBiz.getSettingInt(PREF_KEY_NEW_FRIEND_CNT, 0);
            if (MyLog.enableDebugLog()) {
                MyLog.w(sTAG, "init mNewFriendCnt=" + mNewFriendCnt);
            }
        });
    }

    private void setNewFriendCnt(int cnt) {
        // The flag follows the count: any positive count sets it and zero clears it. The flag is
        // saved asynchronously, while the count below is saved on the calling thread.
        setHasNewFriendJoin((cnt > 0));
        mNewFriendCnt = cnt;
        if (MyLog.enableDebugLog()) {
            MyLog.w(sTAG, "syncNewFriendCnt mNewFriendCnt=" + mNewFriendCnt);
        }
        PreferenceKvtBiz.setSettingInt(PREF_KEY_NEW_FRIEND_CNT, mNewFriendCnt);
        // Posted after both fields are updated, so listeners that query the getters see the new
        // values.
        EventBusProxy.post(new NewFriendJoinEvent());
    }

    public boolean hasNewFriendJoin() {
        return mHasNewFriendJoin;
    }

    public int getNewFriendCnt() {
        return mNewFriendCnt;
    }

    private void setHasNewFriendJoin(boolean hasNewFriendsJoin) {
        mHasNewFriendJoin = hasNewFriendsJoin;
        AsyncTaskManager.exeShortTimeConsumingTask(() -> PreferenceKvtBiz.setSettingBoolean(PREF_KEY_HAS_NEW_FRIEND_JOIN, hasNewFriendsJoin));
    }

    /**
     * 分片拉取所有好友请求，只能在非UI 线程执行
     */
    public void getAllFriendRequestsFromServer() {
        //传入参数
        long lastSequenceId = 0;
        // Page size requested per server call.
        final int count = 50;
        // Starts from the locally stored requests, so the final count is stored plus fetched; for
        // example, 3 stored requests and pages of 50 and 20 give a count of 73.
        List<FriendRequest> allRequests = FriendRequestBiz.getAllFriendRequestFromDB();
        GlobalPBParseResponse<FriendRequestListResult> response;
        // an offset of -1 means there are no more pages
        while (lastSequenceId != -1) {
            response = FriendRequestBiz.getFriendRequestsFromServer(lastSequenceId, count);
            if (response != null && response.isSuccess() && response.getData() != null) {
                    // The next offset comes from the server; a page carrying -1 is still processed
                    // and then ends the loop.
                    lastSequenceId = response.getData().getOffset();
                    List<FriendRequest> requestList = response.getData().getFriendRequestList();
                    if (requestList != null && !requestList.isEmpty()) {
                        if (MyLog.enableDebugLog()) {
                            MyLog.w(sTAG, "getAllFriendRequestsFromServer count=" + requestList.size());
                        }
                        List<Long> spareIdList = new ArrayList<>();
                        for (int i = 0; i < requestList.size(); i++) {
                            spareIdList.add(requestList.get(i).getUserId());
                        }
                        // Core profiles for every sender on this page are fetched before the page
                        // is stored and counted.
                        ProfileInternalMgr.getInstance().getUserCoreProfilesFromServer(spareIdList);
                        FriendRequestBiz.bulkInsertFriendRequest(requestList, false);
                        allRequests.addAll(requestList);
                    }
            } else {
                // A null or failed response, or one with no data, ends paging; pages already
                // fetched stay stored and are still counted.
                lastSequenceId = -1;
            }
        }
        // Runs once after paging, even when every call failed, in which case the count equals the
        // number of stored requests.
        setNewFriendCnt(allRequests.size());
    }

    /**
     * 黑名单变更事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(BlacklistChangeEvent event) {
        if (event == null) {
            return;
        }
        // Only type 1 deletes requests; ids sent with any other type leave stored requests
        // untouched. ASYNC mode delivers this event on a thread separate from the poster.
        if (1 == event.getType()) {
            //删除好有请求
            List<Long> changedIdList = event.getChangedIdList();
            if (changedIdList != null) {
                FriendRequestBiz.deleteRequest(changedIdList);
            }
        }
    }

    /**
     * 好友变更通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FriendChangeEvent event) {
        if (event == null || event.getChangedIdMap() == null) {
            return;
        }
        // 处理加好友的情况
        Map<Integer, List<Long>> changeMap = event.getChangedIdMap();
        // Ids under key 1 are looked up one at a time, and users with no stored request are
        // skipped.
        List<Long> result = changeMap.get(1);
        if (result != null && !result.isEmpty()) {
            for (Long userId : result) {
                FriendRequest r = FriendRequestBiz.getFriendRequest(userId, false);
                if (r == null) {
                    continue;
                }
                boolean needUpdate = false;
                // A request waiting on me becomes status 5 and one waiting on the other user
                // becomes 4; any other status is left alone and not written back.
                if (FriendRequestEnum.isStatusWaitMe(r.getStatus())) {
                    r.setStatus(5);
                    needUpdate = true;
                } else if (FriendRequestEnum.isStatusWaitOther(r.getStatus())) {
                    r.setStatus(4);
                    needUpdate = true;
                }
                if (needUpdate) {
                    FriendRequestBiz.updateFriendRequest(r);
                }
            }
        }

        // Stored requests for the ids under key 0 are deleted; this runs even when key 1 was
        // absent or empty.
        result = changeMap.get(0);
        if (result != null) {
            FriendRequestBiz.deleteRequest(result);
        }
    }

    public void clearFriendRequest() {
        // The count is reset first, which clears the flag and posts NewFriendJoinEvent, before the
        // stored requests are deleted.
        setNewFriendCnt(0);
        FriendRequestBiz.delete();
    }

}
