/*
 * Shows the user's friend list under one "#" section, with a header view for online friends and a
 * search entry. The list is first built from locally held profiles on the main thread, then
 * rebuilt on a pool thread from profiles with status, cached Friend records and fight records.
 * Each rebuild replaces the items, section positions and section keys, then posts refreshRunnable
 * to the main handler. FriendOnlinePresenter fills the header through showRequests and supplies
 * medal levels through showBlacklist, while event-bus events reload the list or patch the header.
 * FriendListAdapter draws section and friend rows from its own copies of the three collections.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.FriendsHeaderView;
import com.kwai.sogame.combus.relation.friend.api.FriendApi;
import com.kwai.sogame.combus.relation.friend.view.BlacklistView;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.presenter.FriendOnlinePresenter;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.FightRecord;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友列表
 */
public class FriendsActivity extends BaseActivity implements BlacklistView {

    /**
     * View types for the adapter. getItemViewType returns the ordinal, so the order here fixes the
     * type numbers: SECTION is 0 and NORMAl is 1.
     */
    private enum ItemType{
        SECTION,
        NORMAl
    }

    protected ListView friendListView;
    protected TitleBarStyleA titleBar;
    FriendsHeaderView headerView = null;
    private FriendOnlinePresenter friendSyncTask = null;
    /**
     * Rows in display order: one SECTION header, then the friend rows. Each rebuild swaps in a
     * fresh CopyOnWriteArrayList, so readers on other threads keep iterating the old list.
     */
    List<ListItem> items;
    /**
     * Maps a section letter to the index in items where that section starts.
     */
    Map<String, Integer> sectionPositions;
    /**
     * Section names in index order. Only "#" is ever added, so the adapter exposes a single
     * section.
     */
    List<String> sectionKeys;
    FriendListAdapter adapter;

    /**
     * Posted after every rebuild and removed in onDestroy, so a pending post does not run once the
     * activity is destroyed.
     */
    private Runnable refreshRunnable = new FriendsRefreshTask(this);

    /**
     * Order matters here. initSectionData must run before the adapter setters, which copy the
     * collections. friendSyncTask must exist before loadFriendsFromServer, because its background
     * task calls loadMedals on it. The local load gives an immediate list, and the server load
     * later replaces it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_friends);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        findViews();
        titleBar.getTitle().setText(getResources().getString(R.string.friend_list_title));
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(v -> finish());
        BaseTextView textView = (BaseTextView)findViewById(R.id.tv_friend_search);
        textView.setText(getResources().getString(R.string.friend_list_search_hint));
        textView.setOnClickListener(v -> FriendSearchActivity.start(FriendsActivity.this, 1));
        headerView = new FriendsHeaderView(this);
        friendListView.addHeaderView(headerView, null, true);
        initSectionData();
        adapter = new FriendListAdapter();
        adapter.setItems(items);
        adapter.setSectionPositions(sectionPositions);
        adapter.setSectionKeys(sectionKeys);
        friendListView.setAdapter(adapter);
        friendSyncTask = new FriendOnlinePresenter(this);
        loadLocalFriends();
        loadFriendsFromServer();
        friendSyncTask.loadOnlineFriends();
    }

    private void findViews() {
        friendListView = findViewById(R.id.lv_all_friend);
        titleBar = findViewById(R.id.friend_list_title_bar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getMainHandler().removeCallbacks(refreshRunnable);
    }

    /**
     * Replaces all three collections with new concurrent instances, seeded with the key "#" at
     * position 0. The old collections are not cleared, so lists already handed out stay unchanged.
     */
    private void initSectionData() {
        items = new CopyOnWriteArrayList<>();
        sectionPositions = new ConcurrentHashMap<>();
        sectionKeys = new CopyOnWriteArrayList<>();
        sectionKeys.add("#");
        sectionPositions.put("#", 0);
    }

