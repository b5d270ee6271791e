/*
 * Backs a RecyclerView list of fans on top of MyListViewAdapter's header, footer and empty-view
 * handling, holding FollowItem rows that are either title rows or fan rows. setFans replaces the
 * rows and appendFans adds more; each attaches the end-of-list footer when no more pages remain
 * and there are rows, and removes it otherwise. setFanCounts should be called before removeFan,
 * because removeFan uses the stored counts to choose between grouped mode (title rows whose text
 * shows counts) and flat mode. Fan rows carry their ProfileCore as a view tag, which onClick reads
 * to report a follow tap or open the profile screen.
 */
package com.kwai.sogame.combus.relation.follow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.data.FanEntry;
import com.kwai.sogame.combus.relation.follow.data.FollowItem;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends MyListViewAdapter implements View.OnClickListener {

    /**
     * Selects the empty-view state: 0 shows loading, 1 the no-fans tip, and any other value the
     * failure view with a refresh action; it starts at 1.
     */
    private int filterType;

    private List<FollowItem> fans;

    /**
     * Fans outside the new group, that is the total given to setFanCounts minus the new ones;
     * removeFan keeps it in step with the title text.
     */
    private int allFanCount;

    /**
     * While above zero, removeFan treats the list as grouped under a new-fans title and an
     * all-fans title.
     */
    private int newFanCount;

    private OnFollowClickListener listener;

    public FansAdapter(Context context, RecyclerView view) {
        super(context, view);
        filterType = 1;
        fans = new ArrayList<>();
    }

    /**
     * A null or empty list leaves no rows, so the empty view shows; the full refresh runs before
     * the footer is changed.
     */
    public void setFans(List<FollowItem> data, boolean hasMore) {
        fans.clear();
        if (data != null && !data.isEmpty()) {
            fans.addAll(data);
        }
        safeNotifyDataSetChanged();
        // No footer for an empty list or when more pages will come; otherwise the end-of-list
        // footer is attached.
        if (fans.isEmpty() || hasMore) {
            removeFooterView();
        } else {
            computeItemCount();
        }
    }

    // The first count includes the new fans.
    public void setFanCounts(int all, int newFan) {
        // Example: setFanCounts(10, 3) stores allFanCount 7 and newFanCount 3.
        this.allFanCount = all - newFan;
        this.newFanCount = newFan;
    }

    public void appendFans(List<FollowItem> followItems, boolean hasMore) {
        if (followItems != null && !followItems.isEmpty()) {
            // The inserted range starts at the old size, e.g. 20 rows plus 5 new notifies
            // positions 20 to 24; an empty or null page changes nothing, footer included.
            int pos = fans.size();
            fans.addAll(followItems);
            notifyItemRangeInserted(pos, followItems.size());
            refreshItemRange(pos, followItems.size());
            if (hasMore) {
                removeFooterView();
            } else {
                computeItemCount();
            }
        }
    }

    private void computeItemCount() {
        // Footer height is 56dp converted to pixels, with full parent width.
        View footer = LayoutInflater.from(context).inflate(R.layout.profile_feed_list_footer, null);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(context, 56.0F)));
        setFooterView(footer);
    }

    /**
     * Only affects the empty view, so a full refresh is enough to show the new state.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
        safeNotifyDataSetChanged();
    }

    /**
     * Returns true only when a fan row with this uid was found and removed.
     */
    public boolean removeFan(long uid) {
        if (fans != null && !fans.isEmpty()) {
            // With new fans the list is grouped under title rows whose counts must be updated.
            if (this.newFanCount > 0) {
                FollowItem needRemove = null;
                FollowItem newFanTitle = null;
                FollowItem allFanTitle = null;
                // One pass finds the matching fan row and both title rows; the title with selected
                // set heads the new fans, the other heads all fans, and if several fan rows match,
                // the last one is taken.
                for (int i = 0; i < fans.size(); i++) {
                    FollowItem item = fans.get(i);
                    if (Type.NORMAL == item.type) {
                        if (item.target != null && item.target.getProfile() != null &&
                                uid == (item.target.getProfile()).getUid()) {
                            needRemove = item;
                        }
                    } else if (Type.TITLE == item.type) {
                        if (item.selected) {
                            newFanTitle = item;
                        } else {
                            allFanTitle = item;
                        }
                    }
                }
                if (needRemove == null) {
                    return false;
                } else {
                    fans.remove(needRemove);
                    // A fan row's selected flag marks it as a new fan, which decides which count
                    // drops.
                    if (needRemove.selected) {
                        this.newFanCount--;
                    } else {
                        this.allFanCount--;
                    }
                    // Example: with 3 new fans and 1 other, removing the other leaves allFanCount
                    // 0, so its title row goes while the new title reads 3; once new fans reach 0
                    // both titles are removed.
                    if (this.newFanCount > 0) {
                        if (newFanTitle != null) {
                            newFanTitle.title = context.getString(R.string.new_follow, newFanCount);
                        }
                        if (this.allFanCount > 0 && allFanTitle != null) {
                            allFanTitle.title = context.getString(R.string.all_follow, allFanCount);
                        } else {
                            fans.remove(allFanTitle);
                        }
                    } else {
                        fans.remove(allFanTitle);
                        fans.remove(newFanTitle);
                    }
                    // Title rows may have been removed or retitled, so the whole list is refreshed
                    // instead of one position.
                    safeNotifyDataSetChanged();
                    if (fans.isEmpty() && hasFooterView()) {
                        removeFooterView();
                    }
                    return true;
                }
            } else {
                // Flat mode removes the first matching row, notifies just that position, then
                // rebinds the rows after it with a payload.
                for (int i = 0; i < fans.size(); i++) {
                    FollowItem item = fans.get(i);
                    if (Type.NORMAL == item.type && item.target != null) {
                        FanEntry entry = item.target;
                        if (entry.getProfile() != null && uid == entry.getProfile().getUid()) {
                            fans.remove(i);
                            notifyItemRemoved(i);
                            safeNotifyItemRangeChanged(i, fans.size() - i, "PAYLOAD");
                            if (fans.isEmpty() && hasFooterView()) {
                                removeFooterView();
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public int getDataCount() {
        return fans == null ? 0 : fans.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // The row type is the item's own type field, TITLE 1 or NORMAL 2; 0 when there are no
        // rows.
        return fans != null && fans.size() > 0 ? fans.get(position).type : 0;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        GlobalEmptyView emptyView = (GlobalEmptyView) holder.itemView;
        if (filterType == 0) {
            emptyView.showLoading();
        } else if (1 == filterType) {
            emptyView.showTextWithIcon(AppContext.getContext().getString(R.string.no_link_fans_tip),
                    R.drawable.default_empty_nofriend);
        } else {
            emptyView.showTextWithActionAndIcon(AppContext.getContext().getString(R.string.request_failed),
                    context.getString(R.string.refresh), R.drawable.default_empty_nogame);
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only fan rows get click handling; the follow button and the whole row both go to
        // onClick, which tells them apart by view id.
        switch (viewType) {
            case Type.NORMAL:
                view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_fans_normal, parent,
                        false);
                view.findViewById(R.id.tv_follow).setOnClickListener(this);
                view.setOnClickListener(this);
                return new BaseRecyclerViewHolder(view);
            case Type.TITLE:
                view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_fan_title, parent,
                        false);
                return new BaseRecyclerViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        FollowItem item = fans.get(position);
        if (item == null) {
            return;
        }
        if (Type.TITLE == item.type) {
            // A title with empty text leaves the holder's existing text and icon untouched.
            if (!TextUtils.isEmpty(item.title)) {
                holder.getViewOfType(R.id.tv_fan_type, TextView.class).setText(item.title);
                holder.getViewOfType(R.id.tv_fan_type, TextView.class)
                        .setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            }
        } else if (Type.NORMAL == item.type) {
            if (item.target == null || item.target.getProfile() == null) {
                return;
            }
            FanEntry entry = item.target;
            ProfileCore profile = entry.getProfile();
            // The profile is tagged on both the row and its follow button so onClick can find it
            // from the clicked view alone.
            holder.itemView.setTag(R.id.tag_item_data, profile);
            holder.getView(R.id.tv_follow).setTag(R.id.tag_item_data, profile);
            if (profile != null) {
                holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class)
                        .setSmallImage(RelationUtils.getDisplayName(profile));

                NicknameTextView vipNickName = holder.getViewOfType(R.id.tv_name, NicknameTextView.class);
                vipNickName.getPaint().setFakeBoldText(true);
                vipNickName.setText(RelationUtils.getDisplayNickname(profile));
                // VIP styling is set up first, then applied or reset by account type, so a
                // recycled row never keeps the previous fan's style.
                vipNickName.setVipStyle(true, 4, false);
                if (profile.isValidAccountType()) {
                    vipNickName.applyVipStyle();
                } else {
                    vipNickName.resetStyle();
                }
                // Any gender not recognized as male shows the female icon.
                if (GenderTypeEnum.isMale(profile.getGender())) {
                    holder.getViewOfType(R.id.iv_gender, ImageView.class).setImageResource(R.drawable.global_icon_gender_male);
                } else {
                    holder.getViewOfType(R.id.iv_gender, ImageView.class).setImageResource(R.drawable.global_icon_gender_female);
                }

            }

            // The source tip line is hidden when empty, so recycled rows do not show stale text.
            if (!TextUtils.isEmpty(entry.getShowTips())) {
                holder.getViewOfType(R.id.tv_follow_from, TextView.class).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.tv_follow_from, TextView.class).setText(entry.getShowTips());
            } else {
                holder.getViewOfType(R.id.tv_follow_from, TextView.class).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Follow taps are ignored when no listener is set; any other click, which is the row
        // itself, opens the profile.
        if (v.getId() == R.id.tv_follow) {
            Object tag = v.getTag(R.id.tag_item_data);
            if (tag instanceof ProfileCore && listener != null) {
                listener.onFollow(((ProfileCore) tag).getUid());
            }

        } else {
            Object tag = v.getTag(R.id.tag_item_data);
            if (tag instanceof ProfileCore) {
                UserProfileActivity.launch(context, buildProfileParam((ProfileCore) tag));
            }
        }
    }

    /**
     * The profile launch parameters carry only the uid, with pre-page 17 and find-way type 0.
     */
    private UserProfileParam buildProfileParam(ProfileCore core) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(17);
        Friend friend = new Friend();
        friend.setUid(core.getUid());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 0;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    public void setListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the uid of the fan whose follow button was tapped.
     */
    public interface OnFollowClickListener {
        void onFollow(long uid);
    }

    private static interface Type {

        int NORMAL = 2;

        int TITLE = 1;
    }
}
