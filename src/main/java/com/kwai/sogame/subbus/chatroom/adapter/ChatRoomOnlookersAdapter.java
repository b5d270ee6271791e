/*
 * Lists spectators of a room who can be invited to speak, taken from a list supplied through
 * setOnlookers. Position 0 is an empty-state row that fills the list when there are no onlookers
 * and collapses otherwise. Onlooker n sits at position n + 1, so the data count is always one more
 * than the list size.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内可邀请发言的围观用户
 */
public class ChatRoomOnlookersAdapter extends MyListViewAdapter {

    private static final int TYPE_ONLOOKER = 1;
    private static final int TYPE_EMPTY = 2;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never reassigned; setOnlookers replaces its contents, not the list itself.
     */
    private List<UserProfile> onlookers = new ArrayList<>();

    public ChatRoomOnlookersAdapter(Context pContext, RecyclerView pRecyclerView) {
        super(pContext, pRecyclerView);
        context = pContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The extra row is the empty-state row at position 0, which is counted even when onlookers
     * exist.
     */
    @Override
    public int getDataCount() {
        return onlookers.size() + 1;
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONLOOKER:
                View itemView = inflater.inflate(R.layout.item_chatroom_invite, parent, false);
                holder = new BaseRecyclerViewHolder(itemView);
                break;
            case TYPE_EMPTY:
                View emptyView = inflater.inflate(R.layout.view_chatroom_invite_empty, parent, false);
                holder = new BaseRecyclerViewHolder(emptyView);
                break;
        }
        return holder;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder pHolder, int pPosition) {
        switch (getItemViewType(pPosition)) {
            case TYPE_ONLOOKER:
                // Position p shows onlooker p - 1, and the check keeps p below size + 1. The
                // profile is stored as the row view's tag. A null entry leaves the recycled row as
                // it was.
                if (pPosition < onlookers.size() + 1) {
                    UserProfile userProfile = onlookers.get(pPosition - 1);
                    if (userProfile != null) {
                        pHolder.itemView.setTag(userProfile);
                        pHolder.findViewAs(R.id.img_item_chatroom_invite_avatar, SogameDraweeView.class)
                                .setSmallImage(userProfile.getAvatar());
                        pHolder.findViewAs(R.id.txt_item_chatroom_invite_name, BaseTextView.class).setText(userProfile.getNickname());
                        // Puts a gender icon at the end of the name: the male icon when isMale is
                        // true, and the female icon for any other gender value.
                        pHolder.findViewAs(R.id.txt_item_chatroom_invite_name, BaseTextView.class)
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                        null,
                                        GenderTypeEnum.isMale(userProfile.getGender()) ?
                                                context.getResources().getDrawable(R.drawable.maleicon) :
                                                context.getResources().getDrawable(R.drawable.femaleicon),
                                        null);
                        pHolder.findViewAs(R.id.txt_item_chatroom_invite_signature, BaseTextView.class).setText(userProfile.getAvatar());
                    }
                }
                break;
            case TYPE_EMPTY:
                // With no onlookers, the row is shown at full height to hold the message.
                // Otherwise it is hidden and shrunk to 1 px, so it takes no visible space above
                // the onlookers.
                if (onlookers.isEmpty()) {
                    pHolder.itemView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp1 = pHolder.itemView.getLayoutParams();
                    lp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    pHolder.itemView.setLayoutParams(lp1);
                    pHolder.findViewAs(R.id.txt_chatroom_empty_text, BaseTextView.class)
                            .setText(R.string.chatroom_invite_noonlooker);
                } else {
                    pHolder.itemView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams lp1 = pHolder.itemView.getLayoutParams();
                    lp1.height = 1;
                    pHolder.itemView.setLayoutParams(lp1);
                }
                break;
        }
    }

    @Override
    public int getItemType(int position) {
        // Position 0 is always the empty-state type, whatever the data; every other position is an
        // onlooker row.
        switch (position) {
            case 0:
                return TYPE_EMPTY;
            default:
                return TYPE_ONLOOKER;
        }
    }

    @Override
    public void prepareItem(BaseRecyclerViewHolder pHolder) {
        // For holders whose getIndex() returns 1, clears the avatar and the texts and hides the
        // online and select markers.
        if (pHolder.getIndex() == 1) {
            pHolder.findViewAs(R.id.img_item_chatroom_invite_avatar, SogameDraweeView.class).setSmallImage("");
            pHolder.findView(R.id.txt_item_chatroom_invite_online).setVisibility(View.INVISIBLE);
            pHolder.findViewAs(R.id.txt_item_chatroom_invite_name, BaseTextView.class).setText("");
            pHolder.findViewAs(R.id.txt_item_chatroom_invite_signature, BaseTextView.class).setText("");
            pHolder.findView(R.id.img_item_chatroom_invite_select).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Copies the given items into the adapter's own list, dropping the earlier ones, and then
     * refreshes.
     */
    public void setOnlookers(List<UserProfile> pData) {
        onlookers.clear();
        onlookers.addAll(pData);
        safeNotifyDataSetChanged();
    }

    /**
     * There is nothing to bind for the header, the footer or the base class empty view, because
     * the row at position 0 plays the empty role.
     */
    @Override
    public void bindHeaderView(BaseRecyclerViewHolder pHolder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder pHolder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder pHolder) {

    }
}
