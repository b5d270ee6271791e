/*
 * Shows the friend list screen: a header of online friends fed by OnlineFriendPresenter above an
 * indexed list of all friends. onCreate first fills the list synchronously from FriendCache's
 * sorted profiles, then reloads it on a background thread, merging cached Friend records and game
 * stats. It asks the presenter for online friends and, after each reload, for medals. Every
 * rebuild puts all friends into a single # section and posts scrollTask to the main handler.
 * Friend change events reload the list and update the header, online status events update the
 * header, and medal results are attached to the matching rows.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;

import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.core.statusbar.StatusBarUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.UserVsStat;
import com.kwai.sogame.subbus.relation.OnlineStatus;
import com.kwai.sogame.subbus.relation.friend.FriendsHeaderView;
import com.kwai.sogame.combus.relation.friend.api.FriendApi;
import com.kwai.sogame.combus.relation.friend.view.FriendListView;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.friend.data.FriendInfo;
import com.kwai.sogame.subbus.relation.friend.data.UserMedalData;
import com.kwai.sogame.subbus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.subbus.relation.friend.model.FriendCache;
import com.kwai.sogame.subbus.relation.friend.presenter.OnlineFriendPresenter;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.kwai.sogame.combus.relation.profile.db.ProfileRecord;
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

public class FriendsActivity extends BaseActivity implements FriendListView {
    protected ListView listView;
    protected TitleBarStyleA titleBar;

    /**
     * Added as the list's first header; it shows online friends and receives their status updates.
     */
    FriendsHeaderView headerView = null;

    /**
     * One # section row followed by one row per friend, replaced on every rebuild.
     */
    List<FriendListItem> items;
    /**
     * After a rebuild every letter A to Z and # map to position 0, while indexList only ever holds
     * #.
     */
    Map<String, Integer> indexMap;
    List<String> indexList;
    FriendsAdapter adapter;

    /**
     * Created in onCreate before loadFriendsAsync, whose background task calls loadMedals on it.
     */
    private OnlineFriendPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.activity_friends);
        StatusBarUtils.setStatusBarColor(this, R.color.white, true);

        initViews();
        titleBar.getTitle().setText(getResources().getString(R.string.friend_list_title));
        titleBar.getRightBtn().setVisibility(View.GONE);
        titleBar.getLeftBtn().setOnClickListener(v -> {
            finish();
        });
        // This search field is only a button that opens FriendSearchActivity with search type 1.
        BaseTextView textView = (BaseTextView) findViewById(R.id.tv_friend_search);
        textView.setText(getResources().getString(R.string.friend_list_search_hint));
        textView.setOnClickListener(v -> {
            FriendSearchActivity.start(this, 1);
        });
        headerView = new FriendsHeaderView(this);
        listView.addHeaderView(headerView, null, true);
        // The collections must exist before the adapter is handed them; later rebuilds replace the
        // fields with new ones.
        resetIndex();
        adapter = new FriendsAdapter(this);
        adapter.setItems(items);
        adapter.setSectionIndexMap(indexMap);
        adapter.setSectionTitles(indexList);
        listView.setAdapter(adapter);
        presenter = new OnlineFriendPresenter(this);

        // The local load runs on the main thread so cached friends appear at once; the async load
        // then rebuilds the list with fuller data.
        loadLocalFriends();
        loadFriendsAsync();
        presenter.loadOnlineFriends();
    }

    private void initViews() {
        listView =  findViewById(R.id.lv_all_friend);
        titleBar =  findViewById(R.id.friend_list_title_bar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a refresh still queued on the shared main handler, so it does not run after the
        // screen is destroyed.
        AppContext.getMainHandler().removeCallbacks(scrollTask);
    }

    /**
     * Replaces the three fields with new collections that hold only the # entry at position 0.
     */
    private void resetIndex() {
        items = new CopyOnWriteArrayList<>();
        indexMap = new ConcurrentHashMap<>();
        indexList = new CopyOnWriteArrayList<>();
        indexList.add("#");
        indexMap.put("#", 0);
    }

    /**
     * 从缓存表中读好友列表
     */
    private void loadLocalFriends() {
        // Null profiles leave the list as set up in onCreate until the async load finishes; the
        // FriendInfo built here gets no Friend record and no game stats.
        List<UserProfile> profiles = SingletonManager.getInstance(FriendCache.class).getSortedProfiles();
        if (profiles != null) {
            List<FriendInfo> infoList = new ArrayList<>(profiles.size());
            for (UserProfile profile : profiles) {
                FriendInfo info = new FriendInfo();
                info.setProfile(profile);
                info.setUid(profile.getCoreUid());
                infoList.add(info);
            }
            buildList(infoList);
        }
    }

    /**
     * 重置列表
     */
    private void loadFriendsAsync() {
        // Runs off the main thread. Each profile is matched to the first cached Friend with the
        // same uid by a linear scan, so the cost grows with friends times profiles.
        BackgroundExecutor.execute(() -> {
            List<UserProfile> profiles = SingletonManager.getInstance(FriendCache.class).getFriendsWithStatus();
            Friend[] friends = FriendApi.getCachedFriends();
            if (profiles != null) {
                List<FriendInfo> infoList = new ArrayList<>(profiles.size());
                List<Long> uidList = new ArrayList<>(profiles.size());
                for (UserProfile profile : profiles) {
                    uidList.add(profile.getCoreUid());
                    FriendInfo info = new FriendInfo();
                    info.setProfile(profile);
                    info.setUid(profile.getCoreUid());
                    if (friends != null) {
                        for (Friend friend : friends) {
                            if (friend != null && friend.uid == profile.getCoreUid()) {
                                info.setFriend(friend);
                                break;
                            }
                        }
                    }

                    infoList.add(info);
                }
                // Game stats are fetched for all uids at once and set only on friends whose uid
                // appears in the returned map.
                Map<Long, UserVsStat> userFightStatMap = SingletonManager.getInstance(GameManager.class).getGameUserInfoMap(uidList);
                if (userFightStatMap != null && !userFightStatMap.isEmpty()) {
                    for (FriendInfo friendInfo : infoList) {
                        if (userFightStatMap.containsKey(friendInfo.getProfile().getCoreUid())) {
                            friendInfo.setUserFightStat(userFightStatMap.get(friendInfo.getProfile().getCoreUid()));
                        }
                    }
                }
                buildList(infoList);
                // Medals are requested after the rebuild, so the rows they update already exist.
                presenter.loadMedals(uidList); // 勋章
            } else {
                // A null profile list clears the screen to an empty # index.
                buildList(null);
            }
        });
    }

    /**
     * 重置列表
     */
    private synchronized void buildList(List<FriendInfo> profiles) {
        // Synchronized because it is called from the main thread in onCreate and from the
        // background executor.
        resetIndex();
        if (profiles != null) {
            List<FriendListItem> unknownList = new ArrayList<>();
            // No letter grouping is done: every friend goes under # in the given order.
            for (FriendInfo p : profiles) {
                addFriendItem('#', p, unknownList);
            }
            // A to Z all get position 0 because items is still empty here, and they are not added
            // to indexList. Example: three friends give items [# section, f1, f2, f3], with every
            // key mapping to 0.
            fillIndexRange('Z', (char)0);
            putIndex('#');
            if (unknownList.size() > 0) {
                addSection('#');
                items.addAll(unknownList);
            }
        }
        // Posted even for a null list, so the screen refreshes after every rebuild.
        AppContext.getMainHandler().post(scrollTask);
    }

    /**
     * Sets positions for the letters after `from` through `to`; a `from` of 0 starts at A.
     */
    private void fillIndexRange(char to, char from) {
        char i = from == 0 ? 'A' : (char) (from + 1);
        for (; i <= to; i++) {
            putIndex(i);
        }
    }

    private void putIndex(char c) {
        String key = String.valueOf(c);
        indexMap.put(key, items.size());
    }

    private void addSection(char c) {
        FriendListItem item = new FriendListItem(this);
        item.itemType = ItemType.SECTION;
        item.friend = null;
        item.sectionTitle = String.valueOf(c);
        items.add(item);
    }

    private void addFriendItem(char c, FriendInfo p, List<FriendListItem> list) {
        FriendListItem item = new FriendListItem(this);
        item.itemType = ItemType.NORMAl;
        item.friend = p;
        item.sectionTitle = String.valueOf(c);
        list.add(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        // Any non-null event reloads the whole list, whatever its id map holds.
        if (event != null) {
            loadFriendsAsync();
        }

        if (event != null && event.getIdMap() != null && headerView != null) {
            // In the id map, key 1 holds added uids and key 0 holds removed uids.
            List<Long> addIdList = (List) event.getIdMap().get(1);
            List<Long> deleteIdList = (List) event.getIdMap().get(0);
            // Additions reload online friends through the presenter, while removals are taken out
            // of the header directly.
            if (addIdList != null && !addIdList.isEmpty()) { // 添加有更新
                if (presenter != null) {
                    presenter.loadOnlineFriends();
                }
            }
            if (deleteIdList != null && !deleteIdList.isEmpty()) { // 删除更新
                headerView.removeOnlineFriends(deleteIdList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineStatusEvent event) {
        if (event != null && event.onlineStatuses != null && headerView != null) {
            // Each status builds a one-entry map with a fresh UserProfile holding the cached core
            // profile and the new status, and updateProfiles is called once per status.
            for (OnlineStatus onlineStatus : event.onlineStatuses) {
                Map<Long, UserProfile> profiles = new HashMap<>();
                UserProfile userProfile = new UserProfile();
                ProfileRecord profileRecord = new ProfileRecord();
                profileRecord.setCore(SingletonManager.getInstance(FriendCache.class).findProfile(onlineStatus.getUid()));
                userProfile.setCoreProfile(profileRecord);
                userProfile.setOnlineStatus(onlineStatus);
                profiles.put(onlineStatus.getUid(), userProfile);
                headerView.updateProfiles(profiles);
            }
        }
    }

    /**
     * Initialized with the instance, so it exists before onCreate and buildList post it; onDestroy
     * removes it from the main handler.
     */
    private Runnable scrollTask = new FriendsRefreshTask(this);

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }

    @Override
    public void showRecommend(List<FriendInfo> recomendList) {
        // Null or empty results are ignored, so the header keeps its current online friends.
        if (isFinishing() || headerView == null || recomendList == null || recomendList.isEmpty()) {
            return;
        }
        headerView.setOnlineFriends(recomendList);
    }

    @Override
    public LifecycleTransformer lifecycle(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    @Override
    public void showFriendStatusList(LongSparseArray<UserMedalData> datas, boolean force) {
        Logger.info("FriendsActivity", "onBatchSyncMedalData");
        adapter.updateFriendStates(datas);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                long uid = datas.keyAt(i);
                for (int y = 0; y < items.size(); y++) {
                    if (items.get(y) != null && items.get(y).friend != null && uid == items.get(y).friend.getUid()) {
                        items.get(y).friend.setMedalData(datas.valueAt(i));
                        break;
                    }
                }
            }
        }
    }

    private int getMedalResId(UserMedalData data) {
        int drawResId = 0;
        switch (data.curLevel) {
            case 1:
                drawResId = R.drawable.note_01_head;
                break;
            case 2:
                drawResId = R.drawable.note_02_head;
                break;
            case 3:
                drawResId = R.drawable.note_03_head;
                break;
            case 4:
                drawResId = R.drawable.note_04_head;
                break;
            case 5:
                drawResId = R.drawable.note_05_head;
                break;
            case 6:
                drawResId = R.drawable.note_06_head;
                break;
            case 0:
            default:
                break;
        }
        return drawResId;
    }

    enum ItemType {
        SECTION, NORMAl
    }
}
