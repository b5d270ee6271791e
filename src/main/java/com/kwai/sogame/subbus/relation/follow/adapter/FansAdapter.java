/*
 * Shows a paged list of fans in a RecyclerView, filling the data, empty and footer slots of the
 * MyListViewAdapter base class. setData replaces the list and appendData extends it, and removeFan
 * takes one entry out; each also decides whether the footer shows, which it does only while more
 * pages remain. The empty slot shows loading, a no-fans tip or an error, chosen by fansType. A tap
 * on a row's follow button passes that fan's uid to the FollowClickListener, and a tap anywhere
 * else on the row opens the user's profile page.
 */
package com.kwai.sogame.subbus.relation.follow.adapter;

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
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示粉丝
 */
public class FansAdapter extends MyListViewAdapter implements View.OnClickListener {

    // 0 加载中，1 无粉丝提示，其他 请求失败
    private int fansType = 1;
    /**
     * Backing list for the data rows, indexed by the data position the base adapter passes to
     * onBindDataViewHolder.
     */
    private List<UserProfile> fans = new ArrayList<>();

    /**
     * Stays null until setClickListener is called, and follow taps are ignored while it is null.
     */
    private FollowClickListener clickListener;

    public FansAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * Clears the old entries first, so a null or empty list leaves the adapter empty. The footer
     * is added only when the new page has items and isEnd is false. For example, 20 items with
     * isEnd false get a footer, but an empty page never does, whatever isEnd says.
     */
    public void setData(List<UserProfile> data, boolean isEnd) {
        this.fans.clear();
        if (data != null && !data.isEmpty()) {
            this.fans.addAll(data);
        }
        notifyDataChanged();
        if (data != null && !data.isEmpty() && !isEnd) {
            addFooter();
        } else {
            removeFooterView();
        }
    }

    /**
     * A null or empty page changes nothing, not even the footer, so an empty last page leaves any
     * existing footer in place. For example, 10 new items after 20 existing ones are announced as
     * inserted at position 20 with count 10.
     */
    public void appendData(List<UserProfile> data, boolean isEnd) {
        if (data != null && !data.isEmpty()) {
            int startPosition = this.fans.size();
            this.fans.addAll(data);
            notifyItemRangeInserted(startPosition, data.size());
            refreshItemRange(startPosition, data.size());
            if (!isEnd) {
                addFooter();
            } else {
                removeFooterView();
            }
        }
    }

