/*
 * Keeps a local full-text index of friends in step with friend-change events, and answers search
 * queries against it. After register(), each FriendChangeEvent is handled on a background thread.
 * Ids under key 1 of the event's map get fresh index rows for their uuid, remark, uid and
 * nickname, while ids under key 0 have their rows deleted by uuid. Every row's search strings come
 * from one SearchIndexItem that is reused and cleared for each field. search lowercases the query
 * and hands it to BuddySearchIndexDao, which splits it into tokens and keeps only friends matched
 * by every token.
 */
package com.kwai.sogame.combus.relation.search.local.buddy;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;
import com.kwai.sogame.combus.relation.search.local.buddy.dao.BuddySearchIndexDao;
import com.kwai.sogame.combus.relation.search.local.buddy.dao.BuddySearchIndexRecord;
import com.kwai.sogame.combus.relation.search.local.SearchIndexItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友搜索索引管理
 */
public class BuddySearchManager {

    /**
     * Volatile so the double-checked lock in getInstance cannot hand another thread a partly built
     * instance.
     */
    private volatile static BuddySearchManager instance;

    public static BuddySearchManager getInstance() {
        if (instance == null) {
            synchronized (BuddySearchManager.class) {
                if (instance == null) {
                    instance = new BuddySearchManager();
                }
            }
        }
        return instance;
    }

    private BuddySearchManager() {
    }

    /**
     * Must be called before friend changes can be indexed; until then onEvent receives nothing
     * from the event bus.
     */
    public void register() {
        EventBusUtils.register(this);
    }

    /**
     * A null key yields an empty list without touching the database; any other key is lowercased
     * before the DAO tokenizes and matches it.
     */
    public List<BuddySearchResult> search(String key) {
        if (key == null) {
            return new ArrayList<>();
        }
        return BuddySearchIndexDao.getInstance().search(key.toLowerCase());
    }

    /**
     * Deletes every index row whose uuid is in the list, with one bound placeholder per id: for
     * ids [5, 9] the args are {"5", "9"} for an IN clause of two placeholders. A null or empty
     * list does nothing, so an empty IN clause is never built.
     */
    private static void removeIndexes(List<Long> indexes) {
        if (indexes != null && !indexes.isEmpty()) {
            String[] args = new String[indexes.size()];
            for (int i = 0; i < indexes.size(); i++) {
                args[i] = String.valueOf(indexes.get(i));
            }
            String where = SqlUtils.buildInClause("uuid", indexes.size());
            BuddySearchIndexDao.getInstance().delete(where, args);
        }
    }

    /**
     * ASYNC runs this on a background thread, so the profile lookups and database writes below do
     * not block the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(FriendChangeEvent event) {
        Logger.debug("BuddySearchInternalMgr FriendChangeEvent");
        if (event == null || event.getChangedIdMap() == null) {
            return;
        }

        // Key 1 lists friends whose rows are rebuilt; key 0, handled further down, lists ids whose
        // rows are only removed.
        List<Long> exist = event.getChangedIdMap().get(1);
        if (exist != null && !exist.isEmpty()) {
            List<BuddySearchIndexRecord> recordList = new ArrayList<>(exist.size());
            List<Long> profileIdList = new ArrayList<>(exist.size());
            // One builder is shared by every field of every friend, so each use must start with
            // clear(), or keys from the previous field would leak into the next row.
            SearchIndexItem builder = new SearchIndexItem();
            for (Long uuid : exist) {
                // Non-positive uuids are skipped entirely; bulkInsert would drop such rows anyway.
                if (uuid > 0) {
                    // 好友uuid
                    builder.clear();
                    // The uuid row gets only substring keys and no pinyin, so it has no pinyinName
                    // or polyphone value.
                    SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(String.valueOf(uuid), builder);
                    BuddySearchIndexRecord record = new BuddySearchIndexRecord(uuid, 1);
                    record.setSearchKey(builder.getSearchKeySearchString());
                    recordList.add(record);

                    // 好友备注名
                    UserProfile profile = ProfileBiz.getProfileInfo(uuid);

                    // Without a profile only the uuid row is written. The uuid also stays out of
                    // profileIdList, so its older remark, uid and nickname rows are not removed.
                    if (profile == null) {
                        continue;
                    }
                    profileIdList.add(uuid);

                    if (!TextUtils.isEmpty(profile.getRemark())) {
                        builder.clear();
                        SearchIndexItem.generatePinYinSearchKeys(profile.getRemark(), builder);
                        SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(profile.getRemark(), builder);
                        // The source types used in this method are 1 for uuid, 2 for nickname, 4
                        // for remark and 8 for uid. Together with the row's id, the type forms the
                        // logicKey.
                        record = new BuddySearchIndexRecord(uuid, 4);
                        record.setSearchKey(builder.getSearchKeySearchString());
                        record.setPinyinName(builder.getPinyinNameSearchString());
                        record.setPolyphone(builder.getPolyphoneSearchString());
                        recordList.add(record);
                    }

                    // 好友uid
                    if (profile.getUid() > 0) {
                        builder.clear();
                        SearchIndexItem.generatePinYinSearchKeys(String.valueOf(profile.getUid()), builder);
                        SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(String.valueOf(profile.getUid()), builder);
                        // This row is keyed by the profile uid rather than the friend uuid, so
                        // search results from it carry the uid.
                        record = new BuddySearchIndexRecord(profile.getUid(), 8);
                        record.setSearchKey(builder.getSearchKeySearchString());
                        record.setPinyinName(builder.getPinyinNameSearchString());
                        record.setPolyphone(builder.getPolyphoneSearchString());
                        recordList.add(record);
                    }

                    // 好友昵称
                    if (!TextUtils.isEmpty(profile.getNickname())) {
                        builder.clear();
                        SearchIndexItem.generatePinYinSearchKeys(profile.getNickname(), builder);
                        SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(profile.getNickname(), builder);
                        record = new BuddySearchIndexRecord(uuid, 2);
                        record.setSearchKey(builder.getSearchKeySearchString());
                        record.setPinyinName(builder.getPinyinNameSearchString());
                        record.setPolyphone(builder.getPolyphoneSearchString());
                        recordList.add(record);
                    }
                }
            }
            // The DAO first deletes existing rows with the same logicKey, so repeated events
            // replace rows instead of duplicating them. Friends with a profile have all their old
            // rows dropped first, so a row for a field that is now empty does not remain.
            removeIndexes(profileIdList);
            if (!recordList.isEmpty()) {
                BuddySearchIndexDao.getInstance().bulkInsertList(recordList, false);
            }
        }

        // This runs after the insert above, so an id listed under both keys ends with its
        // uuid-keyed rows deleted.
        List<Long> changed = event.getChangedIdMap().get(0);
        if (changed != null && !changed.isEmpty()) {
            removeIndexes(changed);
        }
    }
}
