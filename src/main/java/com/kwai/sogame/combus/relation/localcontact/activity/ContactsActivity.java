/*
 * Shows the device's local contacts in an alphabetically indexed list, each row with the contact's
 * app profile and a button that either opens a chat or follows the user. onCreate binds the views,
 * fills empty section tables, attaches the adapter and then hands the loading to ContactLoader on
 * a pool thread. The loader sorts contacts by pinyin, groups them under A–Z headers plus a
 * trailing '#' group and records where each section starts in the shared items list. It then posts
 * to UiHandler on the main thread, which copies those lists into the adapter and refreshes the
 * list and its index bar. Friend and follow events re-render the rows so button labels track the
 * current relation.
 */
package com.kwai.sogame.combus.relation.localcontact.activity;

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

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.indexablelistview.IndexableListView;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.Contact;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import java.lang.ref.WeakReference;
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

import app.core.ActionCountView;
import app.core.AppContext;
import app.core.EventBusHelper;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import app.core.ThreadPoolManager;
import app.core.WeakFollowHelper;

/**
 * 本地联系人
 */
public class ContactsActivity extends BaseActivity implements ActionCountView {

    protected IndexableListView listView;
    protected TitleBarStyleA titleBar;
    protected GlobalEmptyView emptyView;

    /**
     * Rows in display order, written by the loader thread and read on the main thread, hence the
     * concurrent list types created in initSectionLists.
     */
    private List<ListItem> items;
    /**
     * Maps each index letter to the items position of its header, or to the next header's position
     * when that letter has no contacts.
     */
    private Map<String, Integer> sectionPositions;
    /**
     * Always A through Z followed by "#", 27 entries, and this order is the section order the
     * index bar shows.
     */
    private List<String> sectionIndexes;
    private ContactsAdapter adapter;
    /**
     * Created on the main thread in onCreate, so messages the loader sends are handled on the UI
     * thread.
     */
    private UiHandler handler3;

    private View topHeadView;

    /**
     * Follow requests go through this helper; their results come back through queryCount.
     */
    private WeakFollowHelper presenter = null;

    /**
     * Plain launcher with no extras; the screen needs no input because it reads contacts from
     * ContactManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The ordinal of each constant is used directly as the adapter's view type, so SECTION is 0
     * and NORMAl is 1.
     */
    private enum ItemType {
        SECTION, NORMAl
    }

    /**
     * One list row: a header carries only its letter, while a contact row also carries the
     * contact, with letter set to its section ("#" for non A–Z names).
     */
    private class ListItem {
        private ItemType type;
        private Contact contact;
        private String letter;
    }

