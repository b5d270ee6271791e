/*
 * Keeps the new-friend badge state, a joined flag plus a count, in memory and in AppConfigStore.
 * It also keeps the local friend_request table in step with the server and with friend and
 * blacklist changes. The singleton registers on the EventBus in its constructor, so its
 * subscribers are active from the first getInstance call, and init loads the persisted flag and
 * count on a short-task thread. syncAllFriendRequestsFromServer pages the server list into the
 * table and sets the count from it, and resetNewFriendCount sets it to zero; both persist the
 * values and post NewFriendJoinEvent.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestListData;
import com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent;
import com.kwai.sogame.combus.relation.profile.ProfileManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendRequestManager {

    private FriendRequestManager() {
        EventBusUtils.register(this);
    }

    private static volatile FriendRequestManager instance;
    private static String TAG = "FriendRequestManager";

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static FriendRequestManager getInstance() {
        if (instance == null) {
            synchronized (FriendRequestManager.class) {
                if (instance == null) {
                    instance = new FriendRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * The values are loaded on a worker thread, so the getters return false and 0 until it
     * finishes.
     */
    public void init() {
        ThreadPools.executeShort(
                (Runnable) () -> {
                    newFriendJoined = AppConfigStore.getBoolean("has_new_friend_join", false);
                    newFriendCount = AppConfigStore.getInt("new_friend_cnt", 0);
                    if (Logger.isEnabled()) {
                        Logger.debug(TAG, "init mNewFriendCnt=" + newFriendCount);
                    }
                });
    }

    /**
     * The flag follows the count: any positive count sets it, 0 clears it. The count is persisted
     * on the caller's thread, the flag on a worker thread inside setNewFriendJoin.
     */
    private void syncNewFriendCount(int cnt) {
        setNewFriendJoin(cnt > 0);
        newFriendCount = cnt;
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "syncNewFriendCnt mNewFriendCnt=" + newFriendCount);
        }
        AppConfigStore.putInt("new_friend_cnt", newFriendCount);
        EventBusUtils.post(new NewFriendJoinEvent());
    }

    private boolean newFriendJoined = false;
    private int newFriendCount = 0;

    public boolean hasNewFriendJoin() {
        return newFriendJoined;
    }

    public int getNewFriendCount() {
        return newFriendCount;
    }

    private void setNewFriendJoin(boolean joined) {
        newFriendJoined = joined;

        ThreadPools.executeShort(
                (Runnable) () -> AppConfigStore.putBoolean("has_new_friend_join", joined));
    }

    public void syncAllFriendRequestsFromServer() {
        // Starts from local rows that have a profile; fetched requests are appended to this list.
        List<FriendRequest> friendRequests = FriendRequestHelper.getAllFriendRequests();
        long offset = 0;
        // Page through the server list until it reports -1 as next offset
        while (-1 != offset) {
            // Pages hold up to 50 and each is a blocking request; a null, failed or data-less
            // result ends the loop just as an offset of -1 does.
            PbResult<FriendRequestListData> result = FriendRequestHelper.requestFriendRequestList(offset, 50);
            if (result == null || !result.isSuccess() ||
                    result.getData() == null) {
                offset = -1;
            } else {
                offset = result.getData().getNextPageOffset();

                List<FriendRequest> toAddRequests = result.getData().getRequests();
                if (toAddRequests != null && !toAddRequests.isEmpty()) {
                    if (Logger.isEnabled()) {
                        Logger.debug(TAG, "getAllFriendRequestsFromServer count=" + toAddRequests.size());
                    }

                    List<Long> allFriendUid = new ArrayList<>();
                    for (int i = 0; i < toAddRequests.size(); i++) {
                        allFriendUid.add(toAddRequests.get(i).getUserId());
                    }
                    // Profiles are fetched for each page before saving, because
                    // getAllFriendRequests drops rows whose profile is missing.
                    ProfileManager.getInstance().fetchProfilesBatched(allFriendUid);
                    FriendRequestHelper.saveFriendRequests(toAddRequests, false);
                    friendRequests.addAll(toAddRequests);
                }
            }
        }

        // The count is local rows plus every fetched request: 3 local rows and pages of 50 and 20
        // give 73.
        syncNewFriendCount(friendRequests.size());
    }

    /**
     * ASYNC mode runs this off the posting thread; only type 1 blacklist changes delete the listed
     * users' requests.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(BlacklistChangeEvent event) {
        if (event == null) {
            return;
        }
        if (1 == event.getType()) {
            List<Long> userIds = event.getChangedIdList();
            if (userIds == null) {
                return;
            }
            FriendRequestHelper.deleteRequestsByUserIds(userIds);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FriendChangeEvent event) {
        if (event == null || event.getChangedIdMap() == null) {
            return;
        }
        // For ids under key 1, a request in status 2 is set to 5 and one in status 1 to 4, then
        // its row is removed; other statuses are kept. Ids under key 0 are deleted without checks.
        List<Long> delUserIds = event.getChangedIdMap().get(1);
        if (delUserIds != null && !delUserIds.isEmpty()) {
            for (long delUserId : delUserIds) {
                FriendRequest request = FriendRequestHelper.getFriendRequestByUserId(delUserId, false);
                if (request == null) {
                    continue;
                }
                boolean update = false;
                if (FriendRequestEnum.isStatus2(request.getStatus())) {
                    request.setStatus(5);
                    update = true;
                } else if (FriendRequestEnum.isStatus1(request.getStatus())) {
                    request.setStatus(4);
                    update = true;
                }
                if (update) {
                    FriendRequestHelper.removeFriendRequest(request);
                }
            }
        }
        List<Long> requestUserIds = event.getChangedIdMap().get(0);
        if (requestUserIds != null) {
            FriendRequestHelper.deleteRequestsByUserIds(requestUserIds);
        }
    }

    /**
     * Clears the flag and count, persists both and posts NewFriendJoinEvent.
     */
    public void resetNewFriendCount() {
        syncNewFriendCount(0);
        FriendRequestHelper.countAllRequestBeans();
    }
}