    /**
     * Builds FriendInfo entries from locally held profiles, without a cached Friend, fight record
     * or medal. When the manager returns null, nothing is rebuilt and no refresh is posted.
     */
    private void loadLocalFriends() {
        List<UserProfile> userProfile = FriendManager.getInstance().getFriendProfiles();
        List<FriendInfo> friendInfoList = null;
        if (userProfile != null) {
            friendInfoList = new ArrayList<>(userProfile.size());
            for (UserProfile user : userProfile) {
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.setProfile(user);
                friendInfo.setUid(user.getUid());
                friendInfoList.add(friendInfo);
            }
            rebuildItems(friendInfoList);
        }
    }

    /**
     * Runs on a short-task pool thread. Each profile is paired with the first cached Friend whose
     * uid matches, found by a linear scan per profile. It also gets a FightRecord when the game
     * manager returns one for its uid. A null profile list still triggers a rebuild, which
     * produces an empty list with only the "#" section.
     */
    private void loadFriendsFromServer() {
        ThreadPools.executeShort(() -> {
            List<UserProfile> userProfiles = FriendManager.getInstance().getFriendsWithStatus();
            Friend[] cachedFriends = FriendApi.getCachedFriends();

            if (userProfiles != null) {
                List<FriendInfo> friendInfoList = new ArrayList<>(userProfiles.size());
                List<Long> uid = new ArrayList<>(userProfiles.size());
                for (UserProfile userProfile : userProfiles) {
                    uid.add(userProfile.getUid());
                    FriendInfo friendInfo = new FriendInfo();
                    friendInfo.setProfile(userProfile);
                    friendInfo.setUid(userProfile.getUid());
                    if (cachedFriends != null) {
                        for (Friend friend : cachedFriends) {
                            if (friend != null && friend.uid == userProfile.getUid()) {
                                friendInfo.setFriend(friend);
                                break;
                            }
                        }
                    }
                    friendInfoList.add(friendInfo);
                }
                Map<Long, FightRecord> gameUserMap = GameManager.getInstance().getGameUserMap(uid);
                if(gameUserMap != null && !gameUserMap.isEmpty()){
                    for(FriendInfo friendInfo : friendInfoList){
                        if(gameUserMap.containsKey(friendInfo.getProfile().getUid())){
                            friendInfo.setUserFightStat(gameUserMap.get(friendInfo.getProfile().getUid()));
                        }
                    }
                }
                rebuildItems(friendInfoList);
                // Medals are requested only after the rebuild, with uids in the same order as the
                // profiles. The results come back through showBlacklist.
                friendSyncTask.loadMedals(uid);
            } else {
                rebuildItems(null);
            }
        });
    }

    /**
     * Synchronized because it is called from the main thread during the local load and from pool
     * threads during server loads, including loads triggered by FriendChangeEvent.
     */
    private synchronized void rebuildItems(List<FriendInfo> friendInfoList) {
        initSectionData();

        // build items
        if (friendInfoList != null) {
            List<ListItem> friendItems = new ArrayList<>();
            // Every friend is filed under '#' in the order given. No sorting by name happens here.
            char indexChar = '#';
            for (FriendInfo ap : friendInfoList) {
                addFriendItem(indexChar, ap, friendItems);
            }

            // With current '\0' the loop starts at 'A', so letters A through Z are each mapped to
            // items.size(). That size is 0 right after initSectionData, so the map holds "A"=0
            // through "Z"=0. These letters are never added to sectionKeys.
            addSectionRange('Z', '\0');
            // 当前只搜#
            indexChar = '#';

            // '#' is put again at items.size(), which is still 0. The header row is added only
            // when there is at least one friend, so an empty list has no header.
            putSectionIndex(indexChar);
            if (friendItems.size() > 0) {
                addSectionHeader(indexChar);
                items.addAll(friendItems);
            }
        }

        // Posted even when friendInfoList is null, so the screen also refreshes on an empty
        // result.
        AppContext.getMainHandler().post(refreshRunnable);
    }

    /**
     * Maps each letter after current, up to and including last. A current of 0 means start at 'A'.
     * If the start is already past last, nothing is put.
     */
    private void addSectionRange(char last, char current) {
        for (char i = (current == 0 ? 'A' : (char) (current + 1)); i <= last; i++) {
            putSectionIndex(i);
        }
    }

    /**
     * The section starts at the next row to be appended, which is the current size of items.
     */
    private void putSectionIndex(char indexChar) {
        String sectionName = String.valueOf(indexChar);
        sectionPositions.put(sectionName, items.size());
    }

