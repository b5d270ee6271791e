/*
 * Holder for one ranking row. It shows the avatar, the nickname and the VIP styling from the
 * header's profile. Ranks 1 to 3 get a crown, a label and a border, and later ranks get a rank
 * number. It also shows the number of glory items and the items themselves in a nested horizontal
 * list. The row's position is its rank, so the adapter's order decides the display. Tapping the
 * avatar opens the profile of the user bound most recently.
 */
package com.kwai.sogame.subbus.glory.rank.holder;

import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.glory.holder.BaseGloryHolder;
import com.kwai.sogame.subbus.glory.rank.adapter.GloryRankItemAdapter;

import app.core.GloryRankHeader;
import app.core.ViewClickListener;

public class GloryRankHolder extends BaseGloryHolder<GloryRankHeader> {
    /**
     * Crown drawables for positions 0, 1 and 2. bind only indexes this array when position is
     * below 3.
     */
    private static final int[] crownIcons = {R.drawable.achievement_friend_icon_crown_first,
                                             R.drawable.achievement_friend_icon_crown_second,
                                             R.drawable.achievement_friend_icon_crown_third};

    /**
     * Label drawables, indexed by position in the same way as crownIcons.
     */
    private static final int[] labelIcons = {R.drawable.achievement_friend_icon_label_first,
                                             R.drawable.achievement_friend_icon_label_second,
                                             R.drawable.achievement_friend_icon_label_third};

    private SogameDraweeView avatarView;
    private NicknameTextView nameView;
    private TextView numView;
    private ImageView crownView;
    private ImageView labelView;
    private TextView rankNumView;

    private RecyclerView itemsView;

    /**
     * Inner adapter for the items strip. bind may replace it with a new one.
     */
    private GloryRankItemAdapter itemAdapter;

    /**
     * The second argument is forwarded to the base class as the view type.
     */
    public GloryRankHolder(View itemView, int position) {
        super(itemView, position);
        avatarView = (SogameDraweeView) obtainView(R.id.avatar_dv);
        nameView = (NicknameTextView) obtainView(R.id.name_tv);
        numView = (TextView) obtainView(R.id.num_tv);
        crownView = (ImageView) obtainView(R.id.rank_crown_iv);
        labelView = (ImageView) obtainView(R.id.rank_label_iv);
        rankNumView = (TextView) obtainView(R.id.rank_num_tv);
        itemsView = (RecyclerView) obtainView(R.id.glory_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Auto-measure lets the nested RecyclerView size itself to its items inside the row.
        layoutManager.setAutoMeasureEnabled(true);
        itemsView.setLayoutManager(layoutManager);
        itemAdapter = new GloryRankItemAdapter();
        itemsView.setAdapter(itemAdapter);

        avatarView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reads the data field at tap time, so this handler, set once here, follows
                // whichever header the row was bound to last. A header without a profile ignores
                // the tap.
                ProfileCore profileCore = data.getProfile();
                if (profileCore == null) {
                    return;
                }
                // The signed-in user goes to their own profile page. Anyone else goes to the user
                // profile page, with a Friend that carries only the uid and the find-way type.
                if (AccountHelper.isCurrentUser(profileCore.getUserId())) {
                    MyProfileActivity.start(GloryRankHolder.this.itemView.getContext());
                } else {
                    UserProfileParam param = new UserProfileParam();
                    param.setPrePage(31);
                    Friend friend = new Friend();
                    friend.setUid(profileCore.getUserId());
                    Friend.FriendFindWay findWay = new Friend.FriendFindWay();
                    findWay.type = 40;
                    friend.setFindWay(findWay);
                    param.setFriend(friend);
                    UserProfileActivity.launch(GloryRankHolder.this.itemView.getContext(), param);
                }
            }
        });
    }

    @Override
    @CallSuper
    public void bind(GloryRankHeader data, int position) {
        super.bind(data, position);
        // A missing profile clears the avatar, the name and the VIP style; otherwise a recycled
        // row would keep the previous user's.
        ProfileCore profileCore = data.getProfile();
        if (profileCore != null) {
            avatarView.setSmallImage(profileCore.getAvatarUrl());
            nameView.setText(profileCore.getNickname());
            nameView.setEllipsize(TextUtils.TruncateAt.END);

            // Both the VIP and the non-VIP path set the style, so a reused row never carries the
            // other case's look.
            if (profileCore.isVip()) {
                nameView.setVipStyle(true, 0, false);
                nameView.applyVipStyle();
            } else {
                nameView.resetStyle();
            }
        } else {
            avatarView.setSmallImage(null);
            nameView.setText("");
            nameView.resetStyle();
        }

        // Position is zero-based. Positions 0 to 2 show the crown and the label. From 3 up, the
        // text shows position + 1, so the fourth row, at position 3, shows rank 4.
        if (position < 3) {
            crownView.setVisibility(View.VISIBLE);
            crownView.setImageResource(crownIcons[position]);
            labelView.setVisibility(View.VISIBLE);
            labelView.setImageResource(labelIcons[position]);
            rankNumView.setVisibility(View.GONE);
        } else {
            crownView.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
            rankNumView.setVisibility(View.VISIBLE);
            rankNumView.setText(itemView.getContext().getString(R.string.glory_rank, position + 1));
        }

        // Gold, silver and bronze avatar borders for the top three
        switch (position) {
            case 0:
                avatarView.setBorderColor(0xFFFEE151);
                break;
            case 1:
                avatarView.setBorderColor(0xFFEAEAEA);
                break;
            case 2:
                avatarView.setBorderColor(0xFFF1A26F);
                break;
            default:
                avatarView.setBorderColor(0);
                break;
        }

        // Shows how many glory items this header holds, formatted into glory_show_num.
        numView.setText(itemView.getContext().getString(R.string.glory_show_num, data.getItems().size()));

        // The inner adapter is refilled on each bind. A non-empty list replaces the items from
        // this row's previous binding. An empty list gets a fresh, empty adapter.
        if (data.getItems().isEmpty()) {
            itemAdapter = new GloryRankItemAdapter();
            itemsView.setAdapter(itemAdapter);
        }
        itemAdapter.setItems(data.getItems());
    }
}
