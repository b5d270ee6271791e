/*
 * Shows a paged list of notifications and lets the user open, follow, chat with or delete each
 * row. The activity creates a NotificationPresenter and asks it for a page at the current cursor.
 * Results come back through onDataLoaded, onFollowResult and onDeleteResult, which push changes
 * into the inner adapter. The adapter keeps the notification list plus a boundary time, and items
 * older than it are placed after an extra divider row, so adapter positions and list indexes
 * differ by one past that row. Row views carry their list index as a tag, which click, long-click
 * and delete handling read back into the list.
 */
package com.kwai.sogame.subbus.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.setting.activity.MessageNoteActivity;
import com.kwai.sogame.combus.ui.CopyPopupMenu;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.notification.loader.NotificationPresenter;
import com.kwai.sogame.subbus.notification.data.NotificationList;
import com.kwai.sogame.subbus.notification.data.NotificationWrapper;
import com.kwai.sogame.subbus.notification.enums.NotificationTypeEnum;

import java.util.ArrayList;
import java.util.List;

import com.kwai.chat.components.clogic.base.Tuples;

public class NotificationActivity extends BaseFragmentActivity {

    private TitleBarStyleA titleBar;
    private ViewStub emptyStub;
    private MySwipeRefreshListView listView;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private GlobalEmptyView emptyView;
    /**
     * True while a page request is in flight. It is set here and by the scroll listener before
     * loading and cleared in onDataLoaded, so scroll callbacks don't start a second request.
     */
    boolean loading;
    /**
     * Offset of the next page. It starts at 0 and is replaced by each loaded list's nextOffset; -1
     * means no more pages (see hasMore).
     */
    long cursor;
    NotificationPresenter loader;
    /**
     * True until the first result that is not empty arrives. It decides whether a result replaces
     * the list and sets the boundary, or is appended.
     */
    private boolean firstPage = true;

    /**
     * Launches the activity from any context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContentView(R.layout.activity_notification);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);

        // Views and the adapter are built before the first request, since onDataLoaded writes into
        // the adapter without a null check.
        initViews();
        requestData();
    }

    private void requestData() {
        // The scroll listener reads this presenter and skips loading while it is still null.
        loader = new NotificationPresenter(this);
        loading = true;
        setLoadingCancelable(true);
        loader.loadNotificationList(cursor);
    }

    public void onDataLoaded(NotificationList list) {
        dismissLoading3();
        loading = false;
        // A null list or null items shows the empty page on any load. An empty list does so only
        // for the first page; on later pages it just updates the cursor and appends nothing.
        if (list == null || list.items == null || (list.items.size() <= 0 && firstPage)) {
            // 显示空白页
            showEmptyView();
        } else {
            dismissLoadingDialog();
            cursor = list.nextOffset;
            // The first page passes its separateTimeLine as the boundary and clears old rows
            // (reverse false). Later pages pass 0, which keeps the old boundary, and append
            // (reverse true).
            adapter.appendItems(firstPage ? list.separateTimeLine : 0, list.items, !firstPage);
            firstPage = false;
        }
    }

    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (emptyView == null) {
            emptyView = (GlobalEmptyView)emptyStub.inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showTextWithIcon(getResources().getString(R.string.no_notification), R.drawable.default_empty_nofriend);
    }

    private void dismissLoadingDialog() {
        recyclerView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        titleBar = (TitleBarStyleA)findViewById(R.id.titlebar);
        titleBar.getTitle().setText(R.string.notification_title);
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back);
        titleBar.getLeftButton().setOnClickListener((v) -> NotificationActivity.this.finish());
        titleBar.getRightButton().setImageResource(R.drawable.relationship_icon_setting_normal);
        titleBar.getRightButton().setOnClickListener((v) -> MessageNoteActivity.start(NotificationActivity.this));

        emptyStub = findViewById(R.id.stub_empty);
        listView = findViewById(R.id.lv_notification);
        recyclerView = listView.getRecyclerView();
        // Pull-to-refresh is off; the listener registered next requests further pages through its
        // refresh callbacks instead.
        listView.setRefreshEnabled(false);
        listView.addOnScrollListener2(new NotificationScrollListener(this));
        adapter = new NotificationAdapter(this, listView.getRecyclerView());
        listView.setAdapter2(adapter);
    }

    /**
     * A nextOffset of -1 marks the last page; the starting cursor of 0 counts as more.
     */
    final boolean hasMore() {
        return cursor != -1;
    }

