/*
 * Lists friend requests that came in through QQ or WeChat using a single row layout. setRequests
 * and addRequests fill the list. bindDataItem draws the avatar, name, gender, source icon and
 * message. It also attaches per-row click listeners built from this adapter and the request. The
 * right-hand button's text and listener depend on whether RelationUtils already reports a friend
 * or follow relation for the requesting user.
 */
package com.kwai.sogame.combus.relation.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestEnum;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.ui.view.AvatarDraweeView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;

import java.util.ArrayList;
import java.util.List;

public class WechatQQFansAdapter extends MyListViewAdapter {

    private List<FriendRequest> requests;

    /**
     * Package-private so the per-row click listener classes built in bindDataItem can reach it
     * through the adapter.
     */
    RequestActionListener listener;

    public WechatQQFansAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.requests = new ArrayList<>();
    }

    /**
     * A null or empty argument is ignored completely: the current rows stay and no redraw happens.
     */
    public void setRequests(List<FriendRequest> requests) {
        if (requests != null && !requests.isEmpty()) {
            this.requests.clear();
            this.requests.addAll(requests);
            notifyDataSetChanged();
        }
    }

    /**
     * Ignores null or empty input; otherwise appends and redraws the whole list.
     */
    public void addRequests(List<FriendRequest> requests) {
        if (requests != null && !requests.isEmpty()) {
            this.requests.addAll(requests);
            notifyDataSetChanged();
        }
    }

    public void setListener(RequestActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        return requests == null ? 0 : requests.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every row uses the same layout, so createDataViewHolder ignores viewType.
        return 0;
    }

    // returns -1 when the source has no SNS icon
    public int getSnsIconRes(int sourceType) {
        // Two source statuses map to the QQ icon and two others to the WeChat icon. bindDataItem
        // hides the SNS image when the result is not positive.
        if (FriendRequestEnum.isStatus33(sourceType) || FriendRequestEnum.isStatus22(sourceType)) {
            return R.drawable.third_qq;
        } else if (FriendRequestEnum.isStatus34(sourceType) || FriendRequestEnum.isStatus21(sourceType)) {
            return R.drawable.third_wechat;
        }
        return -1;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext())
                .inflate(R.layout.list_item_sns_user, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // A null request returns early and leaves the recycled row's previous content in place.
        FriendRequest request = requests.get(position);
        if (request == null) {
            return;
        }

        // A new listener is made on each bind, so a recycled row never keeps the request it showed
        // before.
        holder.itemView.setOnClickListener(new AddFriendClickListener(this, request));

        ((AvatarDraweeView) holder.getView(R.id.avatar_dv)).setSmallImage(RelationUtils.getDisplayName(request.getProfile()));
        NicknameTextView tvName = holder.getViewOfType(R.id.name_tv, NicknameTextView.class);
        tvName.setVipStyle(true, 4, false);
        tvName.setText(RelationUtils.getDisplayNickname(request.getProfile()));
        // A missing profile counts as non-VIP and resets the name style.
        if (request.getProfile() != null && request.getProfile().isVip()) {
            tvName.applyVipStyle();
        } else {
            tvName.resetStyle();
        }

        ((BaseImageView) holder.getView(R.id.gender_iv)).setBackgroundResource(GenderTypeEnum.isFemale(request.getExtraFlag()) ? R.drawable.global_icon_gender_female : R.drawable.global_icon_gender_male);
        // Only a positive resource id makes the SNS image visible; the -1 returned for other
        // sources hides it.
        int resId = getSnsIconRes(request.getSourceType());
        if (resId > 0) {
            ((BaseImageView) holder.getView(R.id.sns_iv)).setBackgroundResource(resId);
            ((BaseImageView) holder.getView(R.id.sns_iv)).setVisibility(View.VISIBLE);
        } else {
            ((BaseImageView) holder.getView(R.id.sns_iv)).setVisibility(View.GONE);
        }
        ((BaseImageView) holder.getView(R.id.sns_iv)).setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        // A non-empty leave message takes priority over the request's display text.
        String text = !TextUtils.isEmpty(request.getLeaveMessage()) ? request.getLeaveMessage() : request.getDisplayText();
        ((BaseTextView) holder.getView(R.id.description_tv)).setText(text);

        // Users already followed or befriended get the send-message text. Everyone else gets an
        // enabled follow button, with a different listener in each case.
        if (RelationUtils.isFriendOrFollowing(request.getUserId())) {
            holder.getViewOfType(R.id.right_tv, BaseTextView.class).setText(R.string.send_message);
            holder.getView(R.id.right_tv).setOnClickListener(new IgnoreClickListener(this, request));
        } else {
            holder.getView(R.id.right_tv).setEnabled(true);
            holder.getViewOfType(R.id.right_tv, BaseTextView.class).setText(R.string.follow_other);
            holder.getView(R.id.right_tv).setOnClickListener(new DeleteClickListener(this, request));
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    /**
     * Callback for actions on request rows, reached through the listener field when a row is
     * tapped.
     */
    public interface RequestActionListener {
        void onItemClick(FriendRequest request);

        void onFollow(FriendRequest request);

        void onSendMessage(FriendRequest request);
    }
}