    private void addSectionHeader(char baseChar) {
        ListItem item = new ListItem();
        item.itemType = ItemType.SECTION;
        item.friendData = null;
        item.sectionLetter = String.valueOf(baseChar);
        items.add(item);
    }

    /**
     * Adds to the caller's buffer rather than to items, so friend rows join items only after the
     * section header.
     */
    private void addFriendItem(char baseChar, FriendInfo friendInfo, List friendItems) {
        ListItem item = new ListItem();
        item.itemType = ItemType.NORMAl;
        item.friendData = friendInfo;
        item.sectionLetter = String.valueOf(baseChar);
        friendItems.add(item);
    }

    /**
     * Any non-null event reloads the whole list, then the header is patched. A non-empty list
     * under key 1 makes the presenter reload online friends, and the uids in a non-empty list
     * under key 0 are removed from the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (event != null) {
            loadFriendsFromServer();
        }
        // The header checks come after the reload, so the list still reloads when the map or
        // header is missing.
        if(event == null || event.getChangedIdMap() == null || headerView == null){
            return;
        }
        List<Long> friendNewUids = (List) event.getChangedIdMap().get(1);
        List<Long> friendDelUids = (List) event.getChangedIdMap().get(0);
        if(friendNewUids != null && !friendNewUids.isEmpty()){
            if(friendSyncTask != null){
                friendSyncTask.loadOnlineFriends();
            }
        }
        if(friendDelUids != null && !friendDelUids.isEmpty()){
            headerView.removeOnlineFriends(friendDelUids);
        }
    }

    /**
     * For each status, builds a minimal UserProfile from the locally held profile core for that
     * uid. The header then gets a one-entry map, so it receives one update call per status rather
     * than a single batch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineStatusEvent event){
        if(event == null || event.statuses == null || headerView == null){
            return;
        }
        for(OnlineStatus status : event.statuses){
            Map<Long, UserProfile> profileMap = new HashMap<>();
            UserProfile profile = new UserProfile();
            RelationProfile relationProfile = new RelationProfile();
            relationProfile.setProfileCore(FriendManager.getInstance().getProfile(status.getUid()));
            profile.setProfileData(relationProfile);
            profile.setOnlineStatus(status);
            profileMap.put(status.getUid(), profile);
            headerView.updateOnlineFriends(profileMap);
        }
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }

    @Override
    public void showRequests(List<FriendInfo> friendInfoList) {
        if (isFinishing()) {
            return;
        }
        if (headerView == null || friendInfoList == null || friendInfoList.isEmpty()) {
            return;
        }
        headerView.setOnlineFriends(friendInfoList);
    }

    @Override
    public void showBlacklist(LongSparseArray<UserMedalData> friendMedalData, boolean isSuc) {
        Logger.i("FriendsActivity", "onBatchSyncMedalData");
        adapter.updateMedals(friendMedalData);
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < friendMedalData.size(); i++) {
            long key = friendMedalData.keyAt(i);
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j) != null) {
                    if (items.get(j).friendData != null) {
                        if (key == items.get(j).friendData.getUid()) {
                            items.get(j).friendData.setMedalData(friendMedalData.valueAt(i));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * One row. SECTION rows carry only sectionLetter, while NORMAl rows carry the friend plus the
     * letter of its section.
     */
    private class ListItem {
        private ItemType itemType;
        private FriendInfo friendData;
        private String sectionLetter;
    }

    /**
     * Draws the rows and answers the ListView's section queries from its own copies, which the
     * setters make. Changes to the activity's collections reach it only through new setter calls.
     */
    class FriendListAdapter extends BaseAdapter implements SectionIndexer {

        private List<ListItem> items;
        private Map<String, Integer> sectionPositions;
        private List<String> sectionKeys;

        private FriendListAdapter() {
        }

        public void setItems(List<ListItem> items) {
            this.items = new ArrayList<>(items);
        }

        public void setSectionPositions(Map<String, Integer> sectionPositions) {
            this.sectionPositions = new HashMap<>(sectionPositions);
        }