    /**
     * On success it shows a toast and updates matching rows; a failure changes nothing. An
     * unfollow changes no row state, because updateFollowState only acts when follow is true.
     */
    public void onFollowResult(long uid, boolean follow, boolean success) {
        if (success) {
            if (follow) {
                AppUtils.showToast(R.string.feed_follow_success);
            } else {
                AppUtils.showToast(R.string.feed_cancel_follow_success);
            }
            if (adapter != null) {
                adapter.updateFollowState(uid, follow);
            }
        }
    }

    /**
     * On success it shows a tip and drops the rows whose seqIds are in items. The adapter switches
     * to the empty page if none remain.
     */
    public void onDeleteResult(long[] items, boolean success) {
        if (success) {
            showTip(R.string.deleted);
            if (adapter != null) {
                adapter.removeItems(items);
            }
        }
    }

    /**
     * Maps the notification list onto RecyclerView rows and acts as the click and long-click
     * listener for the row views it creates.
     */
    class NotificationAdapter extends MyListViewAdapter implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Notification list in display order; it is null until the first appendItems call.
         */
        List<NotificationWrapper> items;
        /**
         * Time that splits newer rows from older ones. 0 means not yet set, and appendItems
         * ignores a 0 argument.
         */
        private long boundaryTime;
        /**
         * List index where the divider row goes. Integer.MAX_VALUE means no divider, so
         * getDataCount and convertPosition shift nothing.
         */
        private int dividerPosition = Integer.MAX_VALUE;
        NotificationActivity activity;

        public NotificationAdapter(NotificationActivity activity, RecyclerView
                recyclerView) {
            super(activity, recyclerView);
            this.activity = activity;
        }

        @Override
        public void prepareDataItem(BaseRecyclerViewHolder viewHolder) {

        }

        /**
         * Replaces the list when reverse is false and appends when true, then recomputes the
         * divider and refreshes. A null wrappers list leaves everything as is. On the first call
         * the list is created and filled whatever reverse is.
         */
        public void appendItems(long boundaryTime, List<NotificationWrapper> wrappers, boolean
                reverse) {
            if (wrappers == null) {
                return;
            }

            if (items == null) {
                items = new ArrayList<>();
            } else if (!reverse) {
                items.clear();
            }
            items.addAll(wrappers);

            if (boundaryTime != 0) {
                this.boundaryTime = boundaryTime;
            }

            computeItemCount();
            safeNotifyDataSetChanged();
        }

        /**
         * For each id, removes the first row whose item has that seqId; ids with no match are
         * skipped. The divider is recomputed because removal shifts indexes, and an emptied list
         * switches to the empty page.
         */
        public void removeItems(long[] notificationIds) {
            if (notificationIds == null || items == null) {
                return;
            }

            for (long id : notificationIds) {
                for (int i = 0; i < items.size(); i ++) {
                    if (items.get(i).item.seqId == id) {
                        items.remove(i);
                        break;
                    }
                }
            }

            computeItemCount();
            safeNotifyDataSetChanged();

            if (items.size() <= 0) {
                activity.showEmptyView();
            }
        }

        /**
         * Sets dividerPosition to the index of the first item older than boundaryTime, which
         * assumes items are ordered newest first. For example, boundary 100 and createTimes [300,
         * 200, 90, 50] give 2. If no item is older, there is no divider.
         */
        private void computeItemCount() {
            // With no boundary set, the divider is left as it was, so a list loaded without a
            // boundary keeps MAX_VALUE.
            if (boundaryTime != 0 && items != null) {
                dividerPosition = Integer.MAX_VALUE;
                for (int i = 0; i < items.size(); i ++) {
                    if (items.get(i).item.createTime < boundaryTime) {
                        dividerPosition = i;
                        break;
                    }
                }
            }
        }

