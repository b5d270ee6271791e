/*
 * Shows a list of friend Profiles to invite into a game, with online dot, nickname, VIP style and
 * gender icon. setFriends copies the given list into the adapter's own list and refreshes it, and
 * an empty list shows the empty view. Each row and its avatar share one click listener, and the
 * Profile is read back from the view tag that bindDataItem sets on both. The InviteFriendListener
 * field is package-visible so the click listener can reach it.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite-friend list of Profile rows showing avatar, online dot, name, VIP mark and gender.
 * With no friends, the no-friend empty view is shown.
 */
public class GamePreviewInviteFriendAdapter extends MyListViewAdapter {

    private LayoutInflater inflater;
    /**
     * Always non-null. setFriends refills this list in place rather than replacing it.
     */
    private List<Profile> friends;
    /**
     * One shared listener handles both the row and its avatar. Both views carry the Profile
     * tag set in bindDataItem.
     */
    private View.OnClickListener itemClickListener = new InviteFriendClickListener(this);
    /**
     * May stay null until setListener is called.
     */
    InviteFriendListener listener;


    public GamePreviewInviteFriendAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        friends = new ArrayList<>();
    }

    @Override
    public int getDataCount() {
        return friends.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // All data rows share view type 1.
        return 1;
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder viewHolder) {
        // The text and icon are set only when the empty holder's view is a GlobalEmptyView, and
        // any other view type is left as it is.
        if (viewHolder.itemView instanceof GlobalEmptyView) {
            ((GlobalEmptyView) viewHolder.itemView).showTextWithIcon(
                    context.getResources().getString(R.string.chatroom_invite_nofriend),
                    R.drawable.default_empty_nofriend);
        }
    }


    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_gamepreview_invitefriend, parent, false);

        // Listeners are attached once, when the holder is created. Which friend a click belongs to
        // comes only from the tags set in bindDataItem.
        convertView.findViewById(R.id.img_item_gamepreview_invitefriend_avatar)
                .setOnClickListener(itemClickListener);
        convertView.setOnClickListener(itemClickListener);

        return new BaseRecyclerViewHolder(convertView);
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder viewHolder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder viewHolder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // An out-of-range position or a null entry returns early, leaving the recycled row's
        // earlier tags and views as they were.
        if(position < 0 || position >= friends.size()) {
            return;
        }

        Profile friend = friends.get(position);
        if(friend == null) {
            return;
        }

        holder.itemView.setTag(R.id.tag_item_data, friend);
        holder.findView(R.id.img_item_gamepreview_invitefriend_avatar).setTag(R.id.tag_item_data, friend);

        // The string from RelationUtils.getDisplayName is used as the avatar image source. When it
        // is empty, the avatar view keeps whatever it showed before.
        String avatar = RelationUtils.getDisplayName(friend.getProfileCore());
        if (!TextUtils.isEmpty(avatar)) {
            SogameDraweeView sdv = holder.getViewOfType(R.id.img_item_gamepreview_invitefriend_avatar, SogameDraweeView.class);
            sdv.setSmallImage(avatar);
        }
        // With no online status, the dot's visibility is not touched.
        if (friend.getOnlineStatus() != null) {
            holder.findView(R.id.img_item_gamepreview_invitefriend_online).setVisibility(friend.getOnlineStatus().isOnline() ? View.VISIBLE : View.GONE);
        }
        String name = RelationUtils.getDisplayNickname(friend.getProfileCore());
        NicknameTextView nameTxt = holder.getViewOfType(R.id.txt_item_gamepreview_invitefriend_name, NicknameTextView.class);
        if (!TextUtils.isEmpty(name)) {
            nameTxt.setText(name);
            nameTxt.setVisibility(View.VISIBLE);
            // The VIP style is configured on every bind, then applied or reset, so a recycled row
            // does not carry over another friend's VIP look.
            nameTxt.setVipStyle(true, 4, false);
            if (friend.isVip()) {
                nameTxt.applyVipStyle();
            } else {
                nameTxt.resetStyle();
            }
        } else {
            // INVISIBLE rather than GONE keeps the row layout stable when a name is missing.
            nameTxt.setVisibility(View.INVISIBLE);
            nameTxt.setText("");
        }

        // An unknown gender hides the icon but keeps its space. Any known value that is not male
        // shows the female icon.
        if (!GenderTypeEnum.isUnknown(friend.getGender())) {
            holder.getViewOfType(R.id.img_item_gamepreview_invitefriend_gender, BaseImageView.class).setVisibility(View.VISIBLE);
            boolean isMale = GenderTypeEnum.isMale(friend.getGender());
            if (isMale) {
                holder.getViewOfType(R.id.img_item_gamepreview_invitefriend_gender, BaseImageView.class).setImageResource(R.drawable.maleicon);
            } else {
                holder.getViewOfType(R.id.img_item_gamepreview_invitefriend_gender, BaseImageView.class).setImageResource(R.drawable.femaleicon);
            }
        } else{
            holder.getViewOfType(R.id.img_item_gamepreview_invitefriend_gender, BaseImageView.class).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder viewHolder) {

    }

    public void setListener(InviteFriendListener listener) {
        this.listener = listener;
    }

    @UiThread
    public void setFriends(List<Profile> friends) {
        // A null argument leaves the list empty, which shows the empty view.
        this.friends.clear();
        if (friends != null) {
            this.friends.addAll(friends);
        }
        safeNotifyDataSetChanged();
    }

    /**
     * Two separate callbacks, one for the avatar and one for the invite action, both receiving the
     * tagged Profile.
     */
    public interface InviteFriendListener {
        void onAvatarClick(Profile profile);
        void onInviteClick(Profile profile);
    }
}
