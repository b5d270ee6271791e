/*
 * Shows notifications in a RecyclerView, with an extra divider row placed before the first
 * notification older than dividerTime, so list positions and item indexes differ by one past the
 * divider. appendItems and removeItems change items and recompute dividerIndex. getDataCount,
 * getDataViewType and toDataPosition translate between the two numberings, and the create and bind
 * methods pick and fill a layout by notification and feed type. Click and long-click handlers read
 * the data index stored in view tags to open a feed, profile or chat, send a follow request
 * through the owner's loader, or offer deletion through DeleteConfirmCallback.
 */
package com.kwai.sogame.subbus.notification;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.CopyMenuPopup;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.feed.FeedDetailActivity;
import com.kwai.sogame.subbus.notification.data.NotificationItemWrapper;
import com.kwai.sogame.subbus.notification.enums.NotificationTypeEnum;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.RelationUtils;

import java.util.ArrayList;
import java.util.List;

class NotificationAdapter extends MyListViewAdapter implements View.OnClickListener, View.OnLongClickListener {

    final NotificationActivity owner;

    /**
     * List position of the divider row; Integer.MAX_VALUE means no divider, which puts every
     * position before it.
     */
    private int dividerIndex = Integer.MAX_VALUE;
    /**
     * createTime threshold for the divider; 0 means unset, and a later 0 from appendItems keeps
     * the previous value.
     */
    private long dividerTime;
    /**
     * Null until the first appendItems; indexes here are data indexes, not list positions.
     */
    List<NotificationItemWrapper> items;

    NotificationActivity context;
    public NotificationAdapter(NotificationActivity owner, NotificationActivity context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.owner = owner;
        this.context = context;
    }


    /**
     * A null data list changes nothing, even when append is false. Otherwise append false replaces
     * the items and true adds to the end; a nonzero seperateTimeLine replaces dividerTime before
     * the divider is recomputed and the list redrawn.
     */
    public void appendItems(long seperateTimeLine, List<NotificationItemWrapper> data, boolean append) {
        if (data == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<NotificationItemWrapper>();
        } else {
            if (!append) {
                items.clear();
            }
        }
        items.addAll(data);


        if (seperateTimeLine != 0) {
            dividerTime = seperateTimeLine;
        }

        // Must follow the change to items, since the divider position depends on the new list.
        updateDividerIndex();

        refreshItems();
    }