        /**
         * Binds the fields shared by every layout except the divider. Here, position is the list
         * index, not the adapter position.
         */
        private void bindItem(BaseRecyclerViewHolder viewHolder, int position, NotificationWrapper
                wrapper) {
            NicknameTextView name = viewHolder.obtainView(R.id.tv_name, NicknameTextView.class);
            if (wrapper.profile != null) {
                viewHolder.obtainView(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(wrapper.profile));
                name.setText(RelationUtils.getDisplayNickname(wrapper.profile));

                name.setVipStyle(false, 3, false);
                if (wrapper.profile.isVip()) {
                    name.applyVipStyle();
                } else {
                    name.resetStyle();
                }

                // Any gender that isMale rejects gets the female icon.
                if (GenderTypeEnum.isMale(wrapper.profile.getGender())) {
                    viewHolder.obtainView(R.id.iv_gender, BaseImageView.class).setImageDrawable(NotificationActivity.this.getResources().getDrawable(R.drawable.maleicon));
                } else {
                    viewHolder.obtainView(R.id.iv_gender, BaseImageView.class).setImageDrawable(NotificationActivity.this.getResources().getDrawable(R.drawable.femaleicon));
                }
            }
            viewHolder.obtainView(R.id.tv_content, BaseTextView.class).setText(wrapper.item.title);
            viewHolder.obtainView(R.id.tv_time, BaseTextView.class).setText(AppUtils.getFeedTimeText(activity,
                    wrapper.item.createTime));

            // Rows before the divider (newer than the boundary) use greycolor_01/02, and rows at
            // or past it use greycolor_03/04. With no divider, every row takes the first pair.
            if (position < dividerPosition) {
                name.setTextColor(NotificationActivity.this.getResources().getColor(R.color.greycolor_01));
                viewHolder.obtainView(R.id.tv_content, BaseTextView.class).setTextColor(NotificationActivity
                        .this.getResources().getColor(R.color.greycolor_02));
            } else {
                name.setTextColor(NotificationActivity.this.getResources().getColor(R.color.greycolor_03));
                viewHolder.obtainView(R.id.tv_content, BaseTextView.class).setTextColor(NotificationActivity
                        .this.getResources().getColor(R.color.greycolor_04));
            }

            // The item right above the divider row hides its own line so that two separators are
            // not drawn. Every other item shows its line.
            if (position == dividerPosition - 1) {
                viewHolder.findView(R.id.divide).setVisibility(View.GONE);
            } else {
                viewHolder.findView(R.id.divide).setVisibility(View.VISIBLE);
            }

            // The tags hold the list index that onClick and ConfirmDeleteListener read back with
            // items.get. They are set again on every bind because views are recycled.
            viewHolder.findView(R.id.root).setTag(position);
            viewHolder.findView(R.id.sdv_avatar).setTag(position);
            viewHolder.findView(R.id.tv_name).setTag(position);
        }

        @Override
        public int getDataCount() {
            if (items == null) {
                return 0;
            }
            if (items.size() > dividerPosition) {
                return items.size() + 1;
            }
            else {
                return items.size();
            }
        }

        /**
         * Maps an adapter position to a list index by skipping the divider row. With
         * dividerPosition 2, positions 0 and 1 give 0 and 1, 3 gives 2 and 4 gives 3. The
         * divider's own position comes back unchanged, so callers check for it first.
         */
        private int convertPosition(int position) {
            if (position < dividerPosition) {
                return position;
            }
            else if (position > dividerPosition) {
                return position - 1;
            }
            else {
                return position;
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            // The view types are 0 for the divider and 1 for a follow row. For like rows with a
            // feed, feedType 2 gives 2, 3 or 6 give 4, 4 gives 5 and 7 gives 6. feedType 1, any
            // other feedType and any other notification fall back to 3.
            if (position == dividerPosition) {
                return 0;
            }
            int index = convertPosition(position);
            if (NotificationTypeEnum.isFollow(items.get(index).item.notificationType)) {
                return 1;
            } else if (NotificationTypeEnum.isLike(items.get(index).item.notificationType)
                    && items.get(index).item.likeMsg != null && items.get(index).item.likeMsg.feed != null) {
                // 点赞
                if (items.get(index).item.likeMsg.feed.feedType == 2) {
                    return 2;
                } else if (items.get(index).item.likeMsg.feed.feedType == 3
                        || items.get(index).item.likeMsg.feed.feedType == 6) {
                    return 4;
                } else if (items.get(index).item.likeMsg.feed.feedType == 4) {
                    return 5;
                } else if (items.get(index).item.likeMsg.feed.feedType == 1) {
                    return 3;
                } else if (items.get(index).item.likeMsg.feed.feedType == 7) {
                    return 6;
                }
            }
            // 默认文字
            return 3;
        }

        @Override
        public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(activity).inflate(R.layout.list_item_notification_divide, parent, false);
                    break;
                case 1:
                    // 关注
                    view = LayoutInflater.from(activity).inflate(R.layout.list_item_notification_btn, parent, false);
                    view.findViewById(R.id.tv_follow).setOnClickListener(this);
                    break;
                case 2:
                    view = LayoutInflater.from(activity).inflate(R.layout.list_item_notification_image, parent, false);
                    break;
                case 3:
                    view = LayoutInflater.from(activity).inflate(R.layout.list_item_notification_text, parent, false);
                    break;
                case 4:
                    view = LayoutInflater.from(activity).inflate(R.layout.list_item_notification_audio, parent, false);
                    break;
                case 5:
                    view = LayoutInflater.from(activity).inflate(R.layout.list_item_notification_video, parent, false);
                    break;
                case 6:
                    view = LayoutInflater.from(activity).inflate(R.layout.list_item_notification_ktv, parent, false);
                    break;
                default:
                    break;
            }
            // Each row except the divider gets root, avatar and name click listeners and a root
            // long-click listener, all pointing at this adapter. The handlers find the row through
            // the tags set in bindItem.
            if (viewType != 0) {
                view.findViewById(R.id.root).setOnClickListener(this);
                view.findViewById(R.id.root).setOnLongClickListener(this);
                view.findViewById(R.id.sdv_avatar).setOnClickListener(this);
                view.findViewById(R.id.tv_name).setOnClickListener(this);
            }
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
            if (holder == null) {
                return;
            }

