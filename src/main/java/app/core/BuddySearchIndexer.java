/*
 * Keeps a local search index of followed users in step with profile-list events and answers
 * keyword lookups against it. A lazily created singleton registers on the event bus. Its handler
 * builds one row per positive uid plus one per non-empty name, remark and description, deletes old
 * rows of users whose profile was found, then saves. Ids under key 0 are then removed from the
 * index.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.sogame.combus.relation.profile.ProfileService;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;
import com.kwai.sogame.combus.relation.search.local.PinyinSearchIndex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuddySearchIndexer {

    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile BuddySearchIndexer instance = null;

    /**
     * Registering here means the ProfileListEvent handler receives events from the first
     * getInstance call on.
     */
    private BuddySearchIndexer() {
        EventBusHelper.register2(this);
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from building two
     * instances and registering twice.
     */
    public static BuddySearchIndexer getInstance() {
        if (instance == null) {
            synchronized (BuddySearchIndexer.class) {
                if (instance == null) {
                    instance = new BuddySearchIndexer();
                }
            }
        }
        return instance;
    }

    /**
     * A null keyword gives a new empty list without touching the DAO; other keywords are
     * lowercased, so "Tom" and "tom" query alike.
     */
    public List<BuddySearchResult> searchBuddies(String keyword) {
        if (keyword == null) {
            return new ArrayList<>();
        }
        return FollowSearchIndexDao.getInstance().searchBuddies(keyword.toLowerCase());
    }

    /**
     * Only deletes: every row whose uuid equals one of the ids. Each uid is bound as decimal text,
     * so [12, 34] gives args {"12", "34"}. Null or empty input does nothing.
     */
    private static void updateSearchIndex(List<Long> uidList) {
        if (uidList == null || uidList.isEmpty()) {
            return;
        }
        String[] uuidStr = new String[uidList.size()];
        for (int i = 0; i < uidList.size(); i++) {
            uuidStr[i] = String.valueOf(uidList.get(i));
        }
        String selection = SqlUtils.inClause("uuid", uidList.size());
        FollowSearchIndexDao.getInstance().deleteWhere(selection, uuidStr);
    }

    /**
     * ASYNC mode runs this on an event bus background thread, keeping the profile lookups and DAO
     * writes off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ProfileListEvent event) {
        if (event == null || event.getIdsByType() == null) {
            return;
        }

        // 类型1的用户建立索引
        List<Long> addList = event.getIdsByType().get(1);
        if (addList != null && !addList.isEmpty()) {
            List<FollowSearchIndexItem> indexItemList = new ArrayList<>(addList.size());
            List<Long> profileIdList = new ArrayList<>(addList.size());
            // One index object is reused for every field of every user; each block clears it
            // first, or keys from the previous field would leak into the next row.
            PinyinSearchIndex pinyinIndex = new PinyinSearchIndex();
            for (long uidItem : addList) {
                if (uidItem > 0L) {
                    pinyinIndex.clear();
                    PinyinSearchIndex.addSubstrings(String.valueOf(uidItem), pinyinIndex);
                    FollowSearchIndexItem uidCodeItem = new FollowSearchIndexItem(uidItem, 1);
                    uidCodeItem.setSearchKey(pinyinIndex.joinSearchKeys());
                    indexItemList.add(uidCodeItem);

                    // A positive uid always gets its type 1 row above, but without a profile it
                    // stops here and is left out of profileIdList.
                    UserProfile profile = ProfileService.getProfile(uidItem);
                    if (profile == null) {
                        continue;
                    }
                    profileIdList.add(uidItem);
                    if (!TextUtils.isEmpty(profile.getName())) {
                        pinyinIndex.clear();
                        // Name, remark and description rows are built alike: the index is filled
                        // from the text, then its joined keys, pinyin pairs and polyphones go onto
                        // a row typed 4, 8 or 2.
                        PinyinSearchIndex.fillIndex(profile.getName(), pinyinIndex);
                        PinyinSearchIndex.addSubstrings(profile.getName(), pinyinIndex);
                        FollowSearchIndexItem nameItem = new FollowSearchIndexItem(uidItem, 4);
                        nameItem.setSearchKey(pinyinIndex.joinSearchKeys());
                        nameItem.setPinyinName(pinyinIndex.joinPinyinPairs());
                        nameItem.setPolyphone(pinyinIndex.joinPolyphones());
                        indexItemList.add(nameItem);
                    }
                    if (!TextUtils.isEmpty(profile.getRemark())) {
                        pinyinIndex.clear();
                        PinyinSearchIndex.fillIndex(profile.getRemark(), pinyinIndex);
                        PinyinSearchIndex.addSubstrings(profile.getRemark(), pinyinIndex);
                        FollowSearchIndexItem remarkItem = new FollowSearchIndexItem(profile
                                .getUid(), 8);
                        remarkItem.setSearchKey(pinyinIndex.joinSearchKeys());
                        remarkItem.setPinyinName(pinyinIndex.joinPinyinPairs());
                        remarkItem.setPolyphone(pinyinIndex.joinPolyphones());
                        indexItemList.add(remarkItem);
                    }
                    if (!TextUtils.isEmpty(profile.getDescription())) {
                        pinyinIndex.clear();
                        PinyinSearchIndex.fillIndex(profile.getDescription(), pinyinIndex);
                        PinyinSearchIndex.addSubstrings(profile.getDescription(), pinyinIndex);
                        FollowSearchIndexItem signatureItem = new FollowSearchIndexItem(profile
                                .getUid(), 2);
                        signatureItem.setSearchKey(pinyinIndex.joinSearchKeys());
                        signatureItem.setPinyinName(pinyinIndex.joinPinyinPairs());
                        signatureItem.setPolyphone(pinyinIndex.joinPolyphones());
                        indexItemList.add(signatureItem);
                    }
                }
            }
            // Users with a profile have all their old rows dropped first, so a row for a field
            // that is now empty does not remain.
            updateSearchIndex(profileIdList);
            if (!indexItemList.isEmpty()) {
                FollowSearchIndexDao.getInstance().saveItems(indexItemList, false);
            }
        }

        // 类型0的用户从索引中删除
        List<Long> delList = event.getIdsByType().get(0);
        // Deletion runs after the additions, so a uid listed under both keys ends up with no rows.
        if (delList != null && !delList.isEmpty()) {
            updateSearchIndex(delList);
        }
    }

}
