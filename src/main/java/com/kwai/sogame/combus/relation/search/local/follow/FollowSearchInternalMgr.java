/*
 * Keeps a full-text search index of followed users in step with follow-list changes and answers
 * searches against it. After init registers the singleton on the event bus, each FollowMapHolder
 * event is handled on a background thread: ids under key 1 get one row per searchable field
 * (account id, nickname, remark, phone), written through FollowSearchIndexDao, and ids under key 0
 * lose all their rows. search lowercases the query and hands it to the same DAO, so indexing and
 * lookup share one table.
 */
package com.kwai.sogame.combus.relation.search.local.follow;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;
import com.kwai.sogame.combus.relation.search.local.SearchIndexItem;
import com.kwai.sogame.combus.relation.search.local.follow.db.FollowSearchIndexDao;
import com.kwai.sogame.combus.relation.search.local.follow.db.FollowSearchIndexDataObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :用于维护关注好友搜索的索引
 */
public class FollowSearchInternalMgr {

    /**
     * Volatile so a thread reading the field outside the lock never sees a half-built instance
     * during double-checked locking.
     */
    private volatile static FollowSearchInternalMgr mInstance;

    public static FollowSearchInternalMgr getInstance() {
        if (mInstance == null) {
            synchronized (FollowSearchInternalMgr.class) {
                if (mInstance == null) {
                    mInstance = new FollowSearchInternalMgr();
                }
            }
        }
        return mInstance;
    }

    private FollowSearchInternalMgr() {

    }

    /**
     * Until this runs, FollowMapHolder is not delivered, so the index stops following the follow
     * list.
     */
    public void init() {
        EventBusProxy.register(this);
    }

    /**
     * Null yields a fresh empty list rather than null; any other query is lowercased before the
     * DAO splits and matches it.
     */
    public List<BuddySearchResult> search(String searchStr) {
        if (searchStr == null) {
            return new ArrayList<>();
        }

        return FollowSearchIndexDao.getInstance().search(searchStr.toLowerCase());
    }

    /**
     * Empty or null input returns before any database call, so no IN clause with zero placeholders
     * is built.
     */
    private static void deleteByIds(List<Long> deleteIds) {
        if (deleteIds == null || deleteIds.isEmpty()) {
            return;
        }

        // 查询条件
        String where = DBUtils.getInClauseWithPlaceholders("uuid", deleteIds.size());
        // 查询参数
        String[] whereArgs = new String[deleteIds.size()];
        for (int i = 0; i < deleteIds.size(); i++) {
            whereArgs[i] = String.valueOf(deleteIds.get(i));
        }

        // Matches on uuid alone, so every row of that user is removed whatever its sourceType.
        FollowSearchIndexDao.getInstance().delete(where, whereArgs);
    }