    /**
     * Order matters here: views must be looked up before the header, title bar and empty view are
     * touched, and handler3 must exist before loadContacts so the loader has somewhere to post.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        StatusBarHelper.setStatusBarDark(this);
        StatusBarHelper.setDarkMode(this, true);
        getLifecycleProvider2();
        updateTopHeadLayout();
        ContactManager.getInstance().setNotifyEnabled(false, true);

        titleBar.getTitle().setText(R.string.friend_add_contact_title);
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(v -> finish());

        emptyView.showTextWithIcon(getString(R.string.contact_empty),
                R.drawable.default_empty_nofriend);

        // Gives the adapter empty but complete section tables so the index bar works before
        // loading finishes.
        initSectionLists();
        adapter = new ContactsAdapter();
        adapter.setItems(items);
        adapter.setSectionPositions(sectionPositions);
        adapter.setSectionIndexes(sectionIndexes);
        listView.setAdapter(adapter);
        listView.setSectionIndexer(adapter);
        listView.setHighlighted(true);

        // Handler must be created on this thread so it binds to the main looper.
        handler3 = new UiHandler();

        loadContacts();

        EventBusHelper.register2(this);
        presenter = new WeakFollowHelper(this);
    }

    private void getLifecycleProvider2() {
        topHeadView = findViewById(R.id.top_head);
        listView = (IndexableListView) this.findViewById(R.id.contact_list_view);
        titleBar = (TitleBarStyleA) this.findViewById(R.id.contact_list_title_bar);
        emptyView = (GlobalEmptyView) this.findViewById(R.id.ll_null_hold);
    }

    /**
     * When a dark status bar is supported, sizes the top head view to screen width by status bar
     * height so content starts below the status bar.
     */
    private void updateTopHeadLayout() {
        if (StatusBarHelper.isDarkModeSupported()) {
            topHeadView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    AppContext.getScreenWidth(), SystemUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(params);
        }
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.greycolor_06);
    }

    /**
     * Loading runs off the main thread; the result only reaches the screen through handler3.
     */
    private void loadContacts() {
        ThreadPoolManager.executeShort(new ContactLoader(this));
    }

    /**
     * Holds the activity weakly so a queued load does not keep a closed screen in memory; each
     * helper below checks liveness and does nothing once the activity is gone.
     */
    private static class ContactLoader implements Runnable {

        private WeakReference<ContactsActivity> activityRef = null;

        public ContactLoader(ContactsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private boolean isActivityAlive() {
            return activityRef != null && activityRef.get() != null;
        }

        private void resetContactList() {
            if (!isActivityAlive()) {
                return;
            }
            activityRef.get().initSectionLists();
        }

        private void addContact(char letter, Contact o, List<ListItem> dest) {
            if (!isActivityAlive()) {
                return;
            }
            activityRef.get().addContactItem(letter, o, dest);
        }

        private void putSection(char letter) {
            if (!isActivityAlive()) {
                return;
            }
            activityRef.get().putSectionIndex(letter);
        }

        private void fillSections(char first, char last) {
            if (!isActivityAlive()) {
                return;
            }
            activityRef.get().fillSectionRange(first, last);
        }

        private void addSection(char firstChar) {
            if (!isActivityAlive()) {
                return;
            }
            activityRef.get().addSectionHeader(firstChar);
        }

        /**
         * Returns a throwaway list when the activity is gone so callers can keep adding without a
         * null check.
         */
        private List<ListItem> getItems() {
            if (!isActivityAlive()) {
                return new CopyOnWriteArrayList<>();
            }
            return activityRef.get().items;
        }

        private void notifyUiHandler() {
            if (!isActivityAlive()) {
                return;
            }
            activityRef.get().handler3.sendMessage(new Message());
        }

        @Override
        public void run() {
            List<Contact> contacts = ContactManager.getInstance().getContacts();
            // With no contacts the task ends without posting, so the list and empty view stay as
            // onCreate left them.
            if (contacts == null || contacts.isEmpty()) {
                return;
            }
            // Replaces items and the section tables with fresh objects; the adapter still holds
            // its own copies until UiHandler runs.
            resetContactList();
            // Plain String ordering of pinyin, so rows with the same first letter end up adjacent
            // and sections are built in one pass.
            Collections.sort(contacts, new Comparator<Contact>() {
                @Override
                public int compare(Contact lhs, Contact rhs) {
                    return compareByName(lhs, rhs);
                }

                public int compareByName(Contact contact1, Contact contact2) {
                    return contact1.getPinyin().compareTo(contact2.getPinyin());
                }
            });

            // Zero means no letter section has been opened yet, which fillSectionRange treats as
            // starting from 'A'.
            char lastChar = 0;
            List<ListItem> jingTongList = new ArrayList<>();
            for (Contact contact : contacts) {
                // Contacts with empty or missing pinyin get 0 and fall into the '#' group.
                char firstC = TextUtils.isEmpty(contact.getPinyin()) ? 0 : contact.getPinyin().charAt(0);
                if (firstC >= 'A' && firstC <= 'Z') {
                    // Positions are filled before the header is added, so the new letter and any
                    // skipped letters point at this header's index. Example: pinyins BAI, BO, DING
                    // give A=0, B=0, header B at 0, contacts at 1 and 2, then C=3, D=3 and header
                    // D at 3.
                    if (firstC != lastChar) {
                        fillSections(firstC, lastChar);
                        addSection(firstC);
                        lastChar = firstC;
                    }
                    addContact(lastChar, contact, getItems());
                } else {
                    // Non A–Z contacts are held aside and appended after all letter sections,
                    // keeping their sorted order.
                    addContact('#', contact, jingTongList);
                }
            }
            // Points every letter after the last used one at the end of the letter rows;
            // continuing the example, E through Z become 5.
            if (lastChar != 'Z') {
                fillSections('Z', lastChar);
            }
            // Set before the '#' header is added, so '#' points at that header, or at the end when
            // the group is empty.
            putSection('#');
            if (jingTongList.size() > 0) {
                addSection('#');
                getItems().addAll(jingTongList);
            }

            // A single message after all rows are built; the handler ignores its contents.
            notifyUiHandler();
            return;
        }
    }

    /**
     * Creates new collections rather than clearing, and seeds all 27 keys with 0 so
     * getPositionForSection finds a value for every letter.
     */
    private void initSectionLists() {
        items = new CopyOnWriteArrayList<>();
        sectionPositions = new ConcurrentHashMap<>();
        sectionIndexes = new CopyOnWriteArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            sectionIndexes.add(String.valueOf(c));
            sectionPositions.put(String.valueOf(c), 0);
        }
        sectionIndexes.add("#");
        sectionPositions.put("#", 0);
    }

    /**
     * Records the current end of items, so this must run before that section's header is appended.
     */
    private void putSectionIndex(char letter) {
        String s = String.valueOf(letter);
        int pos = items.size();
        sectionPositions.put(s, pos);
    }

    /**
     * Covers letters after last up to first inclusive; with last 0 it starts at 'A'. For first 'D'
     * and last 'B' it sets C and D.
     */
    private void fillSectionRange(char first, char last) {
        for (char c = last == 0 ? 'A' : (char) (last + 1); c <= first; c++) {
            putSectionIndex(c);
        }
    }

    private void addSectionHeader(char firstChar) {
        ListItem tmp = new ListItem();
        tmp.type = ItemType.SECTION;
        tmp.contact = null;
        tmp.letter = String.valueOf(firstChar);
        items.add(tmp);
    }

    private void addContactItem(char letter, Contact contact, List<ListItem> dest) {
        ListItem tmp = new ListItem();
        tmp.type = ItemType.NORMAl;
        tmp.contact = contact;
        tmp.letter = String.valueOf(letter);
        dest.add(tmp);
    }

    /**
     * Runs on the main thread and pushes the loader's lists into the adapter, switching the empty
     * view on or off by whether any rows exist.
     */
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (adapter == null || listView == null) {
                return;
            }
            if (items == null || items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // The setters take snapshots, so the adapter only sees a consistent set of rows and
            // positions from this moment.
            adapter.setItems(items);
            adapter.setSectionPositions(sectionPositions);
            adapter.setSectionIndexes(sectionIndexes);
            adapter.notifyDataSetChanged();
            // Lets the index bar pick up the new section positions along with the new rows.
            listView.refreshSections();
            super.handleMessage(msg);
        }
    }

    /**
     * Row adapter and section indexer for the list; it works only on its own copies of the
     * activity's lists.
     */
    private class ContactsAdapter extends BaseAdapter
            implements View.OnClickListener, SectionIndexer {

        private List<ListItem> items;
        private Map<String, Integer> sectionPositions;
        private List<String> sectionIndexes;

        /**
         * Copies rather than keeps a reference, so later writes by the loader do not change rows
         * the ListView is already showing.
         */
        public void setItems(List<ListItem> items) {
            this.items = new ArrayList<>(items);
        }

        public void setSectionPositions(Map<String, Integer> sectionPositions) {
            this.sectionPositions = new HashMap<>(sectionPositions);
        }

        public void setSectionIndexes(List<String> sectionIndexes) {
            this.sectionIndexes = new ArrayList<>(sectionIndexes);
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

        /**
         * Relies on ItemType ordinals fitting below getViewTypeCount; a new ItemType constant
         * would need that count raised.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).type.ordinal();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Headers and contact rows use separate layouts and holders; because view types differ, a
         * recycled view always carries the matching holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (items.get(position).type == ItemType.SECTION) {
                SectionHolder holder = null;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_friend_section,
                            null, false);
                    holder = new SectionHolder();
                    holder.sectionTitle = (TextView) convertView.findViewById(R.id.friend_section_title);
                    convertView.setTag(holder);
                } else {
                    holder = (SectionHolder) convertView.getTag();
                }

                holder.sectionTitle.setText(items.get(position).letter);

                // Removes any click listener from header rows.
                convertView.setOnClickListener(null);
            } else {
                ContactHolder holder = null;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_contact, null,
                            false);
                    holder = new ContactHolder();
                    holder.icon = (SogameDraweeView) convertView.findViewById(R.id
                            .friend_request_icon);
                    holder.name = (BaseTextView) convertView.findViewById(R.id.friend_request_name);
                    holder.detail = (NicknameTextView) convertView.findViewById(R.id
                            .friend_request_detail);
                    holder.operation = (BaseTextView) convertView
                            .findViewById(R.id.friend_request_operation);
                    convertView.setTag(holder);
                } else {
                    holder = (ContactHolder) convertView.getTag();
                }

                holder.name.setText(items.get(position).contact.getName());

                // Nickname, VIP styling and avatar are only set when the contact has a matched
                // profile.
                ProfileCore profileCore = items.get(position).contact.getProfile();
                if (profileCore != null) {
                    holder.detail.setText(profileCore.getNickname());
                    holder.detail.setVipStyle(true, 3, false);
                    if (profileCore.isVip()) {
                        holder.detail.applyVipStyle();
                    } else {
                        holder.detail.resetStyle();
                    }

                    holder.icon.setSmallImage(RelationUtils.getDisplayName(profileCore));
                }

                bindOperationText(holder.operation, items.get(position));
                // The row and its button both carry the ListItem under a separate tag key, leaving
                // the plain tag free for the view holder.
                convertView.setTag(com.kwai.sogame.combus.R.id.tag_item_data, items.get(position));
                holder.operation.setTag(com.kwai.sogame.combus.R.id.tag_item_data, items.get(position));
                convertView.setOnClickListener(this);
                holder.operation.setOnClickListener(this);
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            String[] sections = new String[sectionIndexes.size()];
            sectionIndexes.toArray(sections);
            return sections;
        }

        /**
         * Translates an index bar slot into a letter and then into the row position stored for it;
         * every letter is present thanks to the seeded map.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            return sectionPositions.get(sectionIndexes.get(sectionIndex));
        }

        /**
         * A row's letter is its section letter, so indexOf gives 0–25 for A–Z and 26 for '#'.
         */
        @Override
        public int getSectionForPosition(int position) {
            if (items.size() == 0) {
                return 0;
            }
            return sectionIndexes.indexOf(items.get(position).letter);
        }

        /**
         * Label depends on the current relation, which is why relation events only need a
         * notifyDataSetChanged to update it.
         */
        private void bindOperationText(BaseTextView operation, ListItem item) {
            if (RelationUtils.isFriendOrFollowing(item.contact.getProfile().getUid())) {
                operation.setEnabled(true);
                operation.setText(R.string.send_message);
            } else {
                operation.setEnabled(true);
                operation.setText(R.string.follow_other);
            }
        }

        /**
         * A click on the operation button and a click on the rest of the row share this listener
         * and are told apart by view id.
         */
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(com.kwai.sogame.combus.R.id.tag_item_data);
            if (tag instanceof ListItem) {
                ListItem item = (ListItem) tag;
                long uid = item.contact.getProfile().getUid();
                // Friends or followed users go to chat; anyone else gets a follow request plus a
                // reported follow event.
                if (v.getId() == R.id.friend_request_operation) {
                    if (RelationUtils.isFriendOrFollowing(uid)) {
                        ComposeMessageActivity.startComposeMessage(ContactsActivity.this,
                                buildChatTarget(item.contact));
                    } else {
                        presenter.loadRelation(uid, 5, "");
                        RelationUtils.reportFollowEvent("6", "", "", "", uid, null);
                    }
                } else {
                    UserProfileActivity.launch(ContactsActivity.this, buildProfileParam(uid));
                }
            }
        }

        /**
         * Builds the profile screen argument from the uid only, marking the page it came from and
         * how the user was found.
         */
        private UserProfileParam buildProfileParam(long targetUid) {
            UserProfileParam param = new UserProfileParam();
            param.setPrePage(7);
            Friend friend = new Friend();
            friend.setUid(targetUid);
            Friend.FriendFindWay findWay = new Friend.FriendFindWay();
            findWay.type = 5;
            friend.setFindWay(findWay);
            param.setFriend(friend);
            return param;
        }

        /**
         * Fills target id, title and subtitle from the profile when one exists, otherwise leaves
         * them unset.
         */
        private ChatTargetInfo buildChatTarget(Contact contact) {
            ChatTargetInfo targetInfo = new ChatTargetInfo();
            targetInfo.setTargetType(0);
            if (contact.getProfile() != null) {
                targetInfo.setTargetId(contact.getProfile().getUid());
                targetInfo.setTitle(contact.getProfile().getNickname());
                targetInfo.setSubtitle(contact.getProfile().getAvatarUrl());
            }
            return targetInfo;
        }
    }

    static class SectionHolder {
        public TextView sectionTitle;
    }

    static class ContactHolder {
        public SogameDraweeView icon;
        public BaseTextView name;
        public NicknameTextView detail;
        public BaseTextView operation;
    }

    /**
     * Redraws rows on the main thread so button labels follow friend changes made anywhere in the
     * app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters from the event bus to match the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.unregister2(this);
        super.onDestroy();
    }

    /**
     * Redraws rows when the follow relation map changes, for example after a follow from this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder event) {
        if (event == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCount(PacketResult<Integer> result) {
        // ignore
    }

    /**
     * Shows a toast only on success, choosing the become-friend message when the returned relation
     * is a friend relation; failures show nothing.
     */
    @Override
    public void queryCount(PacketResult<Integer> result, long targetUid) {
        if (result.isSuccess()) {
            if (FollowRelationEnum.isFriendRelation(result.getData())) {
                AppUtils.showToast(R.string.follow_be_friend);
            } else {
                AppUtils.showToast(R.string.follow_suc);
            }
        }
    }

    /**
     * Supplies the base activity's lifecycle binding to callers that need one.
     */
    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle() {
        return bindLifecycle();
    }
}
