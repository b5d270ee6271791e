/*
 * Shows the blocked users as a list grouped under letter headers A–Z and "#", with a side index
 * for jumping to a letter. onCreate sets up views and an adapter with empty sections, then
 * loadBlacklist runs buildList on a worker thread. buildList rebuilds the shared items,
 * sectionPositions and sectionLetters, then posts a message to UpdateHandler. The handler copies
 * those three structures into the adapter on the main thread and refreshes the list. Blacklist and
 * remark events rebuild the list again, and tapping a user row opens that user's profile.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kwai.chat.components.commonview.indexablelistview.IndexableListView;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.relation.friend.manager.BlacklistManager;
import app.core.SafeClickListener;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import app.core.ThreadPoolManager;

public class BlackListActivity extends BaseActivity {

    static class SectionHolder {

        public TextView titleView;

    }

    static class ItemHolder {

        public TextView nameView;

        public SogameDraweeView iconView;

        public TextView signatureView;

    }

    /**
     * Created in onCreate on the main thread, so it handles messages on the main thread. It pushes
     * whatever buildList last produced into the adapter. It does nothing once the activity is
     * finishing or before the views and adapter exist.
     */
    private class UpdateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing() && emptyView != null && adapter != null && listView != null) {
                // An empty result shows the empty view with the "no blocked users" text, but the
                // adapter is still updated so old rows are cleared.
                if (items == null || items.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showTextWithIcon(getString(R.string.no_block_users),
                            R.drawable.default_empty_nofriend);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.setItems(items);
                adapter.setPositions(sectionPositions);
                adapter.setSections(sectionLetters);
                adapter.notifyDataSetChanged();
                listView.refreshSections();
                super.handleMessage(msg);
            }
        }
    }

    /**
     * The ordinals (SECTION 0, NORMAl 1) serve directly as adapter view types, matching
     * getViewTypeCount's 2.
     */
    private enum ItemType {
        SECTION, NORMAl
    }

    private class ListItem {

        private ItemType type;

        private UserProfile profile;

        private String letter;
    }

    /**
     * Holds its own copies of the rows, letter positions and letter list. A later rebuild of the
     * activity's fields therefore does not change what the list is drawing until the handler
     * pushes the new data.
     */
    private class BlackListAdapter extends BaseAdapter implements SectionIndexer {

        private List<ListItem> items;

        private Map<String, Integer> positions;

        private List<String> sections;

        public void setItems(List<ListItem> items) {
            this.items = new ArrayList<>(items);
        }

        public void setPositions(Map<String, Integer> positions) {
            this.positions = new HashMap<>(positions);
        }

        public void setSections(List<String> sections) {
            this.sections = new ArrayList<>(sections);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type.ordinal();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int pos = position;
            // Each view type inflates its own layout, so a recycled convertView always carries the
            // holder type that matches the row's type.
            if (items.get(position).type == ItemType.SECTION) {
                SectionHolder holder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_friend_section, null);
                    holder = new SectionHolder();
                    holder.titleView = convertView.findViewById(R.id.friend_section_title);
                    convertView.setTag(holder);
                } else {
                    holder = (SectionHolder) convertView.getTag();
                }
                holder.titleView.setText(items.get(position).letter);
                // Section headers clear the listeners a row may have set, so a header never opens
                // a profile.
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
            } else {
                ItemHolder holder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_friend_normal, null);
                    holder = new ItemHolder();
                    holder.nameView = convertView.findViewById(R.id.friend_normal_name);
                    holder.iconView = convertView.findViewById(R.id.friend_normal_icon);
                    holder.signatureView = convertView.findViewById(R.id.friend_normal_signature);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemHolder) convertView.getTag();
                }
                holder.nameView.setText(
                        RelationUtils.getDisplayNickname(items.get(position).profile.getProfileCore()));
                holder.iconView.setSmallImage(
                        RelationUtils.getDisplayName(items.get(position).profile.getProfileCore()));
                holder.signatureView.setVisibility(View.GONE);

                // The listener captures the position and looks the row up in the adapter's current
                // copy when tapped.
                convertView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        ListItem item = items.get(pos);
                        if (item != null && item.profile != null) {
                            UserProfileActivity.launch(BlackListActivity.this,
                                    buildProfileParam(item.profile.getUid()));
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            String[] strings = new String[sections.size()];
            sections.toArray(strings);
            return strings;
        }

        /**
         * Letters with no users still map to a position (the next non-empty section or the end of
         * the list), so the index never points at a missing key.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            return positions.get(sections.get(sectionIndex));
        }

        @Override
        public int getSectionForPosition(int position) {
            // An empty list reports section 0 instead of reading from items.
            if (items.size() == 0) {
                return 0;
            }
            return sections.indexOf(items.get(position).letter);
        }
    }

    /**
     * A null context is ignored rather than starting the activity.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, BlackListActivity.class);
        context.startActivity(i);
    }

    protected IndexableListView listView;

    private BlackListAdapter adapter;

    protected GlobalEmptyView emptyView;

    /**
     * Rebuilt by buildList, which can run on a worker thread or the main thread, hence the
     * concurrent collection types set in initSections.
     */
    private List<ListItem> items;

    private Map<String, Integer> sectionPositions;

    private List<String> sectionLetters;

    protected TitleBarStyleA titleBar;

    private UpdateHandler handler;

    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        StatusBarHelper.setStatusBarDark(this);
        StatusBarHelper.setDarkMode(this, true);
        initViews();
        adjustHeadLayout();
        titleBar.getTitle().setText(getString(R.string.setting_forbid_list));
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(v -> {
            finish();
        });
        // Sections must exist before the adapter copies them, and the handler must exist before
        // loadBlacklist, because buildList sends to it.
        initSections();
        adapter = new BlackListAdapter();
        adapter.setItems(items);
        adapter.setPositions(sectionPositions);
        adapter.setSections(sectionLetters);
        listView.setAdapter(adapter);
        listView.setSectionIndexer(adapter);
        listView.setHighlighted(true);
        handler = new UpdateHandler();
        loadBlacklist();
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }

    private void initViews() {
        headView = findViewById(R.id.top_head);
        listView = findViewById(R.id.block_list_view);
        titleBar = findViewById(R.id.block_list_title_bar);
        emptyView = findViewById(R.id.ll_null_hold);
    }

    /**
     * When the dark status bar is supported, the head view is sized to screen width by status bar
     * height so content sits below the status bar.
     */
    private void adjustHeadLayout() {
        if (StatusBarHelper.isDarkModeSupported()) {
            headView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams headLp = new RelativeLayout.LayoutParams(AppContext.getScreenWidth(), SystemUtils.getStatusBarHeight(this));
            headView.setLayoutParams(headLp);
        }
    }

    /**
     * Replaces the shared collections instead of clearing them, so each rebuild starts fresh. It
     * sets up all 26 letters plus "#" at position 0.
     */
    private void initSections() {
        items = new CopyOnWriteArrayList<>();
        sectionPositions = new ConcurrentHashMap<>();
        sectionLetters = new CopyOnWriteArrayList<>();
        for (char i = 'A'; i <= 'Z'; i++) {
            sectionLetters.add(String.valueOf(i));
            sectionPositions.put(String.valueOf(i), 0);
        }
        sectionLetters.add("#");
        sectionPositions.put("#", 0);
    }

    private void loadBlacklist() {
        // buildList runs first from the local data, then a sync is started. Any later blacklist
        // change reaches this screen through the change event.
        ThreadPoolManager.executeShort(() -> {
            buildList();
            BlacklistManager.getInstance().syncBlacklistAsync();
        });
    }

    /**
     * Synchronized because it runs both from the worker thread and from main-thread events, and
     * both rebuild the same fields.
     */
    private synchronized void buildList() {
        List<UserProfile> profiles = BlacklistManager.getInstance().getBlacklistProfiles(true);
        initSections();
        if (profiles == null || profiles.isEmpty()) {
            handler.sendMessage(new Message());
            return;
        }
        // Profiles are ordered by note, and the note's first character picks the section. Only
        // uppercase 'A'–'Z' get a letter section; an empty note, a digit, a lowercase letter or
        // any other character goes under "#".
        Collections.sort(profiles, new Comparator<UserProfile>() {
            @Override
            public int compare(UserProfile o1, UserProfile o2) {
                return o1.getNote().compareTo(o2.getNote());
            }
        });
        // Example with notes "9x", "Amy", "Bob", "Dan" (sorted in that order). "9x" goes to
        // hashItems. Then A maps to 0 and Amy's header and row are added. B maps to 2. C and D
        // both map to 4, because C has no users. After the loop, E through Z map to 6 and "#" maps
        // to 6, with its header at 6 and its row at 7.
        char currentLetter = 0;
        List<ListItem> hashItems = new ArrayList<>();
        for (UserProfile profile : profiles) {
            char ch = TextUtils.isEmpty(profile.getNote()) ? 0 : profile.getNote().charAt(0);
            if (ch >= 'A' && ch <= 'Z') {
                if (ch != currentLetter) {
                    fillSectionPositions(ch, currentLetter);
                    addSectionHeader(ch);
                    currentLetter = ch;
                }
                addItem(currentLetter, profile, items);
            } else {
                ch = '#';
                addItem(ch, profile, hashItems);
            }
        }

        // Letters after the last used one point at the end of the letter sections, where "#"
        // begins if it has users.
        if (currentLetter != 'Z') {
            fillSectionPositions('Z', currentLetter);
        }

        // "#" always gets a position, even with no "#" users, so the side index can resolve it.
        putSectionPosition('#');
        if (hashItems.size() > 0) {
            addSectionHeader('#');
            items.addAll(hashItems);
        }
        handler.sendMessage(new Message());
    }

    // Points every letter after start up to end at the current end of the list.
    private void fillSectionPositions(char end, char start) {
        // A start of 0 means no letter has been seen yet, so filling begins at 'A'.
        char ch = (start == 0) ? 'A' : (char) (start + 1);
        while (ch <= end) {
            putSectionPosition(ch++);
        }
    }

    /**
     * Records the index where the next header will be added, which is the current size of items.
     */
    private void putSectionPosition(char ch) {
        String key = String.valueOf(ch);
        sectionPositions.put(key, items.size());
    }

    private void addSectionHeader(char ch) {
        final ListItem item = new ListItem();
        item.type = ItemType.SECTION;
        item.profile = null;
        item.letter = String.valueOf(ch);
        items.add(item);
    }

    /**
     * target is either the shared items or the local hashItems. This lets "#" rows be appended
     * after all letter sections even though the sort can put them first.
     */
    private void addItem(char ch, UserProfile profile, List<ListItem> target) {
        final ListItem item = new ListItem();
        item.type = ItemType.NORMAl;
        item.profile = profile;
        item.letter = String.valueOf(ch);
        target.add(item);
    }

    /**
     * Runs on the main thread, so buildList reads the blacklist there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangeEvent event) {
        buildList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RemarkChangeEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        // A remark change only matters here if the remarked user is blocked. The rebuild re-sorts
        // by note and can move the user to another section.
        if (BlacklistManager.getInstance().isBlacklisted(event.getUserId())) {
            buildList();
            return;
        }
    }

    /**
     * Builds the profile launch parameters from the uid alone, wrapped in a new Friend with a
     * fresh find-way object.
     */
    private UserProfileParam buildProfileParam(long uid) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(15);
        Friend friend = new Friend();
        friend.setUid(uid);

        Friend.FriendFindWay way = new Friend.FriendFindWay();
        way.type = 0;
        friend.setFindWay(way);

        param.setFriend(friend);
        return param;
    }
}
