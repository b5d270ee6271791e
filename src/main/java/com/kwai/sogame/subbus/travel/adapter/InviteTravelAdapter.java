/*
 * Shows a horizontal list of travel friends. Each row has an avatar, a nickname, a gender icon and
 * an invite button. setTravels copies the caller's list into the adapter and redraws. Binding
 * reads each TravelFriend's UserProfile. Tapping the avatar opens the profile screen with a
 * UserProfileParam built here. Tapping invite opens a chat compose screen for that uid and reports
 * a statistics event. SpaceItemDecoration adds the gaps between rows in the horizontal layout.
 */
package com.kwai.sogame.subbus.travel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.data.TravelFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteTravelAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<TravelFriend> travels;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public BaseRecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.list_item_invite_travel, null);
        return new BaseRecyclerViewHolder(rowView);
    }

    public void bindItemView(BaseRecyclerViewHolder holder, int position) {
        // getItemCount keeps position within range of a non-null list, so this only guards against
        // null entries in the list.
        if(travels == null || travels.get(position) == null) {
            return;
        }
        final UserProfile userProfile = travels.get(position).getProfile();
        // With a profile present, the gender icon is always set, but the nickname row and invite
        // button are only filled when profile data exists. A missing profile hides both of them
        // instead.
        if(userProfile != null) {
            if(userProfile.getProfileData() != null) {
                ProfileCore fc = userProfile.getProfileCore();
                holder.getView(R.id.ll_nick).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_invite).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(fc));
                holder.getViewOfType(R.id.tv_nick, BaseTextView.class).setText(RelationUtils.getDisplayNickname(fc));
                // The listeners capture the final userProfile of this binding, so each rebind
                // replaces them with ones for the current row.
                holder.getView(R.id.sdv_avatar).setOnClickListener(v -> {
                    UserProfileActivity.launch(context, buildUserProfileParam(userProfile.getUid(), userProfile.getSignature()));
                });

                // Builds a chat target from the friend's uid with fixed target and room type
                // codes. It opens the compose screen before recording the click.
                holder.getView(R.id.tv_invite).setOnClickListener(v -> {
                    ChatTargetInfo info = new ChatTargetInfo();
                    info.setTargetId(userProfile.getUid());
                    info.setTargetType(0);
                    info.setRoomType(7);
                    ComposeMessageActivity.startComposeMessage(context, info);
                    trackInviteClick();
                });
            }
            // Any gender value that isMale rejects, including an unknown one, gets the female
            // icon.
            if(GenderTypeEnum.isMale(userProfile.getGender())) {
                holder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageDrawable(context.getResources().getDrawable(R.drawable.global_game_gender_male));
            } else {
                holder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageDrawable(context.getResources().getDrawable(R.drawable.global_game_gender_female));
            }
        } else {
            holder.getView(R.id.ll_nick).setVisibility(View.GONE);
            holder.getView(R.id.tv_invite).setVisibility(View.GONE);
        }
    }

    /**
     * The second argument is stored as the find way's phoneNo. The avatar click passes the profile
     * signature here. The find way type is a fixed code.
     */
    private UserProfileParam buildUserProfileParam(long uid, String phoneNo) {
        UserProfileParam param = new UserProfileParam();

        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 8;
        findWay.phoneNo = phoneNo;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    /**
     * Sends the TRAVEL_INVITE_CLICK event with a single parameter, from = "1".
     */
    private void trackInviteClick() {
        HashMap params = new HashMap<>();
        params.put("from", "1");
        StatisticsReporter.onEvent("TRAVEL_INVITE_CLICK", params);
    }

    @Override
    public int getItemCount() {
        return travels == null ? 0 : travels.size();
    }

    public InviteTravelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reuses the adapter's own list. It clears it and copies every element of the argument, so
     * later changes to the caller's list don't show up. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setTravels(List<TravelFriend> travels) {
        if(this.travels != null) {
            this.travels.clear();
        } else {
            this.travels = new ArrayList<>();
        }
        this.travels.addAll(travels);
        notifyDataSetChanged();
    }

    /**
     * Every item except adapter position 0 gets spacing on its left. With three items and spacing
     * 12px, items 1 and 2 each get 12px and the first sits flush.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = spacing;
            }
        }
    }
}
