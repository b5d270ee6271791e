/*
 * Shows the phone contacts held by ContactManager as an alphabetically indexed list with a follow
 * button on each row. onCreate sets up the title bar and the empty view, creates empty section
 * data, and attaches a ContactListAdapter as both adapter and section indexer. It then hands a
 * ContactSortTask to BackgroundExecutor. That task calls back into initSections,
 * addSectionIndexRange, addSectionIndex, addSectionHeader and addContactItem, reads items, and
 * then sends a message to handler5. Friend and follow-group events refresh the rows on the main
 * thread, and follow results show a tip.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.base.ui.StatusBarUtils;
import com.kwai.chat.components.commonview.indexablelistview.IndexableListView;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.subbus.relation.follow.event.FollowGroupsEvent;
import com.kwai.sogame.subbus.relation.follow.presenter.FollowRequestPresenter;
import com.kwai.sogame.subbus.relation.follow.view.FansActionView;
import com.kwai.sogame.subbus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.subbus.relation.localcontact.Contact;
import com.kwai.sogame.subbus.relation.localcontact.ContactManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsActivity extends BaseActivity implements FansActionView {

    protected IndexableListView listView;
    protected TitleBarStyleA titleBar;
    protected GlobalEmptyView emptyView;
    private View headerView;

    /**
     * Rows and section data shared with ContactSortTask, which writes them from a background
     * thread; initSections creates them as concurrent collections.
     */
    List<ListItem> items;
    Map<String, Integer> sectionIndexMap;
    List<String> sectionTitles;
    ContactListAdapter adapter;
    /**
     * Receives the message that ContactSortTask posts once the rows are built.
     */
    ContactsHandler handler5;

    /**
     * Presenter behind each row's follow button; it is used only when a button is tapped.
     */
    FollowRequestPresenter followController = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        StatusBarUtils.applyImmersive(this);
        StatusBarUtils.setDarkText(this, true);
        initViews();
        updateHeaderLayout();
        SingletonManager.getInstance(ContactManager.class).setContactNotify(false, true);
        titleBar.getTitle().setText(R.string.friend_add_contact_title);
        titleBar.getRightView().setVisibility(View.GONE);
        titleBar.getLeftView().setOnClickListener(view -> finish());
        emptyView.setEmptyContent(getString(R.string.contact_empty), R.drawable.default_empty_nofriend);

        // Must come before the adapter setters, which copy these collections and would fail on
        // null.
        initSections();
        adapter = new ContactListAdapter(this);
        adapter.setItems(items);
        adapter.setSectionIndexMap(sectionIndexMap);
        adapter.setSectionTitles(sectionTitles);
        listView.setAdapter(adapter);
        listView.setSectionIndexer(adapter);
        listView.setIndexBarEnabled(true);

        // Created before loadContacts, so the task has a handler to post to.
        handler5 = new ContactsHandler(this);

        loadContacts();
        // Registration lets the two onEvent methods receive friend and follow-group changes.
        EventBus2.register(this);

        followController = new FollowRequestPresenter(this);
    }

    private void initViews() {
        headerView = findViewById(R.id.top_head);
        listView = (IndexableListView) findViewById(R.id.contact_list_view);
        titleBar = (TitleBarStyleA) findViewById(R.id.contact_list_title_bar);
        emptyView = (GlobalEmptyView) findViewById(R.id.ll_null_hold);
    }

    /**
     * When the immersive status bar is supported, shows the header view and sizes it to the screen
     * width and the status bar height.
     */
    private void updateHeaderLayout() {
        if (StatusBarUtils.isImmersiveSupported()) {
            headerView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppContext.getScreenWidth(), ProcessUtils.getStatusBarHeight(this));
            headerView.setLayoutParams(lp);
        }
    }

    /**
     * Resets all three collections to new instances. The titles are 'A' to 'Z' and then '#', 27 in
     * all, and each is mapped to position 0 until the sort task records real positions. It is
     * called here and again at the start of the sort task.
     */
    final void initSections() {
        items = new CopyOnWriteArrayList<>();
        sectionIndexMap = new ConcurrentHashMap<>();
        sectionTitles = new CopyOnWriteArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            sectionTitles.add(String.valueOf(c));
            sectionIndexMap.put(String.valueOf(c), 0);
        }
        sectionTitles.add("#");
        sectionIndexMap.put("#", 0);
    }

    @Override
    protected void onDestroy() {

        EventBus2.unregister(this);
        super.onDestroy();
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle() {
        return bindActivityLifecycle();
    }

    /**
     * Loading and sorting run on BackgroundExecutor instead of the main thread.
     */
    private void loadContacts() {
        BackgroundExecutor.execute(new ContactSortTask(this));
    }

    // Points every section from the one after prevS up to c at the current end of the list
    void addSectionIndexRange(char c, char prevS) {
        // A prevS of 0 means no letter has been placed yet, so filling starts at 'A'. Example:
        // prevS 'C' and c 'F' set D, E and F to items.size(). If c is not after prevS, the loop
        // does nothing.
        char i = prevS == 0 ? 'A' : (char) (prevS + 1);
        while (i <= c) {
            addSectionIndex(i);
            i++;
        }
    }

    /**
     * Records the current list size, which is the position the next header will take. A letter
     * with no contacts therefore points at the next header that does exist.
     */
    void addSectionIndex(char c) {
        String key = String.valueOf(c);
        sectionIndexMap.put(key, items.size());
    }

    /**
     * A header row's text is its letter and it has no contact; it is appended straight to items.
     */
    void addSectionHeader(char s) {
        ListItem item = new ListItem(this);
        item.type = com.kwai.sogame.subbus.relation.localcontact.activity.ItemType.SECTION;
        item.contact = null;
        item.text = String.valueOf(s);
        items.add(item);
    }

    /**
     * Takes the target list, so the sort task can collect non-letter contacts in a separate list.
     * The text holds the section letter that getSectionForPosition looks up.
     */
    final void addContactItem(char s, Contact contact, List list) {
        ListItem item = new ListItem(this);
        item.type = com.kwai.sogame.subbus.relation.localcontact.activity.ItemType.NORMAl;
        item.contact = contact;
        item.text = String.valueOf(s);
        list.add(item);
    }

    /**
     * Redraws the rows so bindFollowButton reads the relation again; it is skipped until the
     * adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (event != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives follow-group changes the same refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowGroupsEvent followGroupsEvent) {
        if (followGroupsEvent == null || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Takes no action for this callback.
     */
    @Override
    public void onFollow(ParseResult parseResult) {

    }

    /**
     * On success, the extra is read as an Integer relation. If FollowRelationEnum reports a
     * friend, the became-friend tip is shown; otherwise the follow tip is shown. A failed result
     * shows nothing.
     */
    @Override
    public void onFollowWithSource(ParseResult parseResult, long targetId) {
        if (parseResult.isSuccess()) {
            if (FollowRelationEnum.isFriend((Integer) parseResult.getExtra())) {
                showTipResource(R.string.follow_be_friend);
            } else {
                showTipResource(R.string.follow_suc);
            }
        }
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.gray_f7f7f7);
    }

    enum ItemType {
        SECTION,
        NORMAl
    }
}
