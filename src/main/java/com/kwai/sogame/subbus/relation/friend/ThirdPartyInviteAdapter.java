/*
 * Shows the invite share targets as icons and turns a tap into a share plus an analytics event.
 * FriendsHeaderView supplies the items. Each bound view carries its item's type string as its tag,
 * and the single click listener reads that tag to pick the share helper and the code from 1 to 4
 * passed to trackInviteClick. The share helpers are called with the header view's context.
 */
package com.kwai.sogame.subbus.relation.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.base.click.ClickUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.subbus.relation.friendrquest.FriendInviteShareHelper;

import java.util.ArrayList;
import java.util.List;

class ThirdPartyInviteAdapter extends RecyclerView.Adapter<InviteItemHolder> implements View.OnClickListener {
    final FriendsHeaderView headerView;
    private List<ShareItem> items = new ArrayList<>();
    private final int itemWidth;
    private Context context;

    public ThirdPartyInviteAdapter(FriendsHeaderView headerView, Context context) {
        this.headerView = headerView;
        this.itemWidth = (AppContext.getScreenWidth() - 4 * DisplayUtils.dip2px(headerView.getContext(), 68.0F)) / 5;
        this.context = context;
    }

    /**
     * Null or empty input is ignored and the current items are kept; otherwise the items are
     * copied in.
     */
    public void setItems(List<ShareItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public InviteItemHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_friend_add_invite, viewGroup, false);
        InviteItemHolder holder = new InviteItemHolder(this, view);
        // All item views share this adapter as their click listener.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(InviteItemHolder holder, int position) {
        ShareItem shareItem = items.get(position);
        if (shareItem == null) {
            return;
        }
        // The type string stored here is the value onClick switches on.
        holder.itemView.setTag(shareItem.getType());
        holder.iconView.setImageResource(shareItem.getIconRes());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive too soon after the previous one are dropped, so a quick double tap
        // starts only one share.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        String type = (String) v.getTag();
        switch (type) {
            case "wechat":
                FriendInviteShareHelper.shareToWechat(headerView.getContext());
                FriendsHeaderView.trackInviteClick(1);
                break;
            case "moments":
                FriendInviteShareHelper.shareToWechatMoments(headerView.getContext());
                FriendsHeaderView.trackInviteClick(2);
                break;
            case "qq":
                FriendInviteShareHelper.shareToQQ(headerView.getContext());
                FriendsHeaderView.trackInviteClick(3);
                break;
            case "qzone":
                FriendInviteShareHelper.shareToQzone(headerView.getContext());
                FriendsHeaderView.trackInviteClick(4);
                break;
            // An unknown type tag does nothing and sends no event.
            default:
                break;
        }
    }
}