    /**
     * Inflates a fresh footer on every call and sizes it to full width and 56dp, converted to
     * pixels for this context.
     */
    private void addFooter() {
        // The view is inflated with no parent, so the layout's own size attributes are dropped;
        // the params set below supply the size instead.
        View footerView = LayoutInflater.from(context).inflate(R.layout.profile_feed_list_footer, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 56.0F));
        footerView.setLayoutParams(params);
        setFooterView(footerView);
    }

    /**
     * Only the empty view reads fansType: 0 shows loading, 1 shows the no-fans tip and any other
     * value shows the request-failed error. notifyDataChanged rebinds the view so the change
     * appears.
     */
    public void setFansType(int type) {
        this.fansType = type;
        notifyDataChanged();
    }

    /**
     * Scans the list for the first fan whose core uid matches, removes only that one and returns
     * true. It returns false when the list is empty or no uid matches. The footer is dropped once
     * the last fan is gone.
     */
    public boolean removeFan(long fanUid) {
        if (fans == null || fans.isEmpty()) {
            return false;
        }
        for (int i = 0; i < fans.size(); i++) {
            if (fanUid == fans.get(i).getCoreUid()) {
                fans.remove(i);
                notifyItemRemoved(i);
                // The rows after the removed one have shifted up by one, so they are rebound with
                // a payload. For example, removing index 1 from 5 fans leaves 4, and rows 1 to 3
                // are refreshed.
                refreshItemRangeWithPayload(i, (fans.size() - i), "PAYLOAD");
                if (fans.isEmpty() && hasFooterView()) {
                    removeFooterView();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Every fan row uses the same view type, 0.
     */
    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    @Override
    public int getDataItemCount() {
        return fans == null ? 0 : fans.size();
    }

    @Override
    public void onBindHeaderViewHolder(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void onBindLoadingViewHolder(BaseRecyclerViewHolder holder) {
        //不用处理
    }

    @Override
    public void onBindEmptyViewHolder(BaseRecyclerViewHolder holder) {
        // The cast requires the empty-state layout's root view to be a GlobalEmptyView.
        GlobalEmptyView globalEmptyView = (GlobalEmptyView) holder.itemView;
        if (fansType == 0) {
            globalEmptyView.showLoading();
        } else if (1 == fansType) {
            globalEmptyView.showEmpty(AppContext.getContext().getString(R.string.no_link_fans_tip), R.drawable.default_empty_nofriend);
        } else {
            globalEmptyView.showError(AppContext.getContext().getString(R.string.request_failed), context.getString(R.string.refresh), R.drawable.default_empty_nogame);
        }
    }

    @Override
    public void onBindNoMoreViewHolder(BaseRecyclerViewHolder holder) {
        //无更多
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_fans_normal, parent, false);
        // The same listener serves the follow button and the whole row; onClick tells them apart
        // by view id.
        view.findViewById(R.id.tv_follow).setOnClickListener(this);
        view.setOnClickListener(this);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        UserProfile data = fans.get(position);
        if (data == null) {
            return;
        }
        // Both the row and its follow button carry the profile as a tag, because onClick has only
        // the tapped view to work from.
        holder.itemView.setTag(R.id.tag_item_data, data);
        holder.getView(R.id.tv_follow).setTag(R.id.tag_item_data, data);
        if (data != null && data.getCoreProfile() != null) {
            holder.findView(R.id.sdv_avatar, SogameDraweeView.class).setAvatarSize1(RelationUtils
                    .getDisplayName(data.getCoreProfile().getProfile()));
            holder.findView(R.id.tv_name, TextView.class).setText(RelationUtils.getShowName(data
                    .getCoreProfile().getProfile()));
            // Any value that is not male, and a missing profile, get the female icon.
            if (data.getCoreProfile().getProfile() != null && GenderTypeEnum.isMale(data.getCoreProfile()
                    .getProfile().getGender())) {
                holder.findView(R.id.tv_name, TextView.class).setCompoundDrawablesWithIntrinsicBounds
                        (0, 0, R.drawable.global_icon_gender_male, 0);
            } else {
                holder.findView(R.id.tv_name, TextView.class).setCompoundDrawablesWithIntrinsicBounds
                        (0, 0, R.drawable.global_icon_gender_female, 0);
            }
        }
        // Views are recycled, so when there is no status both status views are hidden; otherwise a
        // row would keep the previous user's status. The text is hidden when the formatted
        // last-offline time is empty, and the light is shown only while the user is online.
        if (data.getOnlineStatus() != null) {
            CharSequence onlineTimeText = SoGameUtils.getOnlineTimeText(context, data
                    .getOnlineStatus().getLastOfflineTime());
            // 显示文本
            if (!TextUtils.isEmpty(onlineTimeText)) {
                holder.findView(R.id.tv_online_status, TextView.class).setVisibility(View.VISIBLE);
                holder.findView(R.id.tv_online_status, TextView.class).setText(onlineTimeText);
            } else {
                holder.findView(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
            }
            boolean isOnline = data.getOnlineStatus().isOnline();
            // 显示标识
            holder.findView(R.id.iv_online_light, ImageView.class).setVisibility(isOnline ? View
                    .VISIBLE : View.GONE);
        } else {
            holder.findView(R.id.tv_online_status, TextView.class).setVisibility(View.GONE);
            holder.findView(R.id.iv_online_light, ImageView.class).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A follow tap forwards only the uid, and the listener decides what to do with it.
        if (v.getId() == R.id.tv_follow) {
            Object object = v.getTag(R.id.tag_item_data);
            if (object instanceof UserProfile && clickListener != null) {
                clickListener.onFollowClick(((UserProfile) object).getCoreUid());
            }
        } else {
            // 进入联系人详细信息页面
            Object object = v.getTag(R.id.tag_item_data);
            if (object instanceof UserProfile) {
                UserProfileActivity.start(context, buildProfileParam((UserProfile) object));
            }
        }
    }

    /**
     * Builds the profile-page argument with the fixed source code 17 and find-way type 0. Only the
     * uid of the tapped profile is copied into the Friend object.
     */
    private UserProfileParam buildProfileParam(UserProfile profile) {
        UserProfileParam profileParam = new UserProfileParam();
        profileParam.setFrom(17);
        Friend friend = new Friend();
        friend.setUid(profile.getCoreUid());
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 0;
        friend.setFindWay(findWay);
        profileParam.setFriend(friend);
        return profileParam;
    }

    public void setClickListener(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