        public void setSectionKeys(List<String> sectionKeys) {
            this.sectionKeys = new ArrayList<>(sectionKeys);
        }

        /**
         * Sets every friend row's medal from the array, using null where the uid is absent, then
         * redraws.
         */
        public void updateMedals(LongSparseArray<? extends UserMedalData> medals) {
            if (items == null) {
                return;
            }
            for (ListItem record : items) {
                if (record != null) {
                    FriendInfo medalUser = record.friendData;
                    if (medalUser != null) {
                        medalUser.setMedalData(medals.get(medalUser.getUid()));
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }
        /**
         * getView reads rows from items by position, so no item object or stable id is provided.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Two types, matching getItemViewType. A recycled convertView therefore always holds the
         * holder for its row's type, which keeps the casts in getView valid.
         */
        @Override
        public int getViewTypeCount() {
            // ListItem->ItemType
            return ItemType.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).itemType.ordinal();
        }

        @Override
        public Object[] getSections() {
            String[] result = new String[sectionKeys.size()];
            sectionKeys.toArray(result);
            return result;
        }

        /**
         * An index outside sectionKeys throws IndexOutOfBoundsException. With only "#" in the
         * keys, section 0 maps to position 0.
         */
        @Override
        public int getPositionForSection(int section) {
            return sectionPositions.get(sectionKeys.get(section));
        }

        /**
         * Every row has the letter "#", so a non-empty list returns 0 for any position. A letter
         * not in sectionKeys would give -1.
         */
        @Override
        public int getSectionForPosition(int position) {
            if(items.size() == 0){
                return 0;
            }
            return sectionKeys.indexOf(items.get(position).sectionLetter);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (items.get(position).itemType == ItemType.SECTION) {
                SectionViewHolder vh;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_friend_online_section, null);
                    vh = new SectionViewHolder();
                    vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);

                    convertView.setTag(vh);
                } else {
                    vh = (SectionViewHolder) convertView.getTag();
                }

                // The count leaves out the single header row. For example, 5 friends make 6 rows
                // and the title shows 5.
                vh.titleView.setText(getResources().getString(R.string.friend_all_friend, getCount() - 1));
                // Clears any listener so that tapping a header row does nothing.
                convertView.setOnClickListener(null);
            } else {
                ItemViewHolder vh;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_friend_online_normal, null);
                    vh = new ItemViewHolder();
                    vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    vh.avatarView = (SogameDraweeView) convertView.findViewById(R.id.sdv_avatar);
                    vh.onlineLightView = (ImageView) convertView.findViewById(R.id.iv_online_light);
                    vh.onlineStatusView = (TextView) convertView.findViewById(R.id.tv_online_status);
                    vh.genderView = (ImageView) convertView.findViewById(R.id.iv_gender);
                    vh.fromViewStub = (ViewStub) convertView.findViewById(R.id.friend_from_viewstub);
                    vh.medalView = (ImageView) convertView.findViewById(R.id.iv_medal);

                    convertView.setTag(vh);
                } else {
                    vh = (ItemViewHolder) convertView.getTag();
                }

                // The listener is set again on every bind because a recycled convertView may carry
                // a listener for another position.
                convertView.setOnClickListener(v -> UserProfileActivity.launch(FriendsActivity.this, buildProfileParam(items.get(position).friendData.getProfile().getUid())));

