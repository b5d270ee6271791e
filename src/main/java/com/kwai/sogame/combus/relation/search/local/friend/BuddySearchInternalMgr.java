/*
 * Keeps a local full-text index of friends in step with friend changes and answers lookups against
 * it. After init registers the singleton on the event bus, each FriendChangeEvent rebuilds index
 * rows for the changed ids. Those rows come from the id itself and from the stored profile's
 * nickname, remark and phone number. Ids listed as deleted are then removed. All rows are written
 * and queried through the BuddySearchIndexDao singleton, and search only lowercases the key before
 * handing it on.
 */
package com.kwai.sogame.combus.relation.search.local.friend;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;
import com.kwai.sogame.combus.relation.search.local.SearchIndexItem;
import com.kwai.sogame.combus.relation.search.local.friend.db.BuddySearchIndexDao;
import com.kwai.sogame.combus.relation.search.local.friend.db.BuddySearchIndexDataObj;
import com.kwai.sogame.combus.relation.search.local.friend.db.BuddySearchIndexDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds no state besides the singleton; every read and write goes to the index table through
 * BuddySearchIndexDao.
 */
public class BuddySearchInternalMgr {

    private static volatile BuddySearchInternalMgr sInstance;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the second null check under the lock keeps two racing callers from each creating one.
     */
    public static BuddySearchInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (BuddySearchInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new BuddySearchInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private BuddySearchInternalMgr() {
    }

    /**
     * Must run before friend changes can reach onEvent; until it does, the index is not updated.
     */
    public void init() {
        EventBusProxy.register(this);
    }

    /**
     * A null key returns a new empty list rather than null. Lowercasing means 'ABC' and 'abc' send
     * the same query to the DAO, whose own failures also come back as an empty list.
     */
    public List<BuddySearchResult> search(String key) {
        if (key == null) {
            return new ArrayList<>();
        }
        return BuddySearchIndexDao.getInstance().search(key.toLowerCase());
    }

    /**
     * Deletes every index row of the given uuids, whatever their source type, in one statement.
     * For ids [5, 12] the arguments are {"5", "12"}, and the clause from DBUtils carries two
     * placeholders for the uuid column. A null or empty list does nothing, so callers need not
     * check first.
     */
    private static void deleteByIds(List<Long> ids) {
        if (ids != null && !ids.isEmpty()) {
            String[] whereArgs = new String[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                whereArgs[i] = String.valueOf(ids.get(i));
            }
            String whereClause = DBUtils.getInClauseWithPlaceholders(BuddySearchIndexDatabaseHelper.COLUMN_UUID, ids.size());
            BuddySearchIndexDao.getInstance().delete(whereClause, whereArgs);
        }
    }

    /**
     * Runs on an EventBus background thread (ASYNC), so the profile lookups and database writes
     * stay off the posting thread. A null event or id map is ignored. Insertions are handled
     * before deletions, so an id present under both keys ends up with no rows.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(FriendChangeEvent event) {
        MyLog.v("BuddySearchInternalMgr FriendChangeEvent");
        if (event == null || event.getChangedIdMap() == null) {
            return;
        }

        // key 1: ids to (re)index
        List<Long> friendIdList = (List<Long>) event.getChangedIdMap().get(1);
        if (friendIdList != null && !friendIdList.isEmpty()) {
            List<BuddySearchIndexDataObj> contentValuesList = new ArrayList<>(friendIdList.size());
            List<Long> profileIdList = new ArrayList<>(friendIdList.size());
            // One SearchIndexItem is reused for every field and friend. Each clear() before
            // generating keys stops tokens of the previous field leaking into the next row.
            SearchIndexItem item = new SearchIndexItem();
            for (Long fid : friendIdList) {
                // Non-positive ids are skipped; bulkInsert would discard a row with uuid <= 0
                // anyway.
                if (fid <= 0) {
                    continue;
                }
                item.clear();
                String idString = String.valueOf(fid);
                SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(idString, item);
                // source type 1: user id
                BuddySearchIndexDataObj dataObj = new BuddySearchIndexDataObj(fid, 1);
                dataObj.setSearchKey(item.getSearchKeySearchString());
                contentValuesList.add(dataObj);
                // The id row is queued before the profile lookup, so a friend with no stored
                // profile still becomes searchable by id. Such a friend is not added to
                // profileIdList, so any older nickname, remark or phone rows it had are kept.
                Profile p = RP.getProfileInDB(fid);
                if (p == null) {
                    continue;
                }
                profileIdList.add(fid);
                if (!TextUtils.isEmpty(p.getNickName())) {
                    item.clear();
                    // The nickname row takes its searchKey, pinyinName and polyphone strings from
                    // the same item, filled by both generator calls.
                    SearchIndexItem.generatePinYinSearchKeys(p.getNickName(), item);
                    SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(p.getNickName(), item);
                    // source type 4: nick name
                    dataObj = new BuddySearchIndexDataObj(fid, 4);
                    dataObj.setSearchKey(item.getSearchKeySearchString());
                    dataObj.setPinyinName(item.getPinyinNameSearchString());
                    dataObj.setPolyphone(item.getPolyphoneSearchString());
                    contentValuesList.add(dataObj);
                }
                if (!TextUtils.isEmpty(p.getRemark())) {
                    item.clear();
                    SearchIndexItem.generatePinYinSearchKeys(p.getRemark(), item);
                    SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(p.getRemark(), item);
                    // source type 8: remark
                    dataObj = new BuddySearchIndexDataObj(p.getUserId(), 8);
                    dataObj.setSearchKey(item.getSearchKeySearchString());
                    dataObj.setPinyinName(item.getPinyinNameSearchString());
                    dataObj.setPolyphone(item.getPolyphoneSearchString());
                    contentValuesList.add(dataObj);
                }
                if (!TextUtils.isEmpty(p.getPhoneNumber())) {
                    item.clear();
                    SearchIndexItem.generatePinYinSearchKeys(p.getPhoneNumber(), item);
                    // Phone rows get the same three columns as nickname rows, including the pinyin
                    // pass.
                    SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(p.getPhoneNumber(), item);
                    // source type 2: phone number
                    dataObj = new BuddySearchIndexDataObj(p.getUserId(), 2);
                    dataObj.setSearchKey(item.getSearchKeySearchString());
                    dataObj.setPinyinName(item.getPinyinNameSearchString());
                    dataObj.setPolyphone(item.getPolyphoneSearchString());
                    contentValuesList.add(dataObj);
                }
            }

            // bulkInsert replaces rows that share uuid and source type, so re-indexing a friend
            // overwrites rows rather than duplicating them. Friends with a stored profile have all
            // their old rows dropped first, so rows for a field that is now empty do not remain.
            deleteByIds(profileIdList);
            // Skipped when every id was non-positive, since then nothing was queued.
            if (!contentValuesList.isEmpty()) {
                BuddySearchIndexDao.getInstance().bulkInsert(contentValuesList, false);
            }
        }

        // key 0: ids to remove from the index
        List<Long> friendIdListDeleted = (List<Long>) event.getChangedIdMap().get(0);
        if (friendIdListDeleted != null && !friendIdListDeleted.isEmpty()) {
            deleteByIds(friendIdListDeleted);
        }
    }
}
