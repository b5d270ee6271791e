/*
 * Shows the user's blacklist as an alphabetically indexed list with an A to Z plus # side index.
 * onCreate sets up the index collections and adapter, then loadData builds the list on a
 * background thread from BlacklistCache and asks the cache to sync. buildList sorts the profiles
 * and groups them under section rows by first pinyin letter. Names that do not start with an
 * uppercase A to Z go into a trailing # section, and indexMap records where each letter starts.
 * Every rebuild ends with an empty message to handler4, and blacklist changes or remark changes
 * for blacklisted users rebuild on the main thread.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.core.statusbar.StatusBarUtils;
import com.kwai.chat.components.commonview.indexablelistview.IndexableListView;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.subbus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.subbus.relation.friend.model.BlacklistCache;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity {
    protected IndexableListView listView;
    protected TitleBarStyleA titleBar;
    protected GlobalEmptyView emptyView;

    private View topHead;
    /**
     * Section rows and profile rows in display order.
     */
    List<ListItem> items;
    /**
     * Maps each index letter to its start position in items; a letter with no rows points at the
     * next used letter's section, or at the # section after the last one.
     */
    Map<String, Integer> indexMap;
    /**
     * Index bar labels, always all of A to Z followed by #, whether or not a letter has rows.
     */
    List<String> indexList;
    BlackListAdapter adapter;

    private ListHandler handler4;

    /**
     * Does nothing for a null context.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightStatusBar(this, true);
        initViews();
        adjustTopHead();

        titleBar.getTitle().setText(getString(R.string.setting_forbid_list));
        titleBar.getRightBtn().setVisibility(View.GONE);
        titleBar.getLeftBtn().setOnClickListener(view -> {
            finish();
        });
        // The index collections must exist before the adapter is handed them.
        initIndex();
        adapter = new BlackListAdapter(this);
        adapter.setItems(items);
        adapter.setSectionPositions(indexMap);
        adapter.setSectionTitles(indexList);
        listView.setAdapter(adapter);
        listView.setSectionAdapter(adapter);
        listView.setIndexBarEnabled(true);
        // Assigned before loadData, because buildList sends its refresh message through this
        // handler.
        handler4 = new ListHandler(this);
        loadData();
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        listView = findViewById(R.id.block_list_view);
        titleBar = findViewById(R.id.block_list_title_bar);
        emptyView = findViewById(R.id.ll_null_hold);
    }

    private void adjustTopHead() {
        if (StatusBarUtils.isTranslucentSupported()) {
            topHead.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    AppContext.getScreenWidth(), ProcessUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(params);
        }
    }

    /**
     * Each call replaces the three fields with new collections in which every letter and # starts
     * at position 0; the concurrent types allow reads and writes from different threads.
     */
    private void initIndex() {
        items = new CopyOnWriteArrayList<>();
        indexMap = new ConcurrentHashMap<>();
        indexList = new CopyOnWriteArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            indexList.add(String.valueOf(c));
            indexMap.put(String.valueOf(c), 0);
        }
        indexList.add("#");
        indexMap.put("#", 0);
    }

    private void loadData() {
        // Both steps run off the main thread: the list is built from what the cache holds now, and
        // then an asynchronous cache sync is started.
        BackgroundExecutor.execute(() -> {
            buildList();
            SingletonManager.getInstance(BlacklistCache.class).syncAsync();
        });
    }

    /**
     * 重置列表
     */
    private synchronized void buildList() {
        // Synchronized because it runs both from the background executor and from event handlers
        // on the main thread.
        List<UserProfile> profiles = SingletonManager.getInstance(BlacklistCache.class).getBlacklist(true);
        initIndex();
        // With no profiles, items stays empty and every index points at 0, and the handler is
        // still notified.
        if (profiles == null || profiles.isEmpty()) {
            // 刷新页面
            handler4.sendMessage(new Message());
            return;
        }
        Collections.sort(profiles, new ProfileNameComparator(this));
        char previousInitial = 0, initial;
        List<ListItem> unknownList = new ArrayList<>();
        for (UserProfile p : profiles) {
            // Only an uppercase first pinyin letter counts; an empty pinyin, a lowercase letter, a
            // digit or any other character goes to #.
            initial = TextUtils.isEmpty(p.getNamePinyin()) ? 0 : p.getNamePinyin().charAt(0);
            if ('A' <= initial && initial <= 'Z') {
                if (initial != previousInitial) {
                    // Gives every letter after previousInitial up to this one the current size,
                    // where this letter's section row is about to go. Example: after B, the first
                    // E sets C, D and E to the same position, so C and D jump to the E section.
                    fillIndexRange(initial, previousInitial);
                    addSection(initial);
                    previousInitial = initial;
                }
                addProfileItem(previousInitial, p, items);
            } else {
                addProfileItem('#', p, unknownList);
            }
        }
        // Letters after the last one used, up to Z, point at the current end, where the # section
        // starts; with no letter rows at all, A to Z all stay at 0.
        if (previousInitial != 'Z') {
            // 填充z-index
            fillIndexRange('Z', previousInitial);
        }
        // # points at the end of the letter rows even when no # rows follow.
        putIndex('#');
        if (unknownList.size() > 0) {
            addSection('#');
            items.addAll(unknownList);
        }
        handler4.sendMessage(new Message());
    }

    /**
     * Sets positions for the letters from just after `from` through `to` inclusive; a `from` of 0
     * starts at A.
     */
    private void fillIndexRange(char to, char from) {
        char i = from == 0 ? 'A' : (char) (from + 1);
        for (; i <= to; i++) {
            putIndex(i);
        }
    }

    private void putIndex(char c) {
        indexMap.put(String.valueOf(c), items.size());
    }

    private void addSection(char c) {
        ListItem item = new ListItem(this);
        item.type = ItemType.SECTION;
        item.profile = null;
        item.title = String.valueOf(c);
        items.add(item);
    }

    private void addProfileItem(char c, UserProfile p, List<ListItem> list) {
        ListItem item = new ListItem(this);
        item.type = ItemType.NORMAl;
        item.profile = p;
        item.title = String.valueOf(c);
        list.add(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangeEvent event) {
        // Rebuilds on the main thread, reading the cache there.
        buildList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkChangeEvent event) {
        // Ignored once the activity is finishing; a remark change only matters for a user who is
        // in the blacklist.
        if (isFinishing() || event == null) {
            return;
        }
        if (SingletonManager.getInstance(BlacklistCache.class).contains(event.getUid())) {
            buildList();
        }
    }

    private UserProfileParam buildProfileParam(long uid) {
        UserProfileParam userParam = new UserProfileParam();
        userParam.setPrePage(15);
        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 0;
        friend.setFindWay(findWay);
        userParam.setFriend(friend);
        return userParam;
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }

    enum ItemType {
        SECTION, NORMAl
    }
}