    /**
     * Removes only the first entry matching each seqId and ignores ids not found. Then it
     * recomputes the divider and has the activity show its empty state when nothing remains.
     */
    public void removeItems(long[] seqIds) {
        if (seqIds == null || items == null) {
            return;
        }

        for (long id : seqIds) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).item.seqId == id) {
                    items.remove(i);
                    break;
                }
            }
        }
        updateDividerIndex();
        notifyDataSetChanged();
        if (items.size() <= 0) {
            context.showEmpty();
        }
    }

    // The divider row goes before the first item older than the separating time
    private void updateDividerIndex() {
        // If no item is older than the divider time, there is no divider.
        // Example: createTimes 500, 400, 300 with dividerTime 350 give dividerIndex 2, so the rows
        // are item0, item1, divider, item2.
        if (dividerTime == 0 || items == null) {
            return;
        }
        // Reset first, so a list with no older item ends up with no divider rather than a stale
        // index.
        dividerIndex = Integer.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).item.createTime < dividerTime) {
                dividerIndex = i;
                break;
            }
        }
    }

    /**
     * Fills the views shared by every non-divider layout. position is the data index passed from
     * onBindDataViewHolder; it is compared with dividerIndex and stored as the tag read by
     * onClick, onLongClick and DeleteConfirmCallback.
     */
    private void bindCommon(BaseRecyclerViewHolder holder, int position, NotificationItemWrapper item) {
        holder.obtainView(R.id.sdv_avatar, SogameDraweeView.class).loadImage(RelationUtils.getAvatarUrl(item.profile));
        // 设置昵称
        BaseTextView tvName = holder.obtainView(R.id.tv_name, BaseTextView.class);
        tvName.setText(RelationUtils.getDisplayName(item.profile));

        // Any gender that isn't male gets the female icon.
        if (GenderTypeEnum.isMale(item.profile.getGender())) {
            holder.obtainView(R.id.iv_gender, BaseImageView.class).setImageDrawable(owner.getResources().getDrawable(R.drawable.maleicon));
        } else {
            holder.obtainView(R.id.iv_gender, BaseImageView.class).setImageDrawable(owner.getResources().getDrawable(R.drawable.femaleicon));
        }
        // 设置内容
        holder.obtainView(R.id.tv_content, BaseTextView.class).setText(item.item.title);
        // 设置时间
        holder.obtainView(R.id.tv_time, BaseTextView.class).setText(SoGameUtils.getFeedTimeText(context, item.item.createTime));

        // Items newer than the threshold get greycolor_01 and 02, older ones 03 and 04; with no
        // divider, every item takes the first pair.
        if (position < dividerIndex) {
            holder.obtainView(R.id.tv_name, BaseTextView.class).setTextColor(owner.getResources().getColor(R.color.greycolor_01));
            holder.obtainView(R.id.tv_content, BaseTextView.class).setTextColor(owner.getResources().getColor(R.color.greycolor_02));
        } else {
            holder.obtainView(R.id.tv_name, BaseTextView.class).setTextColor(owner.getResources().getColor(R.color.greycolor_03));
            holder.obtainView(R.id.tv_content, BaseTextView.class).setTextColor(owner.getResources().getColor(R.color.greycolor_04));
        }
        // 分割线
        if (position == dividerIndex - 1) {
            holder.findView(R.id.divide).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.divide).setVisibility(View.VISIBLE);
        }

        holder.findView(R.id.root).setTag(position);
        holder.findView(R.id.sdv_avatar).setTag(position);
        holder.findView(R.id.tv_name).setTag(position);
    }


    /**
     * Adds one row only when the divider falls inside the list: 3 items with dividerIndex 2 give 4
     * rows, and with no divider they give 3.
     */
    @Override
    public int getDataCount() {
        if (items == null) {
            return 0;
        }
        if (items.size() > dividerIndex) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    // Maps a list position to an index in items, skipping the divider row
    private int toDataPosition(int pos) {
        if (pos < dividerIndex) {
            return pos;
        } else if (pos > dividerIndex) {
            return pos - 1;
        } else {
            return pos;
        }
    }

    @Override
    public int getDataViewType(int position) {
        if (position == dividerIndex) {
            return 0;
        }
        int itemPos = toDataPosition(position);
        if (NotificationTypeEnum.isFollowType(items.get(itemPos).item.notificationType)) {
            return 1;
        } else if (NotificationTypeEnum.isLikeType(items.get(itemPos).item.notificationType) && items.get(itemPos).item.likeMsg != null && items.get(itemPos).item.likeMsg.feed != null) {
            if (items.get(itemPos).item.likeMsg.feed.feedType == 2) {
                return 2;
            } else if (items.get(itemPos).item.likeMsg.feed.feedType == 3 || items.get(itemPos).item.likeMsg.feed.feedType == 6) {
                return 4;
            } else if (items.get(itemPos).item.likeMsg.feed.feedType == 4) {
                return 5;
            } else if (items.get(itemPos).item.likeMsg.feed.feedType == 1) {
                return 3;
            }
        }
        return -1;
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        switch (viewType) {
            case -1:
                return null;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_notification_divide, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_notification_btn, parent, false);
                view.findViewById(R.id.tv_follow).setOnClickListener(this);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_notification_image, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_notification_text, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_notification_audio, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_notification_video, parent, false);
                break;
        }
        // The divider layout has no clickable views; every other layout must have root, avatar and
        // name views.
        if (viewType != 0) {
            view.findViewById(R.id.root).setOnClickListener(this);
            view.findViewById(R.id.root).setOnLongClickListener(this);
            view.findViewById(R.id.sdv_avatar).setOnClickListener(this);
            view.findViewById(R.id.tv_name).setOnClickListener(this);
        }
        return new BaseRecyclerViewHolder(view);
    }


    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Skips rows of unknown type and the divider row, which has nothing to fill.
        if (holder == null || getDataViewType(position) == -1) {
            return;
        }

        if (getDataViewType(position) == 0) {
            return;
        }
        // The data index is what bindCommon and the tags expect, not the list position.
        int itemPos = toDataPosition(position);
        if (items == null || items.get(itemPos) == null) {
            return;
        }
        NotificationItemWrapper item = items.get(itemPos);
        bindCommon(holder, itemPos, item);

        switch (getItemViewType(position)) {
            case 1:
                if (item.item == null || item.item.followMsg == null ||
                        item.profile == null) {
                    return;
                }
                // Shows the follow label only when the sender is neither a friend nor the current
                // user and relation is still 0; otherwise the button offers chat, matching the
                // branch onClick takes.
                if (!RelationUtils.isFriendOrSelf(item.profile.getUid()) && item.item.followMsg.relation == 0) {
                    holder.obtainView(R.id.tv_follow, BaseTextView.class).setText(owner.getResources().getString(R.string.follow_other));
                } else {
                    holder.obtainView(R.id.tv_follow, BaseTextView.class).setText(owner.getResources().getString(R.string.app_push_chat));
                }
                // Only this layout has the follow button, so only it gets this tag.
                holder.findView(R.id.tv_follow).setTag(itemPos);
                break;
            case 2:
                if (item.item == null || item.item.likeMsg == null || item.item.likeMsg.feed == null) {
                    return;
                }
                // Image and video rows read the first attachment, so the feed must have at least
                // one.
                holder.obtainView(R.id.sdv_image, SogameDraweeView.class).loadImage(item.item.likeMsg.feed.attachments.get(0).url);
                break;
            case 3:
                if (item.item == null || item.item.likeMsg == null || item.item.likeMsg.feed == null) {
                    return;
                }
                holder.obtainView(R.id.tv_text, BaseTextView.class).setText(item.item.likeMsg.feed.text);
                break;
            case 4:
                if (item.item == null || item.item.likeMsg == null || item.item.likeMsg.feed == null) {
                    return;
                }
                // Audio rows fill nothing beyond the common views.
                break;
            case 5:
                if (item.item == null || item.item.likeMsg == null || item.item.likeMsg.feed == null) {
                    return;
                }
                holder.obtainView(R.id.sdv_image, SogameDraweeView.class).loadImage(item.item.likeMsg.feed.attachments.get(0).coverUrl);
                break;

        }

    }

    /**
     * Tags hold data indexes, so items is indexed directly. A row tap opens the feed when a type 1
     * notification has one, otherwise the sender's profile for a follow notification. Avatar and
     * name open the sender's profile when it is set, and the current user's own id goes to
     * MyProfileActivity.
     */
    @Override
    public void onClick(View v) {
        if (v == null || v.getTag() == null) {
            return;
        }
        int pos = (int) v.getTag();
        NotificationItemWrapper item = items.get(pos);
        switch (v.getId()) {
            case R.id.root:
                if (item.item != null && item.item.likeMsg != null && item.item.likeMsg.feed != null &&
                        item.item.notificationType == 1) {
                    FeedDetailActivity.launch(context, item.item.likeMsg.feed.feedId);
                } else if (item.item != null && item.item.followMsg != null && item.profile != null) {
                    if (AccountManager.getInstance().isMe(item.profile.getUid())) {
                        MyProfileActivity.start(context);
                    } else {
                        UserProfileActivity.launch(context, buildProfileParam(item.profile.getUid()));
                    }
                }
                break;
            case R.id.tv_follow:
                if (item.item != null && item.item.followMsg != null) {
                    // On the same test as in binding, a follow request goes through the loader
                    // with 28, the find-way type buildProfileParam also uses. Otherwise a chat
                    // opens with the sender as target, type 0.
                    if (!RelationUtils.isFriendOrSelf(item.profile.getUid()) && item.item.followMsg.relation == 0) {
                        owner.loader.updateStatus(context.hashCode(), item.profile.getUid(), true, 28);

                        RelationUtils.logFollowUser("15",
                                null, null, null, item.profile.getUid(), null);
                    } else {
                        ChatTargetInfo target = new ChatTargetInfo();
                        target.setTargetId(item.profile.getUid());
                        target.setTargetType(0);
                        ComposeMessageActivity.launch(context, target);
                    }
                }
                break;
            case R.id.sdv_avatar:
            case R.id.tv_name:
                if (item.profile != null) {
                    if (AccountManager.getInstance().isMe(item.profile.getUid())) {
                        MyProfileActivity.start(context);
                    } else {
                        UserProfileActivity.launch(context, buildProfileParam(item.profile.getUid()));
                    }
                }
                break;
        }
    }

    /**
     * Profile arguments hold only the user id, with find-way type 28 and previous page 18.
     */
    private UserProfileParam buildProfileParam(long userId) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(18);

        Friend friend = new Friend();
        friend.setUserId(userId);

        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 28;

        friend.setFindWay(findWay);
        param.setFriend(friend);

        return param;
    }

    /**
     * Expects items to be loaded and each wrapper to have a profile. With follow true, every
     * follow notification from otherId gets relation 1, so its button shows chat after the redraw;
     * with follow false nothing changes, but the list is still redrawn.
     */
    public void updateFollowState(long otherId, boolean follow) {
        for (int i = 0; i < items.size(); i++) {
            NotificationItemWrapper wrapper = items.get(i);

            if (wrapper.profile.getUid() == otherId && follow && wrapper.item != null && wrapper.item.followMsg != null) {
                wrapper.item.followMsg.relation = 1;
            }
        }
        refreshItems();
    }

    /**
     * Only root has this listener. The pressed view goes to DeleteConfirmCallback, so the row is
     * found again from its tag when the menu entry is tapped; returning true consumes the long
     * press.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == null) {
            return false;
        }
        CopyMenuPopup popup = new CopyMenuPopup(owner);
        popup.addMenuItem(owner.getResources().getString(R.string.delete));
        popup.setMenuListener(new DeleteConfirmCallback(this, v));
        popup.showAt(v);
        return true;
    }

    /**
     * Header, footer, load-more and no-more rows need no binding from this adapter.
     */
    @Override
    public void onBindHeader(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindFooter(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindLoadMore(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindNoMore(BaseRecyclerViewHolder holder) {

    }

}