    /**
     * 关注列表有变化，保证索引正确
     *
     * @param event 关注发生了变化
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(FollowMapHolder event) {
        if (event == null || event.getMap() == null) {
            return;
        }

        // 新关注列表 (key 1)
        List<Long> newAddList = (List<Long>) event.getMap().get(1);
        if (newAddList != null && !newAddList.isEmpty()) {
            // 需要新增的关注处理
            List<FollowSearchIndexDataObj> newList = new ArrayList<>(newAddList.size());
            List<Long> profileIdList = new ArrayList<>(newAddList.size());
            // One SearchIndexItem is reused for every field of every user; each clear() before
            // generating keys keeps one field's keys out of the next row.
            SearchIndexItem searchIndexItem = new SearchIndexItem();
            for (Long uuid : newAddList) {
                // Non-positive ids get no rows and are not queued for deletion.
                if (uuid <= 0) {
                    continue;
                }

                searchIndexItem.clear();
                // 支持 账号搜索 (sourceType 1)
                SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(String.valueOf(uuid), searchIndexItem);
                // The account row is built before the profile lookup, so a user with no stored
                // profile still gets this row.
                FollowSearchIndexDataObj accountIndex = new FollowSearchIndexDataObj(uuid, 1);
                accountIndex.setSearchKey(searchIndexItem.getSearchKeySearchString());
                newList.add(accountIndex);

                // When no profile comes back, the id is left out of profileIdList, so its existing
                // rows are not deleted before the insert.
                Profile tmpProfile = RP.getProfileInDB(uuid);
                if (tmpProfile == null) {
                    continue;
                }
                profileIdList.add(uuid);
                // 支持 昵称搜索 (sourceType 4)
                if (!TextUtils.isEmpty(tmpProfile.getNickName())) {
                    searchIndexItem.clear();
                    SearchIndexItem.generatePinYinSearchKeys(tmpProfile.getNickName(), searchIndexItem);
                    SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(tmpProfile.getNickName(), searchIndexItem);
                    FollowSearchIndexDataObj nameIndex = new FollowSearchIndexDataObj(uuid, 4);
                    nameIndex.setSearchKey(searchIndexItem.getSearchKeySearchString());
                    // 昵称拼音字段
                    nameIndex.setPinyinName(searchIndexItem.getPinyinNameSearchString());
                    // 昵称多音字字段
                    nameIndex.setPolyphone(searchIndexItem.getPolyphoneSearchString());
                    newList.add(nameIndex);
                }

                // 支持 备注搜索 (sourceType 8)
                if (!TextUtils.isEmpty(tmpProfile.getRemark())) {
                    searchIndexItem.clear();
                    SearchIndexItem.generatePinYinSearchKeys(tmpProfile.getRemark(), searchIndexItem);
                    SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(tmpProfile.getRemark(), searchIndexItem);
                    // Remark and phone rows are keyed by the profile's user id, while the account
                    // and nickname rows use the loop id.
                    FollowSearchIndexDataObj remarkIndex = new FollowSearchIndexDataObj(tmpProfile.getUserId(), 8);
                    remarkIndex.setSearchKey(searchIndexItem.getSearchKeySearchString());
                    // 备注拼音字段
                    remarkIndex.setPinyinName(searchIndexItem.getPinyinNameSearchString());
                    // 备注多音字字段
                    remarkIndex.setPolyphone(searchIndexItem.getPolyphoneSearchString());
                    newList.add(remarkIndex);
                }

                // 支持 手机号搜索 (sourceType 2)
                if (!TextUtils.isEmpty(tmpProfile.getPhoneNumber())) {
                    searchIndexItem.clear();
                    SearchIndexItem.generatePinYinSearchKeys(tmpProfile.getPhoneNumber(), searchIndexItem);
                    SearchIndexItem.generateAllAdjacentSubStringForSearchKeys(tmpProfile.getPhoneNumber(), searchIndexItem);
                    FollowSearchIndexDataObj mobilePhoneIndex = new FollowSearchIndexDataObj(tmpProfile.getUserId(), 2);
                    mobilePhoneIndex.setSearchKey(searchIndexItem.getSearchKeySearchString());
                    // 手机号拼音字段
                    mobilePhoneIndex.setPinyinName(searchIndexItem.getPinyinNameSearchString());
                    // 手机号多音字字段
                    mobilePhoneIndex.setPolyphone(searchIndexItem.getPolyphoneSearchString());
                    newList.add(mobilePhoneIndex);
                }

            }
            // Users with a stored profile have all their old rows dropped first, so a row for a
            // field that is now empty does not remain. Only writes when at least one row was
            // built, for example when every id was non-positive.
            deleteByIds(profileIdList);
            if (!newList.isEmpty()) {
                FollowSearchIndexDao.getInstance().bulkInsert(newList, false);
            }
        }

        // 取消关注列表 (key 0)
        List<Long> cancelList = (List<Long>) event.getMap().get(0);
        if (cancelList != null && !cancelList.isEmpty()) {
            // 需要删除的关注处理
            deleteByIds(cancelList);
        }

    }
}