            if (getDataItemViewType(position) == 0) {
                return;
            }
            int index = convertPosition(position);

            if (items == null || items.get(index) == null) {
                return;
            }

            NotificationWrapper wrapper = items.get(index);
            bindItem(holder, index, wrapper);

            switch (getItemViewType(position)) {
                case 1:
                    // 关注
                    if (wrapper.item == null || wrapper.item.followMsg == null || wrapper.profile == null) {
                        return;
                    }

                    // Shows the chat label if the user is a friend or self, or if relation is
                    // non-zero; otherwise it shows the follow label. onClick uses the same test.
                    if (RelationUtils.isFriendOrSelf(wrapper.profile.getUid()) || wrapper.item.followMsg.relation != 0) {
                        holder.obtainView(R.id.tv_follow, BaseTextView.class).setText
                                (NotificationActivity.this.getResources().getString(R.string.app_push_chat));
                    } else {
                        holder.obtainView(R.id.tv_follow, BaseTextView.class).setText
                                (NotificationActivity.this.getResources().getString(R.string.follow_other));
                    }
                    // The follow button gets its own list-index tag, which onClick's tv_follow
                    // case reads back.
                    holder.findView(R.id.tv_follow).setTag(index);
                    break;
                case 2:
                    if (wrapper.item == null || wrapper.item.likeMsg == null
                            || wrapper.item.likeMsg.feed == null || wrapper.item.likeMsg.feed.attachments == null) {
                        return;
                    }
                    // Image rows show the first attachment's url; video rows below show its
                    // thumbnailUrl instead.
                    holder.obtainView(R.id.sdv_image, SogameDraweeView.class).setSmallImage(wrapper.item.likeMsg.feed.attachments.get(0).url);
                    break;
                case 3:
                    // 文字
                    if (wrapper.item == null || wrapper.item.likeMsg == null || wrapper.item.likeMsg.feed == null) {
                        return;
                    }
                    holder.obtainView(R.id.tv_text, BaseTextView.class).setText(wrapper.item.likeMsg.feed.text);
                    break;
                case 4:
                    // 语音
                    if (wrapper.item == null || wrapper.item.likeMsg == null || wrapper.item.likeMsg.feed == null) {
                        return;
                    }
                    // Audio rows bind nothing beyond the shared fields.
                    break;
                case 5:
                    // 视频
                    if (wrapper.item == null || wrapper.item.likeMsg == null
                            || wrapper.item.likeMsg.feed == null || wrapper.item.likeMsg.feed.attachments == null) {
                        return;
                    }
                    holder.obtainView(R.id.sdv_image, SogameDraweeView.class).setSmallImage(wrapper.item.likeMsg.feed.attachments.get(0).thumbnailUrl);
                    break;
                case 6:
                    if (wrapper.item == null || wrapper.item.likeMsg == null || wrapper.item.likeMsg.feed == null) {
                        return;
                    }
                    // The ktv icon uses its normal drawable before the divider and its readed
                    // drawable at or after it, matching the color split in bindItem.
                    holder.obtainView(R.id.img_notification_ktv, BaseImageView.class).setImageResource((index < dividerPosition) ?
                            R.drawable.ktv_likenotification_icon_normal : R.drawable.ktv_likenotification_icon_readed);
                    break;
                default:
                    break;
            }
        }


        @Override
        public void bindHeaderView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void onClick(View view) {
            if (view == null || view.getTag() == null) {
                return;
            }

            int position = (int)view.getTag();
            NotificationWrapper wrapper = items.get(position);

            switch (view.getId()) {
                case R.id.root:
                    if (wrapper.item != null && wrapper.item.likeMsg != null
                            && wrapper.item.likeMsg.feed != null && wrapper.item.notificationType == 1) {
                        ModActions.execute(ModActionRequest.obtain().setActionName("FeedActionProvider")
                                .setPayload(Tuples.pair(activity, wrapper.item.likeMsg.feed))
                                .setTarget("LaunchFeedDetailActivityAction"));
                    } else if (wrapper.item != null && wrapper.item.followMsg != null && wrapper.profile != null) {
                        if (AccountManager.getInstance().isUserId(wrapper.profile.getUid())) {
                            MyProfileActivity.start(activity);
                        } else {
                            UserProfileActivity.launch(activity, buildProfileParam(wrapper.profile.getUid()));
                        }
                    }
                    break;
                case R.id.tv_follow:
                    if (wrapper.item != null && wrapper.item.followMsg != null && wrapper.profile != null) {
                        // This is the same test as in bindDataItem, so the button does what its
                        // label says: open a chat with the user, or ask the presenter to follow
                        // and report the follow event. The label changes only when onFollowResult
                        // later reports success.
                        if (RelationUtils.isFriendOrSelf(wrapper.profile.getUid()) || wrapper.item.followMsg.relation != 0) {
                            ChatTargetInfo target = new ChatTargetInfo();
                            target.setTargetId(wrapper.profile.getUid());
                            target.setTargetType(0);
                            ComposeMessageActivity.startComposeMessage(activity, target);
                        } else {
                            loader.toggleStatus(activity.hashCode(), wrapper.profile.getUid(),
                                    true, 28);
                            RelationUtils.reportFollowEvent("15",
                                    null, null, null, wrapper.profile.getUid(), null);
                        }
                    }
                    break;
                case R.id.sdv_avatar:
                case R.id.tv_name:
                    if (wrapper.profile != null) {
                        if (AccountManager.getInstance().isUserId(wrapper.profile.getUid())) {
                            MyProfileActivity.start(activity);
                        } else {
                            UserProfileActivity.launch(activity, buildProfileParam(wrapper.profile.getUid()));
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds the profile-page argument: a Friend carrying only the uid and a find-way type of
         * 28, with pre-page 18.
         */
        private UserProfileParam buildProfileParam(long uid) {
            UserProfileParam profileParam = new UserProfileParam();
            profileParam.setPrePage(18);
            Friend item = new Friend();
            item.setUid(uid);
            Friend.FriendFindWay findWay = new Friend.FriendFindWay();
            findWay.type = 28;
            item.setFindWay(findWay);
            profileParam.setFriend(item);
            return profileParam;
        }


        /**
         * Marks each follow row from that user as followed (relation 1), which the next bind shows
         * as the chat label. A false follow changes no row but still refreshes. It requires items
         * to be non-null, which means a page has already been loaded.
         */
        public void updateFollowState(long uid, boolean follow) {
            for (int i = 0; i < items.size(); i ++) {
                NotificationWrapper wrapper = items.get(i);
                if (wrapper.profile != null && wrapper.profile.getUid() == uid) {
                    if (follow) {
                        if (wrapper.item != null && wrapper.item.followMsg != null) {
                            wrapper.item.followMsg.relation = 1;
                        }
                    }
                }
            }
            safeNotifyDataSetChanged();
        }

        @Override
        public boolean onLongClick(View view) {
            if (view == null) {
                return false;
            }

            CopyPopupMenu menu = new CopyPopupMenu(NotificationActivity.this);
            menu.setCopyText(NotificationActivity.this.getResources().getString(R.string.delete));
            menu.setCopyListener(new ConfirmDeleteListener(this, view));
            menu.showAt(view);
            return true;
        }
    }
}
