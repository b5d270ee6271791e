/*
 * Keeps one in-memory cache of chat conversations for the process and reports each change to it on
 * the event bus as a ConversationCacheChangedEvent, which carries a change code and usually the
 * affected conversations. initCache loads the map from ConversationBiz once and attaches profile
 * cores that are already known. It then marks the cache ready and starts a one-time background
 * task that fills in missing profiles, either from the server or from the database. The add and
 * delete methods change the map and post matching events. clearCache empties the map and resets
 * the ready flag, so a later initCache loads it again.
 */
package com.kwai.sogame.subbus.chat.mgr;

import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.biz.ConversationBiz;
import com.kwai.sogame.subbus.chat.data.Conversation;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ConversationCacheInternalMgr {

    private static final String TAG = "ConversationCacheInternalMgr";

    private static final String APP_UPDATE = "app_update_use_by_conversation";

    /**
     * Created lazily with double-checked locking; volatile makes sure other threads see the fully
     * constructed instance.
     */
    private static volatile ConversationCacheInternalMgr sInstance = null;

    /**
     * Keys are the strings TargetTypeEnum.getKey builds from target and target type. A
     * ConcurrentHashMap holds no null values, so a null from get means there is no entry.
     */
    final ConcurrentMap<String, Conversation> mConversationMap = new ConcurrentHashMap<>();

    /**
     * Set to true at the end of initCache and back to false by clearCache; while it is true,
     * initCache returns at once.
     */
    private volatile boolean mHasInit = false;

    /**
     * clearCache never resets this, so the profile sync task is queued at most once for the
     * singleton, even if the cache is cleared and loaded again.
     */
    private volatile boolean mHasLoadStrangerProfileAndUserStatsFromDB = false;

    public static ConversationCacheInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (ConversationCacheInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new ConversationCacheInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private ConversationCacheInternalMgr() {
    }

    public boolean hasInit() {
        return mHasInit;
    }

    /**
     * Returns null when no conversation is cached for this target and type.
     */
    public Conversation getConversation(long target, int targetType) {
        String key = TargetTypeEnum.getKey(target, targetType);
        return mConversationMap.containsKey(key) ? mConversationMap.get(key) : null;
    }

    public List<Conversation> getAllConversation() {
        return new ArrayList<>(mConversationMap.values());
    }

    /**
     * Passing true gives every conversation, as the no-argument overload does. Passing false
     * leaves out the one whose target equals Conversation.TARGET_NOTIFICATION.
     */
    public List<Conversation> getAllConversation(boolean sessionListNotification) {
        if (sessionListNotification) {
            return new ArrayList<>(mConversationMap.values());
        }
        List<Conversation> result = new ArrayList<>(mConversationMap.size());
        for (Conversation conversation : mConversationMap.values()) {
            if (conversation != null) {
                if (Conversation.TARGET_NOTIFICATION != conversation.getTarget()) {
                    result.add(conversation);
                }
            }
        }
        return result;
    }

    /**
     * Keeps only conversations with a non-negative target, whatever their target type.
     */
    public List<Long> getAllConversationUsers() {
        List<Long> allUsers = new ArrayList<>();
        for (Conversation conversation : mConversationMap.values()) {
            if (conversation != null && conversation.getTarget() >= 0L) {
                allUsers.add(conversation.getTarget());
            }
        }
        return allUsers;
    }

    public void clearCache() {
        mConversationMap.clear();
        // 4: cache cleared
        EventBusProxy.post(new ConversationCacheChangedEvent(4));
        mHasInit = false;
    }

    /**
     * If ConversationBiz returns null, no event is posted, but the cache is still marked
     * initialized and the profile sync still starts.
     */
    public void initCache() {
        if (hasInit()) {
            return;
        }
        List<Conversation> list = ConversationBiz.getAllConversation();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Conversation conversation = list.get(i);
                // When no profile core is found, the conversation is cached without one; the
                // background sync later looks for exactly these conversations.
                ProfileCore profileCore = RP.getUserProfileCore(conversation.getTarget(), false, false);
                if (profileCore != null) {
                    conversation.setProfileCore(profileCore);
                    conversation.setAccountType(profileCore.getAccountType());
                }
                // A later conversation with the same key replaces an earlier one.
                mConversationMap.put(TargetTypeEnum.getKey(conversation.getTarget(), conversation.getTargetType()), conversation);
            }
            // 1: cache initialized
            EventBusProxy.post(new ConversationCacheChangedEvent(1));
        }
        mHasInit = true;
        // Called after the flag is set, so the background task reads the map once it has been
        // loaded.
        syncStrangerProfileAndUserStatsFromDB();
        MyLog.w("ConversationCache initCache ends. mConversationMap.size=" + mConversationMap.size());
    }

    /**
     * The code depends only on whether the key was already present. Adding a conversation for
     * target 42 and type 0 twice posts code 2 and then code 5, each time with a one-element list.
     */
    public void addConversation(Conversation conversation) {
        if (conversation != null) {
            String key = TargetTypeEnum.getKey(conversation.getTarget(), conversation.getTargetType());
            int code;
            // 5: refreshed, 2: added
            if (mConversationMap.get(key) != null) {
                code = 5;
            } else {
                code = 2;
            }
            mConversationMap.put(key, conversation);
            List<Conversation> list = new ArrayList<>(1);
            list.add(conversation);
            EventBusProxy.post(new ConversationCacheChangedEvent(code, list));
        }
    }

    /**
     * Sorts the conversations into added and refreshed in a single pass and posts at most two
     * events, added before refreshed. A duplicate inside the list counts as a refresh, because the
     * first copy is already in the map: with [A(42,0), B(42,0)] on an empty map, A is reported as
     * added, B as refreshed, and B stays cached.
     */
    public void addConversation(List<Conversation> conversationList) {
        if (conversationList == null || conversationList.isEmpty()) {
            return;
        }
        List<Conversation> uiAddList = new ArrayList<>();
        List<Conversation> uiRefreshList = new ArrayList<>();
        Conversation conversation;
        for (int i = 0; i < conversationList.size(); i++) {
            conversation = conversationList.get(i);
            String key = TargetTypeEnum.getKey(conversation.getTarget(), conversation.getTargetType());
            if (mConversationMap.get(key) != null) {
                uiRefreshList.add(conversation);
            } else {
                uiAddList.add(conversation);
            }
            mConversationMap.put(key, conversation);
        }
        if (uiAddList.size() > 0) {
            EventBusProxy.post(new ConversationCacheChangedEvent(2, uiAddList));
        }
        if (uiRefreshList.size() > 0) {
            EventBusProxy.post(new ConversationCacheChangedEvent(5, uiRefreshList));
        }
    }

    /**
     * Removes by the conversation's target and type, so any cached object with the same key is
     * removed, not only this instance.
     */
    public void deleteConversation(Conversation conversation) {
        if (conversation != null) {
            deleteConversation(conversation.getTarget(), conversation.getTargetType());
        }
    }

    /**
     * Every target is removed under the same target type, and targets with no entry are skipped.
     * One event with every removed conversation is posted, or none if nothing was removed.
     */
    public void deleteConversation(List<Long> targetList, int targetType) {
        if (targetList == null || targetList.isEmpty()) {
            return;
        }
        List<Conversation> resultList = new ArrayList<>();
        Conversation conversation;
        int count = 0;
        for (int i = 0; i < targetList.size(); i++) {
            conversation = mConversationMap.remove(TargetTypeEnum.getKey(targetList.get(i), targetType));
            if (conversation != null) {
                count++;
                resultList.add(conversation);
            }
        }
        if (count > 0) {
            // 3: deleted
            EventBusProxy.post(new ConversationCacheChangedEvent(3, resultList));
        }
    }

    public void deleteConversation(long target, int targetType) {
        // remove returns the old value, so the event is posted only when something was actually
        // cached.
        Conversation conversation = mConversationMap.remove(TargetTypeEnum.getKey(target, targetType));
        if (conversation != null) {
            List<Conversation> list = new ArrayList<>(1);
            list.add(conversation);
            EventBusProxy.post(new ConversationCacheChangedEvent(3, list));
        }
    }

    // 获取会话列表id
    final List<Long> getConversationIds() {
        List<Long> result = new ArrayList<>();
        // Works on a copy of the values, so changes made to the map meanwhile do not disturb the
        // loop.
        ArrayList<Conversation> conversations = new ArrayList<>(mConversationMap.values());
        if (conversations == null || conversations.isEmpty()) {
            return result;
        }
        for (Conversation conversation : conversations) {
            if (conversation != null && conversation.isNormal()) {
                result.add(conversation.getTarget());
            }
        }
        return result;
    }

    public void syncStrangerProfileAndUserStatsFromDB() {
        // The flag is set before the task is queued, so a second call made while the task is still
        // waiting does not queue it again.
        if (!mHasLoadStrangerProfileAndUserStatsFromDB) {
            mHasLoadStrangerProfileAndUserStatsFromDB = true;
            AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {
                @Override
                public void run() {
                    // Runs on the background thread and reads the ids when the task starts, not
                    // when it is queued.
                    List<Long> ids = getConversationIds();
                    if (ids == null || ids.size() == 0) {
                        return;
                    }
                    List<Conversation> updateSessionList = new ArrayList<>();
                    // 判断是否走一次服务器托底逻辑
                    boolean isSetUpdate = MyPrivatePreference.getBoolean(APP_UPDATE, true);
                    if (isSetUpdate) {
                        //服务器托底更新陌生人信息
                        List<Profile> profileList = RP.getUserCoreProfilesFromServer(ids);
                        if (profileList != null && profileList.size() > 0) {
                            for (Profile profile : profileList) {
                                // Looks up entries under target type 0 only. Conversations that
                                // already have a profile core are left alone, so cores attached by
                                // initCache are kept.
                                Conversation session = mConversationMap.get(TargetTypeEnum.getKey(profile.getUserId(), 0));
                                if (session != null && session.getProfileCore() == null) {
                                    session.setProfileCore(profile == null ? null : profile.getProfileCore());
                                    session.setAccountType(profile.getAccountType());
                                    updateSessionList.add(session);
                                }
                            }
                        }
                    } else {
                        //从数据库更新陌生人缓存
                        List<Long> strangeUids = new ArrayList<>();
                        // Selects only the ids whose type 0 conversation still lacks a profile
                        // core, so the database query asks for just those users.
                        for (Long sessionUid : ids) {
                            Conversation sessionInfo = mConversationMap.get(TargetTypeEnum.getKey(sessionUid, 0));
                            if (sessionInfo != null && sessionInfo.getProfileCore() == null) {
                                strangeUids.add(sessionUid);
                            }
                        }
                        if (null != strangeUids && strangeUids.size() > 0) {
                            List<Profile> userProfileCores = RP.getUserProfilesFromDB(strangeUids);
                            if (userProfileCores != null && userProfileCores.size() > 0) {
                                for (Profile item : userProfileCores) {
                                    Conversation session = mConversationMap.get(TargetTypeEnum.getKey(item.getUserId(), 0));
                                    if (session != null && session.getProfileCore() == null) {
                                        session.setProfileCore(item == null ? null : item.getProfileCore());
                                        session.setAccountType(item.getAccountType());
                                        updateSessionList.add(session);
                                    }
                                }
                            }
                        }
                    }
                    // 统一更新缓存 及通知UI
                    if (!updateSessionList.isEmpty()) {
                        // These objects are already in the map, so they are reported with code 5
                        // (refreshed). One removed or replaced meanwhile is left out; equals
                        // matches any conversation of the same target, so identity is checked.
                        List<Conversation> refreshList = new ArrayList<>();
                        for (Conversation session : updateSessionList) {
                            if (mConversationMap.get(TargetTypeEnum.getKey(session.getTarget(), session.getTargetType())) == session) {
                                refreshList.add(session);
                            }
                        }
                        if (!refreshList.isEmpty()) {
                            EventBusProxy.post(new ConversationCacheChangedEvent(5, refreshList));
                        }
                        // Cleared whenever updates were collected, even if none of them passed the
                        // identity check above; if nothing was collected, the server path runs
                        // again on the next sync.
                        if (isSetUpdate) {
                            MyPrivatePreference.setBoolean(APP_UPDATE, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true as soon as one cached conversation has a positive expireAt, and false for an
     * empty cache.
     */
    public boolean needCheckExpireSession() {
        for (Conversation item : mConversationMap.values()) {
            if (item.getExpireAt() > 0L) {
                return true;
            }
        }
        return false;
    }


    /**
     * Picks conversations with a positive expireAt whose target RP.isMyFriend does not report as a
     * friend.
     */
    public List<Conversation> getHasExpireFlagSession() {
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : mConversationMap.values()) {
            if (conversation.getExpireAt() > 0L && !RP.isMyFriend(conversation.getTarget())) {
                result.add(conversation);
            }
        }
        return result;
    }
}