                bindFriendItem(convertView, vh, items.get(position).friendData);
            }

            return convertView;
        }

        /**
         * Opens a profile from this list with the fixed source page 5 and find-way type 0.
         */
        private UserProfileParam buildProfileParam(long userId) {
            UserProfileParam param = new UserProfileParam();
            param.setPrePage(5);
            Friend friend = new Friend();
            friend.setUid(userId);
            Friend.FriendFindWay findWay = new Friend.FriendFindWay();
            findWay.type = 0;
            friend.setFindWay(findWay);
            param.setFriend(friend);
            return param;
        }

        /**
         * Rows without a FriendInfo or profile are returned untouched, so a recycled view keeps
         * whatever it last showed.
         */
        private void bindFriendItem(View convertView, ItemViewHolder vh, FriendInfo friendInfo) {
            if (friendInfo == null) {
                return;
            }

            if (friendInfo.getProfile() == null) {
                return;
            }
            // Cleared first, so a recycled row does not keep another friend's source icon when
            // this friend's find-way type has no icon.
            clearFromIcon(vh);

            UserProfile profile = friendInfo.getProfile();
            vh.nameView.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
            vh.avatarView.setSmallImage(RelationUtils.getDisplayName(profile.getProfileCore()));
            // Any gender not reported as male gets the female icon.
            if (GenderTypeEnum.isMale(profile.getGender())) {
                vh.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.maleicon, 0);
            } else {
                vh.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.femaleicon, 0);
            }

            if (friendInfo.getFriend() != null && friendInfo.getFriend().findWay != null) {
                Friend.FriendFindWay findWay = friendInfo.getFriend().findWay;
                // Find-way types 5, 15 or 20, 22, and 21 each select a source drawable. Any other
                // type leaves the icon cleared.
                if (findWay.type == 5) {
                    showFromIcon(convertView, vh, R.drawable.type_phone);
                } else if (findWay.type == 15 || findWay.type == 20) {
                    showFromIcon(convertView, vh, R.drawable.type_kwai);
                } else if (findWay.type == 22) {
                    showFromIcon(convertView, vh, R.drawable.type_qq);
                } else if (findWay.type == 21) {
                    showFromIcon(convertView, vh, R.drawable.type_wechat);
                }
            }

            if (profile.getOnlineStatus() != null) {
                vh.onlineStatusView.setText(AppUtils.getOnlineTimeText(FriendsActivity.this, profile.getOnlineStatus().getLastOfflineTime()));
            }

            if (friendInfo.getMedalData() != null) {
                vh.medalView.setImageResource(getMedalIconRes(friendInfo.getMedalData()));
            } else {
                vh.medalView.setImageDrawable(null);
            }

            // The status text was set above only when a status exists. A null status hides both
            // the text and the online light. Otherwise the light shows only while
            // profile.isOnline() is true.
            OnlineStatus onlineStatus = profile.getOnlineStatus();
            // 在线灯
            if(onlineStatus == null){
                vh.onlineStatusView.setVisibility(View.GONE);
                vh.onlineLightView.setVisibility(View.GONE);
            }else{
                vh.onlineStatusView.setVisibility(View.VISIBLE);
                boolean isOnline = profile.isOnline();

                vh.onlineLightView.setVisibility(isOnline?View.VISIBLE:View.GONE);
            }
        }

        /**
         * The stub is inflated at most once per holder, since a ViewStub can inflate only once.
         * Later binds reuse fromIconView.
         */
        private void showFromIcon(View rootView, ItemViewHolder vh, int id) {
            if (vh.fromViewStub != null && vh.fromIconView == null) {
                vh.fromViewStub.inflate();
                vh.fromIconView = rootView.findViewById(R.id.iv_friend_from);
            }

            if (vh.fromIconView != null) {
                vh.fromIconView.setImageResource(id);
            }
        }

        private void clearFromIcon(ItemViewHolder vh) {
            if (vh.fromIconView != null) {
                vh.fromIconView.setImageDrawable(null);
            }
        }
    }

    static class SectionViewHolder {
        public TextView titleView;
    }

    static class ItemViewHolder {
        public TextView nameView;
        public SogameDraweeView avatarView;
        public ImageView onlineLightView;
        public TextView onlineStatusView;
        public ImageView genderView;
        public ViewStub fromViewStub;
        public BaseImageView fromIconView;
        public ImageView medalView;
    }

    /**
     * Levels 1 to 6 each pick a badge drawable. Level 0 and any other level return resource id 0.
     */
    private int getMedalIconRes(UserMedalData medalModel) {
        switch (medalModel.curLevel) {
            case 1:
                return R.drawable.note_01_head;
            case 2:
                return R.drawable.note_02_head;
            case 3:
                return R.drawable.note_03_head;
            case 4:
                return R.drawable.note_04_head;
            case 5:
                return R.drawable.note_05_head;
            case 6:
                return R.drawable.note_06_head;
            case 0:
            default:
                return 0;
        }
    }
}
