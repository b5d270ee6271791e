/*
 * Keeps the buddy search index in step with FriendChangeEvent changes and routes searches to
 * BuddySearchIndexDao. The singleton registers itself through EventBusHelper.register2 when first
 * built, and EventBus runs onEvent on a background thread. Each added uid gets an id row. If its
 * profile is found, it also gets rows for a non-empty name, remark and description, after the
 * uid's old rows are deleted by uuid. Removed ids lose all their rows whatever their source type.
 * Searches are lowercased before they reach the DAO.
 */
package app.core;

import com.kwai.chat.components.mydao.SqlHelper;

import android.text.TextUtils;

import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileService;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;
import com.kwai.sogame.combus.relation.search.local.PinyinSearchIndex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuddySearchManager {

    private static volatile BuddySearchManager instance;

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
        EventBusHelper.register2(this);
    }

    public List<BuddySearchResult> searchBuddies(String keyword) {
        // A null keyword returns a new empty list, never null.
        if (keyword == null) {
            return new ArrayList<>();
        }
        return BuddySearchIndexDao.getInstance().searchBuddies(keyword.toLowerCase());
    }



    /**
     * Deletes every row whose uuid is in the list, whatever its source type, using one IN clause
     * with one bound string per id; for example, [5, 8] binds "5" and "8". A null or empty list
     * does nothing.
     */
    private static void removeFromIndex(List<Long> uuids) {
        if (uuids != null && !uuids.isEmpty()) {
            String[] ids = new String[uuids.size()];
            for (int i = 0; i < uuids.size(); i++) {
                ids[i] = String.valueOf(uuids.get(i));
            }
            String where = SqlHelper.inClause(BuddySearchDatabase.COLUMN_UUID, uuids.size());
            BuddySearchIndexDao.getInstance().deleteWhere(where, ids);
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(FriendChangeEvent event) {
        Logger.info("BuddySearchInternalMgr FriendChangeEvent");
        if (event != null && event.getChanges() != null) {
            // Entry 1 of getChanges() is read as the added ids, and entry 0 further down as the
            // removed ids.
            List<Long> add = (List<Long>) event.getChanges().get(1);
            if (add != null && !add.isEmpty()) {
                List<DbRecord> records = new ArrayList<>(add.size());
                List<Long> profileIds = new ArrayList<>(add.size());
                // One PinyinSearchIndex is reused for every row, and clear() before each fill
                // keeps one field's terms out of the next row.
                PinyinSearchIndex searchIndex = new PinyinSearchIndex();
                for (Long uid : add) {
                    // Ids <= 0 get no rows at all.
                    if (uid > 0) {
                        searchIndex.clear();
                        // The id row uses source type 1 and fills only searchKey, built by
                        // addSubstrings over the decimal uid.
                        PinyinSearchIndex.addSubstrings(String.valueOf(uid), searchIndex);
                        BuddySearchIndexItem item = new BuddySearchIndexItem(uid, 1);
                        item.setSearchKey(searchIndex.joinSearchKeys());
                        records.add(item);

                        // Without a profile, only the id row is written and the uid is not added
                        // to profileIds.
                        UserProfile userProfile = ProfileService.getProfile(uid);
                        if (userProfile == null) {
                            continue;
                        }
                        profileIds.add(uid);
                        if (!TextUtils.isEmpty(userProfile.getName())) {
                            searchIndex.clear();
                            PinyinSearchIndex.fillIndex(userProfile.getName(), searchIndex);
                            PinyinSearchIndex.addSubstrings(userProfile.getName(), searchIndex);
                            // Name rows use source type 4, remark rows 8 and description rows 2.
                            // Each text field fills searchKey, pinyinName and polyphone from
                            // fillIndex and addSubstrings.
                            item = new BuddySearchIndexItem(uid, 4);
                            item.setSearchKey(searchIndex.joinSearchKeys());
                            item.setPinyinName(searchIndex.joinPinyinPairs());
                            item.setPolyphone(searchIndex.joinPolyphones());
                            records.add(item);
                        }
                        if (!TextUtils.isEmpty(userProfile.getRemark())) {
                            searchIndex.clear();
                            PinyinSearchIndex.fillIndex(userProfile.getRemark(), searchIndex);
                            PinyinSearchIndex.addSubstrings(userProfile.getRemark(), searchIndex);
                            item = new BuddySearchIndexItem(userProfile.getUid(), 8);
                            item.setSearchKey(searchIndex.joinSearchKeys());
                            item.setPinyinName(searchIndex.joinPinyinPairs());
                            item.setPolyphone(searchIndex.joinPolyphones());
                            records.add(item);
                        }
                        if (!TextUtils.isEmpty(userProfile.getDescription())) {
                            searchIndex.clear();
                            PinyinSearchIndex.fillIndex(userProfile.getDescription(), searchIndex);
                            PinyinSearchIndex.addSubstrings(userProfile.getDescription(), searchIndex);
                            item = new BuddySearchIndexItem(userProfile.getUid(), 2);
                            item.setSearchKey(searchIndex.joinSearchKeys());
                            item.setPinyinName(searchIndex.joinPinyinPairs());
                            item.setPolyphone(searchIndex.joinPolyphones());
                            records.add(item);
                        }
                    }
                }
                // All rows of this event are written in one call, after the old rows of the
                // friends with a profile are dropped, so a row for a now empty field does not stay.
                removeFromIndex(profileIds);
                if (!records.isEmpty()) {
                    ((BaseDao) BuddySearchIndexDao.getInstance()).bulkInsertList(records, false);
                }
            }
            // Removals run after additions, so an id listed in both entries ends with no rows.
            List<Long> delete = (List<Long>) event.getChanges().get(0);
            if (delete != null && !delete.isEmpty()) {
                removeFromIndex(delete);
            }
        }
    }
}
